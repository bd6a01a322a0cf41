/*
 * Back command that, when activated, gets the main menu screen from AppScreens.getInstance() and
 * refreshes it.
 */
package unnamed;

final class BackButton extends Button {
   BackButton(ConsumptionPage page, String text) {
      super(text);
   }

   public final void actionPerformed(ActionEvent event) {
      AppScreens screens = AppScreens.getInstance();
      Screen current = screens.getMainMenu();
      current.refresh();
   }
}

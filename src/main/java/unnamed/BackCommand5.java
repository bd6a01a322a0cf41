/*
 * Button that ignores the search screen it is given and shows the main menu when pressed.
 */
package unnamed;

final class BackCommand5 extends Button {
  BackCommand5(final SearchScreen searchScreen, String text) {
    super(text);
  }

  public final void actionPerformed(ActionEvent actionEvent) {
    AppScreens.getInstance().getMainMenu().show();
  }
}

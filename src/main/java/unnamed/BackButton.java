package unnamed;

final class BackButton extends Button {
   BackButton(ConsumptionPage page, String text) {
      super(text);
   }

   public final void onClick(ActionEvent event) {
      AppScreens screens = AppScreens.getInstance();
      Screen current = screens.getCurrent();
      current.refresh();
   }
}

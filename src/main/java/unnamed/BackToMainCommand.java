/*
 * Button that leaves the settings screen by showing the main menu, without calling saveSettings
 * first.
 */
package unnamed;

final class BackToMainCommand extends Button {
  BackToMainCommand(final SettingsScreen settings, final String txt) {
    super(txt);
  }

  public final void actionPerformed(final ActionEvent actionEvent) {
    AppScreens.getInstance().getMainMenu().show();
  }
}

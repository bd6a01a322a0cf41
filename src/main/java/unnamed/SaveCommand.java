/*
 * Save button of the settings screen: it stores the choices through saveSettings and then shows
 * the main menu.
 */
package unnamed;

final class SaveCommand extends Button {
  private final SettingsScreen settings;

  SaveCommand(final SettingsScreen settings, final String text) {
    super(text);
    this.settings = settings;
  }

  public final void actionPerformed(final ActionEvent actionEvent) {
    SettingsScreen.saveSettings(this.settings);
    // Also reached after saveSettings has shown its failure dialog.
    AppScreens.getInstance().getMainMenu().show();
  }
}

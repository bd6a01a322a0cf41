/*
 * Button on the directory picker that returns to the settings screen given at construction and
 * leaves that screen's download path as it was.
 */
package unnamed;

final class CancelCommand3 extends Button {
  private final SettingsScreen settings;

  CancelCommand3(final FileBrowserScreen fileBrowserScreen, final String txt, final SettingsScreen settings) {
    super(txt);
    this.settings = settings;
  }

  public final void actionPerformed(final ActionEvent actionEvent) {
    this.settings.show();
  }
}

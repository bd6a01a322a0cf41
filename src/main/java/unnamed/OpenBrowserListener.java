/*
 * Opens a new directory picker for the settings screen on each press, so browsing starts again at
 * the file system roots.
 */
package unnamed;

final class OpenBrowserListener implements ActionListener {
  private final SettingsScreen settings;

  OpenBrowserListener(final SettingsScreen settings) {
    this.settings = settings;
  }

  public final void actionPerformed(final ActionEvent actionEvent) {
    new FileBrowserScreen(this.settings).show();
  }
}

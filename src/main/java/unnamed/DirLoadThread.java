/*
 * Background thread that builds the file browser's top-level list of roots, so opening the picker
 * doesn't block the UI thread.
 */
package unnamed;

final class DirLoadThread extends Thread {
  private final FileListScreen listScreen;

  DirLoadThread(final FileListScreen listScreen, final FileBrowserScreen browserScreen) {
    this.listScreen = listScreen;
  }

  @Override
  public final void run() {
    // A null name makes enterDirectory create and display the root level.
    this.listScreen.enterDirectory(null);
  }
}

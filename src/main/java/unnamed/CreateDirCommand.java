/*
 * Save button of the directory picker. It creates a fixed-name subfolder under the directory being
 * browsed through the file connection API, writes that folder's URL into the settings screen's
 * path field and shows the settings screen again. Any failure shows a short error dialog instead.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

final class CreateDirCommand extends Button {
  private final SettingsScreen settings;

  private final FileBrowserScreen browser;

  CreateDirCommand(final FileBrowserScreen browser, final String text, final SettingsScreen settings) {
    super(text);
    this.browser = browser;
    this.settings = settings;
  }

  public final void actionPerformed(final ActionEvent actionEvent) {
    if(FileBrowserScreen.getFileList(this.browser).getCurrentPath().equals("file:///")){
	Dialogs.show("", new Label("请选择非根目录"),null,5,null,3000);
	return;
    }
    FileConnection connection = null;
    try {
      final String path = FileBrowserScreen.getFileList(this.browser).getCurrentPath() + FileBrowserScreen.getRootName(this.browser) + "/";
      connection = (FileConnection) Connector.open(path, Connector.READ_WRITE);
      // An existing folder is reused rather than created again, so saving twice onto the same
      // directory still succeeds.
      if (!connection.exists()) {
	connection.mkdir();
      }
      // short pause after creating the directory before returning to the settings screen
      try {
	Thread.sleep(200);
      } catch (InterruptedException ex1) {
      }
      this.settings.setPath(path);
      this.settings.show();
      return;
    } catch (Exception ex) {
      Dialogs.show("", new Label("创建目录失败"),null,5,null,3000);
      return;
    } finally {
      // The connection is closed on every path, including the early returns above; errors from
      // close are ignored.
      try {
	if (connection != null)
	  connection.close();
      } catch (IOException ex2) {
      }
    }

  }
}

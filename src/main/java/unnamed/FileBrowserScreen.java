/*
 * Directory picker opened from the settings screen. Its centre is a FileListScreen, which starts
 * listing roots as soon as it is built. Its two commands either create the target folder and hand
 * the path back, or go back to settings. The static getters let the list and the command classes
 * read its private fields.
 */
package unnamed;

public final class FileBrowserScreen extends Screen {
  private FileListScreen fileList = null;

  /**
   * Folder name that CreateDirCommand appends to the chosen directory.
   */
  private String rootName = "Cartoon";

  /**
   * Text of the first row, which steps up one level; FileListScreen compares the selected row
   * against it.
   */
  private String backLabel = "返回上一级目录";

  public FileBrowserScreen(final SettingsScreen settingsScreen) {
    super();
    this.setScrollable(false);
    this.setTitle("请选择目录");
    this.setLayout(new BorderLayout());
    this.fileList = new FileListScreen(this);
    ((Panel)this).addComponent((Object)"Center", (CellRenderer)this.fileList);
    final CreateDirCommand saveButton = new CreateDirCommand(this, "保存", settingsScreen);
    final CancelCommand3 backButton = new CancelCommand3(this, "后退", settingsScreen);
    this.addCommand(saveButton);
    this.addCommand(backButton);
  }

  static FileListScreen getFileList(final FileBrowserScreen fileBrowserScreen) {
    return fileBrowserScreen.fileList;
  }

  static String getRootName(final FileBrowserScreen fileBrowserScreen) {
    return fileBrowserScreen.rootName;
  }

  static String getBackLabel(final FileBrowserScreen fileBrowserScreen) {
    return fileBrowserScreen.backLabel;
  }
}

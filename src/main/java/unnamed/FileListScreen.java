/*
 * List widget of the directory picker that wraps a FileBrowser. Each row selection goes through
 * enterDirectory, which moves the browser and then rebuilds every row from the current node: an
 * optional back row followed by the child directory names. The first fill runs on a DirLoadThread
 * started by the constructor.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

final class FileListScreen extends ListBase implements ActionListener {
  private FileBrowser browser;

  private ListModel list;

  private final FileBrowserScreen screen;

  public FileListScreen(final FileBrowserScreen screen) {
    this.screen = screen;
    this.browser = null;
    this.list = null;
    this.browser = new FileBrowser(screen);
    this.list = new ListModel();
    this.setModel(this.list);
    this.setRenderer(new FileRenderer(this));
    super.addActionListener(this);
    // Started last, after the model and renderer are set, because the thread fills the model.
    new DirLoadThread(this, screen).start();
  }

  public final String getCurrentPath() {
    return this.browser.getPath();
  }

  public final void actionPerformed(final ActionEvent actionEvent) {
    // Rows hold plain Strings: either the back label or a directory name.
    this.enterDirectory((String)this.getSelectedItem());
  }

  /**
   * null loads the roots, the back label moves to the parent, and any other string is passed to
   * navigate as a child name.
   */
  public final void enterDirectory(final String str) {
    if (str == null) {
      this.browser.navigate(null);
    } else if (str.equals(FileBrowserScreen.getBackLabel(this.screen))) {
      final FileBrowser browser = this.browser;
      // At the root there is no parent to move to, so the back row does nothing there.
      if (!(browser.current.getName().equals("/"))) {
	browser.current = browser.current.getParent();
      }
    } else {
      this.browser.navigate(str);
    }
    // The whole list is rebuilt on every call, including when navigation failed and the cursor did
    // not move.
    this.list.removeAll();
    // The root gets no back row, so every row there is a file system root.
    if (!FileNode.getNodeName(this.browser.current).equals("/")) {
      this.list.addItem(FileBrowserScreen.getBackLabel(this.screen));
    }
    final FileBrowser fileBrowser = this.browser;
    Vector elements = new Vector();
    for (Enumeration enumeration  = fileBrowser.current.getChildren().elements(); enumeration.hasMoreElements();) {
      elements.addElement(((FileNode) enumeration.nextElement()).getName());
    }
    for (Enumeration enumeration2 = elements.elements(); enumeration2.hasMoreElements();) {
      final String name;
      this.list.addItem(name = (String) enumeration2.nextElement());
    }
    this.screen.setTitle(this.browser.getPath());
    this.setLoaded(true);
    ((ListBase)this).getParentForm().repaint();
  }
}

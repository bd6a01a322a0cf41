/*
 * One directory in the browser tree. It holds its name with the trailing slash as returned by the
 * file API, a parent link that is null only for the root, and a child list that stays null until
 * the directory has been listed.
 */
package unnamed;

import java.util.Vector;

final class FileNode {
  private String name;

  private Vector children;

  private FileNode parent;

  public FileNode(final FileBrowserScreen fileBrowserScreen, final String name, final FileNode parent) {
    super();
    this.name = null;
    this.children = null;
    this.parent = null;
    this.name = name;
    this.parent = parent;
  }

  /**
   * Replaces any existing children with an empty list; callers use it to mark a node as loaded.
   */
  public final void initChildren() {
    this.children = new Vector();
  }

  public final String getName() {
    return this.name;
  }

  public final Vector getChildren() {
    return this.children;
  }

  public final FileNode getParent() {
    return this.parent;
  }

  /**
   * Static form of getName, used by FileListScreen.
   */
  static String getNodeName(final FileNode fileNode) {
    return fileNode.name;
  }
}

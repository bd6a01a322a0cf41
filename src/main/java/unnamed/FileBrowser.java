/*
 * Keeps a lazily built tree of FileNode objects that mirrors the device file system, plus a cursor
 * on the node being browsed. The first navigate call creates the "/" root and fills it from
 * FileSystemRegistry. Later calls move the cursor to a named child, listing that child's
 * subdirectories over FileConnection the first time it is entered. getPath turns the cursor back
 * into a file URL.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileBrowser {
  /**
   * Every node ever created is appended here; nothing is removed.
   */
  private Vector nodes;

  /**
   * Cursor node. It is null until the first navigate call, and it is package-visible so that
   * FileListScreen can step to the parent directly.
   */
  FileNode current;

  private final FileBrowserScreen screen;

  public FileBrowser(final FileBrowserScreen screen) {

    this.nodes = null;
    this.current = null;
    this.nodes = new Vector();
    this.screen = screen;
    
  }
  
  public final String getPath() {
    return buildPath(this.current);
  }

  /**
   * The first call ignores path and sets up the root; after that, path names a child of the
   * current node.
   */
  public final void navigate(final String path) {
    if (this.current == null) {
      final FileBrowser self = this;
      final FileNode rootNode;
      final FileNode root = rootNode = new FileNode(self.screen, "/", null);
      this.nodes.addElement(rootNode);
      this.current = root;
      try {
	// The root's child list must exist before the roots are appended to it.
	root.initChildren();
	final Enumeration roots = FileSystemRegistry.listRoots();
	while (roots.hasMoreElements()) {
	  final String name;
	  final FileNode node;
	  this.nodes.addElement(node = new FileNode(this.screen, name = (String) roots.nextElement(), root));
	  this.current.getChildren().addElement(node);
	}
	return;
      }
      catch (Exception ex) {
	return;
      }
    }
    FileNode parent = null;
    final Enumeration elements = this.current.getChildren().elements();
    // Scans the current node's children for the one named by path.
    while (elements.hasMoreElements() && (parent = (FileNode) elements.nextElement()).getName() != path) {
    }
    Vector children;
    // A null child list means the directory was never listed. A loaded list is reused without
    // touching the file system again, so later changes on disk are not seen.
    if ((children = parent.getChildren()) == null) {
      // If the listing fails, the cursor stays where it was.
      if (this.loadDirectory(parent)) {
	this.current = parent;
      }
    } else {
      this.current = parent;
    }
  }

  private static String buildPath(final FileNode fileNode) {
    final StringBuffer sb = new StringBuffer(fileNode.getName());
    FileNode fileNode2 = fileNode;
    while ((fileNode2 = fileNode2.getParent()) != null) {
      sb.insert(0, fileNode2.getName());
    }
    sb.insert(0, "file://");
    return sb.toString();
  }

  private boolean loadDirectory(final FileNode fileNode) {
    Connection open = null;
    try {
      // Mode 1 is Connector.READ.
      final FileConnection fileConnection = (FileConnection) Connector.open(buildPath(fileNode), 1);
      open = fileConnection;
      Enumeration enumeration = fileConnection.list();
      // Children are set up only after open and list() succeed, so a failure there leaves the node
      // unloaded and it is listed again on the next visit.
      fileNode.initChildren();
      while (enumeration.hasMoreElements()) {
	final String str;

	// Character 47 is '/', which FileConnection.list appends to directory names; plain files are
	// skipped, so the tree holds only directories.
	if (-1 != (str = (String) enumeration.nextElement()).indexOf(47)) {
	  final FileNode child;

	  this.nodes.addElement(child = new FileNode(this.screen, str, fileNode));
	  fileNode.getChildren().addElement(child);
	}
      }
      return true;
    } catch (Exception ex) {
      // Any failure returns false, so navigate keeps the cursor where it was.
      return false;
    } finally {
      try {
	if (open != null) {
	  open.close();
	}
      } catch (IOException ex2) {
      }
    }
  }
}

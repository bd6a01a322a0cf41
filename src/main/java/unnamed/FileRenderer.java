/*
 * Renders each row of the directory list as a fresh Label with the "ListRenderer" style. One
 * shared label, already focused and with a line border, serves as the focus highlight.
 */
package unnamed;

final class FileRenderer implements ListListener {
  private Label focusItem;

  public FileRenderer(final FileListScreen fileListScreen) {
    this.focusItem = new Label("");
    this.focusItem.getSelectedStyle().setBorder(Border.createLineBorder(3, 0xFFCC00));
    this.focusItem.setFocused(true);
    this.focusItem.setUIID("ListRendererFocus");
  }

  /**
   * The object is cast to String, so every model entry must be one.
   */
  public final CellRenderer renderItem(final ListBase list, final Object o, final int n, final boolean b) {
    final Object o2 = o;
    Label object;
    (object = new Label((String)o2)).setUIID("ListRenderer");
    return object;
  }

  public final CellRenderer getFocusComponent() {
    return this.focusItem;
  }
}

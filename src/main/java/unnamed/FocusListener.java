/*
 * Ties the hot-keyword list's selection to focus. The first row is selected when the list gains
 * focus, and the selection is cleared to -1 when it loses focus, so no row looks selected
 * otherwise.
 */
package unnamed;

final class FocusListener implements FocusListener2 {
  private final ListLoadScreen owner;

  FocusListener(final ListLoadScreen owner, final SearchScreen searchScreen) {
    this.owner = owner;
  }

  public final void focusGained(final CellRenderer cellRenderer) {
    this.owner.getModel().setSelectedIndex(0);
  }

  public final void focusLost(final CellRenderer cellRenderer) {
    this.owner.getModel().setSelectedIndex(-1);
  }
}

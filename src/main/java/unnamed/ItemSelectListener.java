/*
 * When a hot-keyword row is chosen, copies its text into the search field of the SearchScreen that
 * owns the list.
 */
package unnamed;

final class ItemSelectListener implements ActionListener {
  private final ListLoadScreen owner;

  ItemSelectListener(final ListLoadScreen owner, final SearchScreen searchScreen) {
    this.owner = owner;
  }

  public final void actionPerformed(final ActionEvent actionEvent) {
    SearchScreen.getSearchField(ListLoadScreen.getScreen(this.owner)).setText(this.owner.getSelectedItem().toString());
  }
}

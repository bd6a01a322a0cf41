/*
 * Opens the detail page of the chosen search result, passing its opus id, its channel id and the
 * search screen. String rows, such as the no-match message, are not results and are skipped before
 * the cast.
 */
package unnamed;

final class ListItemListener implements ActionListener {
  private final SearchListScreen owner;

  ListItemListener(final SearchListScreen owner, final SearchScreen searchScreen) {
    this.owner = owner;
  }

  public final void actionPerformed(final ActionEvent actionEvent) {
    if (owner.getSelectedItem() instanceof String) {
      return;
    }
    OpusItem3 item = (OpusItem3) owner.getSelectedItem();
    AppScreens.getInstance().getOpusDetailPage().open(OpusItem3.getOpusId(item),
        OpusItem3.getChannelId(item), SearchListScreen.getScreen(owner));
  }
}

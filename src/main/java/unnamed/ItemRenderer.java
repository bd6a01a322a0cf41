/*
 * Renderer for the search result list. A model entry is either a String, such as the no-match
 * message, shown as it is, or an OpusItem3, shown as its name behind a bracketed tag chosen from
 * its channel id. A single focused, bordered label serves as the focus component.
 */
package unnamed;

final class ItemRenderer implements ListListener {
  private Label focusItem;

  public ItemRenderer(final SearchListScreen searchListScreen) {
    super();
    this.focusItem = new Label("");
    this.focusItem.getSelectedStyle().setBorder(Border.createLineBorder(3, 0xFFCC00));
    this.focusItem.setFocused(true);
    this.focusItem.setUIID("ListRendererFocus");
  }

  public final CellRenderer renderItem(final ListBase list, final Object o, final int n, final boolean b) {
    // String rows have no OpusItem3 fields, so they are handled before the cast below.
    if (o instanceof String) {
      final String text = (String)o;
      final Label label;
      (label = (Label)new Label(text)).setUIID("ListRenderer");
      return label;
    }
    final OpusItem3 opusItem3 = (OpusItem3)o;
        
    Label label1 =  new Label();
    // Channel id "2" gets the comic tag; every other id gets the animation tag.
    label1.setText((OpusItem3.getChannelId(opusItem3).equals("2") ? "【漫画】" : "【动画】") + OpusItem3.getName(opusItem3));
        
   label1.setUIID("ListRenderer");
    return (CellRenderer)label1;
  }

  public final CellRenderer getFocusComponent() {
    return this.focusItem;
  }
}

/*
 * Renders opus list rows as labels that show the opus name, or a placeholder label when the item
 * is null. One label with a yellow three-pixel border is shared as the focus highlight for every
 * row.
 */
package unnamed;

final class OpusItemRenderer implements ListListener {
	private Label focusItem = new Label("");
	private OpusItem2 item;

	public OpusItemRenderer(OpusListCanvas list) {
		Style style = focusItem.getSelectedStyle();
		style.setBorder(Border.createLineBorder(3, 0xFFCC00));
		focusItem.setFocused(true);

		focusItem.setUIID("ListRendererFocus");
	}

	public CellRenderer renderItem(ListBase list, Object item, int index, boolean selected) {
		if (item == null) {
			Label label = new Label("暂无数据");
			return label;
		} else {
			this.item =(OpusItem2) item;
			Label label = new Label(OpusItem2.getOpusName(this.item));
			label.setUIID("ListRenderer");
			label.setTruncated(false);

			return label;
		}
	}

	public CellRenderer getFocusComponent() {
		return focusItem;
	}

}

/*
 * Renders recent-view rows. A RecentViewItem becomes a label with a comic or animation tag before
 * its name. Anything else, such as the empty-string placeholder, becomes a centred no-data label.
 * One bordered label serves as the focus highlight.
 */
package unnamed;

final class RecentViewItemRenderer implements ListListener {

	private Label focusItem = new Label("");

	public RecentViewItemRenderer(RecentViewCanvas canvas) {
		Style style = focusItem.getSelectedStyle();
		style.setBorder(Border.createLineBorder(3, 0xFFCC00));
		focusItem.setFocused(true);

		focusItem.setUIID("ListRendererFocus");
	}

	public CellRenderer renderItem(ListBase list, Object item, int index, boolean selected) {
		if (item instanceof RecentViewItem) {
			RecentViewItem myitem = (RecentViewItem) item;
			String type = "【漫画】";
			if (RecentViewItem.isAnimation(myitem)) {
				type = "【动画】";
			}
			Label label = new Label(type + RecentViewItem.getOpusName(myitem));
			label.setUIID("ListRenderer");
			return label;

		} else {
			Label label = new Label("暂无数据");

			label.setUIID("ListRenderer");
			Style style = label.getStyle();
			style.setAlignment(Style.CENTER);

			return label;
		}

	}

	public CellRenderer getFocusComponent() {
		return focusItem;
	}
}

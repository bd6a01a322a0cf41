/*
 * Draws the rows of OpusListPanel. An OpusItem shows its name on the left and its bookmark count
 * on the right. Any other row, such as the empty placeholder, becomes a centred no-data label. One
 * bordered label, created once, is returned as the focus component.
 */
package unnamed;

final class OpusListRenderer implements ListListener {
	
	private Label template;

    public OpusListRenderer(OpusListPanel opuslistpage) {
        template = new Label("");
        template.getSelectedStyle().setBorder(Border.createLineBorder(3, 0xffcc00));
        template.setFocused(true);
        template.setUIID("ListRendererFocus");
    }

    public final CellRenderer renderItem(ListBase list, Object obj, int index, boolean selected) {
        if(obj instanceof OpusItem) {
            OpusItem opusitem = (OpusItem)obj;
            Panel panel = new Panel(new BorderLayout());
            panel.setUIID("ListRenderer");
            panel.addComponent("West", new Label(OpusItem.getOpusName(opusitem)));
            // A bookmarkNum of "3" shows 共3条书签. The count is shown as received, without parsing.
            panel.addComponent("East", new Label(new StringBuffer().append("共").append(OpusItem.getBookmarkNum(opusitem)).append("条书签").toString()));
            return panel;
        } else {
            Label label = new Label("暂无数据");
            label.setUIID("ListRenderer");
            label.getStyle().setAlignment(Style.CENTER);
            return label;
        }
    }

    public final CellRenderer getFocusComponent() {
        return template;
    }

}

/*
 * One Panel reused to draw every row of a ListBuilder list: renderItem writes the item's name into
 * a button and its detail into a centred label and returns this panel, while a separate focused
 * label styled as ListRendererFocus is the focus component.
 */
package unnamed;

final class ListRenderer extends Panel implements ListListener {
    private ActionButton nameLabel;
    private Label detailLabel;
    private Label focusLabel;

    public ListRenderer(ListBuilder builder) {
        this.nameLabel = new ActionButton("");
        this.detailLabel = new Label("");
        this.focusLabel = new Label("");
        setLayout(new GridLayout(1));
        // 16711680 is 0xFF0000, red, for the panel background; 16750899 below is 0xFF9933 for the
        // name text.
        getStyle().setBgColor(16711680);
        this.nameLabel.getStyle().setFgColor(16750899);
        this.detailLabel.getStyle().setBgTransparency(0);
        this.detailLabel.getStyle().setAlignment(Style.CENTER);
        addComponent(this.nameLabel);
        addComponent(this.detailLabel);
        this.focusLabel.setFocused(true);
        this.focusLabel.setUIID("ListRendererFocus");
        setUIID("ListRenderer");
    }

    public final CellRenderer renderItem(ListBase list, Object obj, int index, boolean focus) {
        ListItemData data = (ListItemData) obj;
        this.nameLabel.setText(data.getName());
        this.detailLabel.setText(data.getDetail());
        return this;
    }

    public final CellRenderer getFocusComponent() {
        return this.focusLabel;
    }
}

/*
 * A single Panel reused as the renderer for every gallery cell: renderItem replaces the centre
 * label's icon with the item's Icon scaled to the builder's cell size and returns this same panel,
 * and a separate always-focused label serves as the focus component.
 */
package unnamed;

final class ListGalleryRenderer extends Panel implements ListListener {
    private Label titleLabel;
    private Label focusLabel;
    private final ListGalleryBuilder owner;

    public ListGalleryRenderer(ListGalleryBuilder builder) {
        this.owner = builder;
        this.titleLabel = new Label("");
        this.focusLabel = new Label("");
        setLayout(new BorderLayout());
        this.titleLabel.getStyle().setBgTransparency(0);
        this.titleLabel.getSelectedStyle().setBgTransparency(0);
        addComponent("Center", this.titleLabel);
        // 3355443 is 0x333333, a dark grey, set for normal, selected and pressed styles alike so
        // the cell background does not change with focus.
        getStyle().setBgColor(3355443);
        getSelectedStyle().setBgColor(3355443);
        getPressedStyle().setBgColor(3355443);
        this.focusLabel.setFocused(true);
    }

    public final CellRenderer renderItem(ListBase list, Object obj, int index, boolean focus) {
        ListItem item = (ListItem) obj;
        this.titleLabel.setIcon(
                item.getData().scaled(ListGalleryBuilder.getListWidth(this.owner), ListGalleryBuilder.getItemHeight(this.owner)));

        return this;
    }

    public final CellRenderer getFocusComponent() {
        return this.focusLabel;
    }
}

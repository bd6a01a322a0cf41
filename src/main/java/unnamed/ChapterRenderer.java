/*
 * Turns each ChapterList value into a new Label. A ChapterItem shows its title followed by its
 * index wrapped in fixed text. Any other value, such as the empty-list string, shows a centered
 * placeholder instead. One shared label, with a line border on its selected style, serves as the
 * focus component for every row.
 */
package unnamed;

final class ChapterRenderer implements ListListener {
    private Label label = new Label("");

    public ChapterRenderer(ChapterList parentList) {
        label.getSelectedStyle().setBorder(Border.createLineBorder(3, 16763904));
        label.setFocused(true);
        label.setUIID("ListRendererFocus");
    }

    public final CellRenderer renderItem(ListBase listBase, Object value, int index,
            boolean isSelected) {
        CellRenderer renderer;
        if (value instanceof ChapterItem) {
            ChapterItem info = (ChapterItem) value;
            // A new label is built on each call, so rows share no label state; the index and
            // isSelected arguments are not used.
            Label itemLabel = new Label(new StringBuffer().append(
                    ChapterItem.getTitle(info)).append("(\u5171").append(
                    ChapterItem.getIndex(info)).append("\u8bdd)").toString());
            renderer = itemLabel;
            itemLabel.setTruncated(false);
            renderer.setUIID("ListRenderer");
        } else {
            Label emptyLabel = new Label("\u6682\u65e0\u6570\u636e");
            renderer = emptyLabel;
            emptyLabel.setUIID("ListRenderer");
            emptyLabel.getStyle().setAlignment(Style.CENTER);
        }
        return renderer;
    }

    public final CellRenderer getFocusComponent() {
        return label;
    }
}

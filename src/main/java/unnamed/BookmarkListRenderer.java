/*
 * Builds the cell shown for each row of BookmarkListPanel. A BookmarkItem becomes a grid panel
 * with the name and date on top, plus a second bar with the page mark and time only when the row
 * is selected. Any other object, such as the empty placeholder row, becomes a centred no-data
 * label. One shared bordered label is returned as the focus component.
 */
package unnamed;

final class BookmarkListRenderer implements ListListener {

    /**
     * A single label created once and returned on every getFocusComponent call.
     */
    private Label template;

    public BookmarkListRenderer(BookmarkListPanel bookmarklistpanel) {
        template = new Label("");
        template.getSelectedStyle().setBorder(Border.createLineBorder(3, 0xffcc00));
        template.setFocused(true);
        template.setUIID("ListRendererFocus");
    }

    public final CellRenderer renderItem(ListBase list, Object obj, int index, boolean selected) {
        if(obj instanceof BookmarkItem) {
            BookmarkItem bookmarkitem = (BookmarkItem)obj;
            Panel panel = new Panel(new GridLayout(2));
            panel.setUIID("ListRenderer");
            Panel titleBar = new Panel(new BorderLayout());
            // date part of the creation time
            String date = BookmarkItem.getCreateTime(bookmarkitem).substring(0, BookmarkItem.getCreateTime(bookmarkitem).indexOf(' '));
            titleBar.addComponent("West", new Label(BookmarkItem.getContentName(bookmarkitem)));
            titleBar.addComponent("East", new Label(date));
            panel.addComponent(titleBar);
            // Only the selected row adds the status bar with the mark value and time.
            if(selected) {
                Panel statusBar = new Panel(new BorderLayout());
                // time part of the creation time
                String time = BookmarkItem.getCreateTime(bookmarkitem).substring(BookmarkItem.getCreateTime(bookmarkitem).indexOf(' ') + 1);
                // The mark value is wrapped in the page label, so mark 5 shows 第5页.
                statusBar.addComponent("West", new Label(new StringBuffer().append("第").append(BookmarkItem.getMarkValue(bookmarkitem)).append("页").toString()));
                statusBar.addComponent("East", new Label(time));
                panel.addComponent(statusBar);
            }
            return panel;
        } else {
            // Used for anything that is not a BookmarkItem, including the empty-string
            // placeholder.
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

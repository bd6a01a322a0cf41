/*
 * Screen that lists opus entries with a pager at the bottom and a back command to the screen it
 * was opened from. showAndLoad shows the screen first and then loads page 1 on a RefreshThread.
 * The list therefore fills in after the screen appears, and the caller does not wait for the load.
 */
package unnamed;

public final class BookmarkScreen extends Screen {
    private OpusListPanel opusList = null;

    private PagerPanel pagerPanel = null;

    public BookmarkScreen(Screen parent) {
        setTitle("\u6211\u7684\u4e66\u7b7e");
        setLayout(new BorderLayout());
        opusList = new OpusListPanel(this);
        pagerPanel = new PagerPanel(opusList);
        addComponent("Center", opusList);
        addComponent("South", pagerPanel);
        Button backCmd = new BackToParentCommand(this,
                "\u540e\u9000", parent);
        Button backBtn2 = new Button("");
        this.addCommand(backBtn2);
        this.addCommand(backCmd);
        setScrollable(false);
    }

    public final void showAndLoad() {
        super.show();
        new RefreshThread(this).start();
    }

    static OpusListPanel getOpusList(BookmarkScreen screen) {
        return screen.opusList;
    }

    static PagerPanel getPagerPanel(BookmarkScreen screen) {
        return screen.pagerPanel;
    }
}

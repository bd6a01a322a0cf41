/*
 * A screen for one opus's server bookmarks: a BookmarkListPanel in the centre, a pager bar below,
 * and open, delete and back commands. When the list loads, it reads opusId and the pager through
 * the static accessors. The list registers this screen as its focus listener, so open and delete
 * are enabled only while the list has focus. refresh shows the screen, then loads page 1 on a
 * BookmarkRefreshThread.
 */
package unnamed;

public final class OpusBookmarkPanel extends Screen implements FocusListener2 {

    private BookmarkListPanel listPanel;
    private PagerPanel toolBar;
    /**
     * Sent as opus_id in every page request the list makes.
     */
    private String opusId;
    private Button openButton;
    private Button deleteButton;

    public OpusBookmarkPanel(String opusId, String title, Screen pager) {
        listPanel = null;
        toolBar = null;
        this.opusId = null;
        this.opusId = opusId;
        setTitle(title);
        listPanel = new BookmarkListPanel(this);
        toolBar = new PagerPanel(listPanel);
        setLayout(new BorderLayout());
        addComponent("Center", listPanel);
        addComponent("South", toolBar);
        openButton = new BookmarkOpenButton(this, "打开");
        deleteButton = new BookmarkDeleteButton(this, "删除");
        // The back command returns to the screen passed in as pager.
        BookmarkBackButton backButton = new BookmarkBackButton(this, "后退", pager);
        addCommand(openButton, 0);
        addCommand(deleteButton, 1);
        addCommand(backButton, 2);
        setScrollable(false);
    }

    public final void refresh() {
        // The screen is shown first, and the blocking load then runs on a separate thread.
        super.show();
        (new BookmarkRefreshThread(this)).start();
    }

    public final void focusLost(CellRenderer cellrenderer) {
        openButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    public final void focusGained(CellRenderer cellrenderer) {
        openButton.setEnabled(true);
        deleteButton.setEnabled(true);
    }

    static BookmarkListPanel getListPanel(OpusBookmarkPanel opusbookmarkpage) {
        return opusbookmarkpage.listPanel;
    }

    static String getOpusId(OpusBookmarkPanel opusbookmarkpage) {
        return opusbookmarkpage.opusId;
    }

    static PagerPanel getToolBar(OpusBookmarkPanel opusbookmarkpage) {
        return opusbookmarkpage.toolBar;
    }

}

/*
 * A screen listing comic or animation favorites, chosen by the flag, with a FavList in the centre
 * and a pager bar below. It adds open, delete and back commands. Its focus callbacks enable open
 * and delete on focus gain and disable them on focus loss. refresh shows the screen, then loads
 * page 1 on a worker thread, and static accessors let the list, threads and buttons reach its
 * parts.
 */
package unnamed;

public final class FavoritesPanel extends Screen implements FocusListener2 {
    
    private FavList listPanel;
    private PagerPanel toolBar;
    private Button deleteButton;
    private Button openButton;
    /**
     * Chosen at construction; it selects the title here and is exposed through isAnimation.
     */
    private boolean animation;

    public FavoritesPanel(boolean animation, Screen parent) {
        listPanel = null;
        toolBar = null;
        deleteButton = null;
        this.animation = animation;
        if(animation) {
            setTitle("动画收藏");
        } else {
            setTitle("漫画收藏");
        }
        setScrollable(false);
        listPanel = new FavList(this);
        toolBar = new PagerPanel(listPanel);
        setLayout(new BorderLayout());
        addComponent("Center", listPanel);
        addComponent("South", toolBar);
        openButton = new FavoritesOpenButton(this, "打开");
        deleteButton = new FavoritesDeleteButton(this, "删除");
        FavoritesBackButton backButton = new FavoritesBackButton(this, "后退", parent);
        // Commands are added at indexes 0, 1 and 2 in the order open, delete, back.
        addCommand(openButton, 0);
        addCommand(deleteButton, 1);
        addCommand(backButton, 2);
    }

    public final void refresh() {
        // The screen is shown first, and the blocking load then runs on a separate thread.
        super.show();
        (new FavoritesRefreshThread(this)).start();
    }

    public final void focusLost(CellRenderer cellrenderer) {
        openButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    public final void focusGained(CellRenderer cellrenderer) {
        openButton.setEnabled(true);
        deleteButton.setEnabled(true);
    }

    static FavList getListPanel(FavoritesPanel favoritespage) {
        return favoritespage.listPanel;
    }

    static boolean isAnimation(FavoritesPanel favoritespage) {
        return favoritespage.animation;
    }

    static PagerPanel getToolBar(FavoritesPanel favoritespage) {
        return favoritespage.toolBar;
    }
}

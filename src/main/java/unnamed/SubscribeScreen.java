package unnamed;

/**
 * 订阅列表页面。
 */
public final class SubscribeScreen extends Screen implements FocusListener2 {
    private final boolean animation;
    private PagerPanel pager;

    public SubscribeScreen(boolean animation) {
        this.animation = animation;
    }

    public final void focusGained(CellRenderer cellRenderer) {
    }

    public final void focusLost(CellRenderer cellRenderer) {
    }

    static boolean isFavorite(SubscribeScreen screen) {
        return screen.animation;
    }

    static PagerPanel getPager(SubscribeScreen screen) {
        return screen.pager;
    }
}

/*
 * Builds a screen with a subscription list in the centre and a pager wrapping that list at the
 * bottom, plus open, cancel and back commands. refresh shows the screen and asks the pager for
 * page 1. The open command hands off to the list. Cancelling runs the list's cancellation on a new
 * thread. Focus callbacks enable the open and cancel commands on gain and disable them on loss.
 * The back command shows the parent screen passed in.
 */
package unnamed;

/**
 * 订阅列表页面：漫画订阅或动画订阅的列表和翻页条；打开进入作品详情，取消订阅后重新加载，后退回到上一页。
 */
public final class SubscribeScreen extends Screen implements FocusListener2 {
    private final boolean animation;
    private final SubscribeListScreen list;
    private final PagerPanel pager;
    private final Button openButton;
    private final Button cancelButton;

    public SubscribeScreen(boolean animation, final Screen parent) {
        this.animation = animation;
        setTitle(animation ? "动画订阅" : "漫画订阅");
        setScrollable(false);
        list = new SubscribeListScreen(this);
        pager = new PagerPanel(list);
        setLayout(new BorderLayout());
        addComponent("Center", list);
        addComponent("South", pager);
        openButton = new Button("打开") {
            public void actionPerformed(ActionEvent event) {
                list.play();
            }
        };
        cancelButton = new Button("取消订阅") {
            public void actionPerformed(ActionEvent event) {
                // The cancellation runs on its own thread, so the key handler returns before it
                // finishes.
                new Thread() {
                    public void run() {
                        list.cancelSubscription();
                    }
                }.start();
            }
        };
        addCommand(openButton, 0);
        addCommand(cancelButton, 1);
        addCommand(new Button("后退") {
            public void actionPerformed(ActionEvent event) {
                parent.show();
            }
        }, 2);
    }

    /** 显示并加载第一页 */
    public final void refresh() {
        super.show();
        pager.loadPage(1);
    }

    public final void focusGained(CellRenderer cellRenderer) {
        openButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    public final void focusLost(CellRenderer cellRenderer) {
        openButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    static boolean isFavorite(SubscribeScreen screen) {
        return screen.animation;
    }

    static PagerPanel getPager(SubscribeScreen screen) {
        return screen.pager;
    }
}

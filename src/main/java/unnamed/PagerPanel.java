/*
 * A bar with previous and next buttons around a centred current/total label, placed west, centre
 * and east in a BorderLayout. Both buttons share one PageAction, which tells them apart by event
 * source and asks only for pages inside 1..total. The page is then loaded by a PageLoad runnable
 * on a new thread, and only when the list implements PagedLoader. current and total bound the
 * buttons and change only through setPageInfo.
 */
package unnamed;

/**
 * Page bar of a paged list (app widget): "上一页  x/y  下一页"; the buttons call the list's
 * PagedLoader.loadPage(n) on a new thread.
 */
public class PagerPanel extends Panel {
    private final ListBase list;
    private final ActionButton prev;
    private final ActionButton next;
    private final Label info;
    /**
     * Both start at 0, so neither button does anything until setPageInfo is called.
     */
    private int current;
    private int total;

    public PagerPanel(ListBase list) {
        super(new BorderLayout());
        this.list = list;
        setUIID("PagerPanel");
        prev = new ActionButton("\u4e0a\u4e00\u9875");
        next = new ActionButton("\u4e0b\u4e00\u9875");
        info = new Label("0/0");
        info.getStyle().setAlignment(Style.CENTER);
        PageAction action = new PageAction(this);
        prev.addActionListener(action);
        next.addActionListener(action);
        addComponent(BorderLayout.WEST, prev);
        addComponent(BorderLayout.CENTER, info);
        addComponent(BorderLayout.EAST, next);
    }

    /** current can be 0 (no items). */
    public void setPageInfo(int current, int total) {
        this.current = current;
        this.total = total;
        info.setText(current + "/" + total);
    }

    /** Loads a page on a new thread (loadPage does HTTP and shows a loading dialog). */
    public void loadPage(int page) {
        // For a list that is not a PagedLoader, the call does nothing.
        if (list instanceof PagedLoader) {
            new Thread(new PageLoad((PagedLoader) list, page)).start();
        }
    }

    private static final class PageAction implements ActionListener {
        private final PagerPanel pager;

        PageAction(PagerPanel pager) {
            this.pager = pager;
        }

        public void actionPerformed(ActionEvent event) {
            // With page 1 of 3, prev is ignored and next loads page 2; with 0/0, both buttons are
            // ignored.
            if (event.getSource() == pager.prev && pager.current > 1) {
                pager.loadPage(pager.current - 1);
            } else if (event.getSource() == pager.next && pager.current < pager.total) {
                pager.loadPage(pager.current + 1);
            }
        }
    }

    private static final class PageLoad implements Runnable {
        private final PagedLoader loader;
        private final int page;

        PageLoad(PagedLoader loader, int page) {
            this.loader = loader;
            this.page = page;
        }

        public void run() {
            loader.loadPage(page);
        }
    }
}

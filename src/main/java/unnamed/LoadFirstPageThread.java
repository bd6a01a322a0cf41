/*
 * A thread that loads page 1 of a ContentListPage's chapter list, so the loading runs off the
 * calling thread.
 */
package unnamed;

/**
 * 加载章节列表第一页的线程。
 */
final class LoadFirstPageThread extends Thread {
    private final ContentListPage page;

    LoadFirstPageThread(ContentListPage page) {
        this.page = page;
    }

    public final void run() {
        ContentListPage.getList(page).loadPage(1);
    }
}

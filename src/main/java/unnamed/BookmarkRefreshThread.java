/*
 * A worker thread that loads page 1 of the owning panel's bookmark list, started by
 * OpusBookmarkPanel.refresh.
 */
package unnamed;

final class BookmarkRefreshThread extends Thread {

    private final OpusBookmarkPanel panel;

    BookmarkRefreshThread(OpusBookmarkPanel opusbookmarkpage) {
        panel = opusbookmarkpage;
    }

    public final void run() {
        OpusBookmarkPanel.getListPanel(panel).loadPage(1);

    }

}

/*
 * Background thread that loads page 1 of a BookmarkScreen's opus list.
 */
package unnamed;

final class RefreshThread extends Thread {
    private final BookmarkScreen screen;

    RefreshThread(BookmarkScreen bookmarkScreen) {
        screen = bookmarkScreen;
    }

    public final void run() {
        BookmarkScreen.getOpusList(screen).loadPage(1);
    }
}

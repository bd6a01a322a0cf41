/*
 * A worker thread that tells the owning panel's bookmark list to delete its selected entry, which
 * also reloads the current page.
 */
package unnamed;

final class BookmarkDeleteThread extends Thread {

    private final BookmarkDeleteButton button;

    BookmarkDeleteThread(BookmarkDeleteButton bookmarkdeletebutton) {
        button = bookmarkdeletebutton;
    }

    public final void run() {
        OpusBookmarkPanel.getListPanel(BookmarkDeleteButton.getOwner(button)).deleteSelected();
    }

}

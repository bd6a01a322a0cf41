/*
 * Screen listing the stored files under one title as SavedItem rows, with a back command to the
 * comic list of the same kind. reload clears the screen, builds a row for each bookmark that
 * listBookmarks returns for the local flag and title, and shows the screen again. SavedItem calls
 * reload after a delete.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class SavedList extends Screen {
    private boolean local;

    private String path = null;

    private BookmarkStore store = null;

    private SavedRecord selected = null;

    public SavedList(boolean isLocal, String title) {
        local = isLocal;
        path = title;
        store = BookmarkStore.getInstance();
        setLayout(new GridLayout(2));
        setTitle(title);
        Button bkBtn1 = new Button("");
        addCommand(bkBtn1);
        Button bkBtn2 = new BackCommand2(this,
                "\u540e\u9000", isLocal);
        addCommand(bkBtn2);
        reload();
        setScrollable(false);
    }

    private void reload() {
        removeAll();
        Vector vector;
        // A null result leaves the screen empty.
        if ((vector = store.listBookmarks(local, path)) != null) {
            Enumeration enumeration = vector.elements();
            while (enumeration.hasMoreElements()) {
                BookInfo info = (BookInfo) enumeration.nextElement();
                addComponent(new SavedItem(this, info.author, info.link));
            }
        }
        // show runs on every reload, including the one in the constructor, so constructing the
        // screen already displays it.
        show();
    }

    static boolean isLocal(SavedList list) {
        return list.local;
    }

    static String getPath(SavedList list) {
        return list.path;
    }

    static BookmarkStore getStore(SavedList list) {
        return list.store;
    }

    static void reloadList(SavedList list) {
        list.reload();
    }
}

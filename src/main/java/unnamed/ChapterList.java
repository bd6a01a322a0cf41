/*
 * List of saved titles for one ComicList, filled once in the constructor from the BookmarkStore
 * entries that match the comic list's local flag. Each entry becomes a ChapterItem made of its
 * title and index. With no entries, a single empty string is added so that ChapterRenderer draws
 * its placeholder. Selecting a real item opens a SavedList for that title.
 */
package unnamed;

import java.util.Vector;

final class ChapterList extends ListBase implements ActionListener {
    private final ComicList comicList;

    private ListModel model;

    public ChapterList(ComicList comicList) {
        this.comicList = comicList;
        this.model = null;
        // The model comes from the base list, so items added through it appear in this list.
        model = (ListModel) getModel();
        setRenderer(new ChapterRenderer(this));
        addActionListener(this);
        ChapterList list = this;
        Vector bookmarks = BookmarkStore.getInstance().listContents(ComicList.isLocal(list.comicList));
        int size;
        if ((size = bookmarks.size()) != 0) {
            for (int i = 0; i < size; i++) {
                PlayerLauncher launcher = (PlayerLauncher) bookmarks.elementAt(i);
                ChapterItem item = new ChapterItem(list, launcher.title,
                        launcher.index);
                list.model.addItem(item);
            }
        } else {
            list.model.addItem("");
        }
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // the empty-list placeholder is a plain string
        if (getSelectedItem() instanceof String) {
            return;
        }
        ChapterItem item;
        if ((item = (ChapterItem) getSelectedItem()) != null && hasFocus()) {
            SavedList savedList = new SavedList(ComicList.isLocal(comicList),
                    ChapterItem.getTitle(item));
            savedList.show();
            setFocus(true);
        }
    }
}

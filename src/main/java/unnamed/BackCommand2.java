/*
 * Back button on SavedList that builds and shows a new ComicList with the same local flag.
 */
package unnamed;

final class BackCommand2 extends Button {
    private final boolean local;

    BackCommand2(SavedList parent, String text, boolean isLocal) {
        super(text);
        local = isLocal;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        ComicList list = new ComicList(local);
        list.show();
    }
}

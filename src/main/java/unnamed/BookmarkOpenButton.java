/*
 * A command button that opens the owning panel's selected bookmark directly on the thread handling
 * the press, unlike delete, which starts a worker thread.
 */
package unnamed;

final class BookmarkOpenButton extends Button {

    private final OpusBookmarkPanel owner;

    BookmarkOpenButton(OpusBookmarkPanel opusbookmarkpage, String s) {
        super(s);
        owner = opusbookmarkpage;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        OpusBookmarkPanel.getListPanel(owner).openSelected();
    }

}

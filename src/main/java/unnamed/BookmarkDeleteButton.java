/*
 * A command button that deletes the selected bookmark by starting a BookmarkDeleteThread, so the
 * network work runs outside the thread that handles the press.
 */
package unnamed;

final class BookmarkDeleteButton extends Button {

    private final OpusBookmarkPanel owner;

    BookmarkDeleteButton(OpusBookmarkPanel opusbookmarkpage, String s) {
        super(s);
        owner = opusbookmarkpage;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        (new BookmarkDeleteThread(this)).start();
    }

    /**
     * Static accessor that BookmarkDeleteThread uses to reach the owning panel.
     */
    static OpusBookmarkPanel getOwner(BookmarkDeleteButton bookmarkdeletebutton) {
        return bookmarkdeletebutton.owner;
    }

}

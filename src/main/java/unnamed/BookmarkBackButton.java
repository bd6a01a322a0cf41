/*
 * A command button that shows the screen given at construction when pressed; the bookmark panel
 * argument is not kept.
 */
package unnamed;

final class BookmarkBackButton extends Button {

    private final Screen parentPanel;

    BookmarkBackButton(OpusBookmarkPanel opusbookmarkpage, String s, Screen screen) {
        super(s);
        parentPanel = screen;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        parentPanel.show();
    }

}

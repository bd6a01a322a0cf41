/*
 * Back button that shows again the screen given at construction; the BookmarkScreen argument is
 * not stored.
 */
package unnamed;

final class BackToParentCommand extends Button {
    private final Screen parent;

    BackToParentCommand(BookmarkScreen bookmarkScreen, String text,
            Screen parentScreen) {
        super(text);
        parent = parentScreen;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        parent.show();
    }
}

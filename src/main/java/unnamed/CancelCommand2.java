/*
 * Cancel button for LoadingScreen; it disposes the loading dialog it was built with.
 */
package unnamed;

final class CancelCommand2 extends Button {
    private final LoadingScreen screen;

    CancelCommand2(LoadingScreen loadingScreen, String text) {
        super(text);
        screen = loadingScreen;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        screen.dispose();
    }
}

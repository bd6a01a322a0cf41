/*
 * Soft-key button that returns to the screen the detail page was opened from, as stored by open.
 */
package unnamed;

final class BackCommand extends Button {
    private final OpusDetailPage page;

    BackCommand(OpusDetailPage page, String label) {
        super(label);
        this.page = page;
    }

    public final void actionPerformed(ActionEvent event) {
        OpusDetailPage.getParentScreen(this.page).show();
    }
}

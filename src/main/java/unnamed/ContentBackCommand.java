/*
 * A soft-key command whose action shows the opus detail page held by AppScreens.
 */
package unnamed;

final class ContentBackCommand extends Button {
    ContentBackCommand(ContentListPage page, String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent event) {
        AppScreens.getInstance().getOpusDetailPage().show();
    }
}

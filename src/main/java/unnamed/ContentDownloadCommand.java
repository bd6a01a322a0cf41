/*
 * A soft-key command that runs a ContentOpenThread with download set to true for the chapter
 * selected in the page's list.
 */
package unnamed;

final class ContentDownloadCommand extends Button {
    private final ContentListPage page;

    ContentDownloadCommand(ContentListPage page, String text) {
        super(text);
        this.page = page;
    }

    public final void actionPerformed(ActionEvent event) {
        ContentList list = ContentListPage.getList(page);
        // Nothing happens when the selection is not a ContentItem, including when nothing is
        // selected.
        if (list.getSelectedItem() instanceof ContentItem) {
            new ContentOpenThread(page, (ContentItem) list.getSelectedItem(), true).start();
        }
    }
}

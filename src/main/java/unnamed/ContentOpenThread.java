package unnamed;

/** Opens (or downloads) a chapter of ContentListPage off the event thread. */
final class ContentOpenThread extends Thread {
    private final ContentListPage page;
    private final ContentItem item;
    private final boolean download;

    ContentOpenThread(ContentListPage page, ContentItem item, boolean download) {
        this.page = page;
        this.item = item;
        this.download = download;
    }

    public final void run() {
        page.open(item, download);
    }
}

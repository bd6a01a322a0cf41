/*
 * Background first load for open: it shows a loading screen, builds the page through loadDetail,
 * then shows the page again only when the current screen is a Dialogs.
 */
package unnamed;

final class PageLoadThread extends Thread {
    private final OpusDetailPage page;

    PageLoadThread(OpusDetailPage page) {
        this.page = page;
    }

    public final void run() {
        LoadingScreen loading = new LoadingScreen();
        loading.showModeless();

        OpusDetailPage.loadDetail(this.page, OpusDetailPage.getOpusId(this.page));

        Screen current = AppManager.getInstance().getCurrent();
        if (current instanceof Dialogs) {
            this.page.show();
        }
    }
}

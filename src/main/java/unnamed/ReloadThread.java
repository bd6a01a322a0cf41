/*
 * Rebuilds the page from scratch off the UI thread: it shows a loading screen, clears all
 * components, reruns loadDetail and shows the page.
 */
package unnamed;

final class ReloadThread extends Thread {
    private final OpusDetailPage page;

    ReloadThread(OpusDetailPage page) {
        this.page = page;
    }

    public final void run() {
        LoadingScreen loadingScreen = new LoadingScreen();
        loadingScreen.showModeless();
        this.page.removeAll();
        OpusDetailPage.loadDetail(this.page, OpusDetailPage.getOpusId(this.page));
        this.page.show();
    }
}

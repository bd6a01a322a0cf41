/*
 * Downloads the cover from the opus URL off the UI thread and sets it, scaled, on the cover label.
 */
package unnamed;

final class CoverLoadThread extends Thread {
    private final OpusDetailPage page;

    CoverLoadThread(OpusDetailPage page) {
        this.page = page;
    }

    public final void run() {
        int w = ApiConfig.screenWidth / 3;
        // Integer division runs first: a width of 240 gives w 80 and h 26*4 = 104, not 106.
        int h = w / 3 * 4;
        Icon cover = HttpClient.fetchIcon(OpusDetailPage.getOpusUrl(this.page)).scaled(w, h);
        OpusDetailPage.getCoverLabel(this.page).setIcon(cover);
    }
}

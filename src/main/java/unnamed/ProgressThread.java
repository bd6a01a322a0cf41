/*
 * Polls a DownloadItem's worker about every 30 ms while the item's transfer runs. Each poll
 * updates the item's display, and every hundredth poll stores the size in BookmarkStore.
 */
package unnamed;

final class ProgressThread extends Thread {
    private final DownloadItem item;

    ProgressThread(DownloadItem item) {
        this.item = item;
    }

    public final void run() {
        // Ends once onFinished sets started back to true.
        while (!DownloadItem.isStarted(item)) {
            try {
                Thread.sleep(30L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            int progress = DownloadItem.getWorker(item).getDownloadedSize();
            DownloadItem.updateProgressOf(item, progress);
            // persist the progress on every 100th poll
            if (DownloadItem.setDownloaded(item, DownloadItem.incrementDownloaded(item) % 100) == 0) {
                BookmarkStore.getInstance()
                        .setCurrentPage(DownloadItem.isLocal(item),
                        DownloadItem.getTitle(item), DownloadItem.getUrl(item), progress);
            }
        }
    }
}

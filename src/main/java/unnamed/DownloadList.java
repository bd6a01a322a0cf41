/*
 * Panel of DownloadItem rows, built at construction from every bookmark in BookmarkStore. Rows are
 * added later through onPlay, for which the panel registers itself as ApiConfig.downloadCallback.
 * It owns the icons and the running-task count that its items read and change through the static
 * accessors. A placeholder label is present only while no row exists.
 */
package unnamed;

import java.util.Vector;

final class DownloadList extends Panel implements PlayCallback {
    private final DownloadTab manager;

    /**
     * Limit that DownloadItem checks before starting a transfer; it stays at 1 here.
     */
    private int maxTasks = 1;

    /**
     * Number of running transfers; raised when an item starts and lowered in its onFinished.
     */
    private int activeCount = 0;

    /**
     * Icon shown on an item's button while it downloads; getStopCmd returns it.
     */
    private Icon playCmd = null;

    private Icon startCmd = null;

    private Icon deleteCmd = null;

    private Label emptyItem;

    public DownloadList(DownloadTab downloadManager) {
        super(new GridLayout(2));
        manager = downloadManager;
        this.maxTasks = 1;
        this.activeCount = 0;
        this.playCmd = null;
        this.startCmd = null;
        this.deleteCmd = null;
        this.playCmd = ApiConfig.screenManager.getImage("stopDownload");
        this.startCmd = ApiConfig.screenManager.getImage("startDownload");
        this.deleteCmd = ApiConfig.screenManager.getImage("deleteDownload");
        this.emptyItem = new Label("\u65e0\u4e0b\u8f7d\u4efb\u52a1");
        emptyItem.getStyle().setAlignment(Style.CENTER);
        Vector v;
        if ((v = BookmarkStore.getInstance().listAllBookmarks()) != null) {
            int count = v.size();
            for (int i = 0; i < count; i++) {
                BookInfo info = (BookInfo) v.elementAt(i);
                // The file name is the part after the last slash, so x/y/a.3gp gives a.3gp. With
                // no slash, lastIndexOf gives -1 and the whole link is kept.
                String fileName = info.link.substring(info.link.lastIndexOf('/') + 1);
                // The bookmark's coverName is passed as the size already downloaded.
                addComponent(new DownloadItem(this, info.checked, info.name, info.author, info.coverUrl, info.link,
                        fileName, info.total, info.coverName));
            }
        }
        updateButtons();
        ApiConfig.downloadCallback = this;
    }

    // shows the placeholder label only while the list is empty
    private void updateButtons() {
        if (getComponentCount() == 0) {
            addComponent(emptyItem);
        } else {
            removeComponent(emptyItem);
        }
    }

    public final void onPlay(boolean checked, String name, String author, String coverUrl, String link) {
        if (!contains(emptyItem)) {
            int count = getComponentCount();
            for (int i = 0; i < count; i++) {
                DownloadItem item = (DownloadItem) getComponentAt(i);
                if (DownloadItem.getTitle(item).equals(name) && DownloadItem.getUrl(item).equals(author)) {
                    return;
                }
            }
        }
        BookmarkStore.getInstance().addBookmark(checked, name, author, coverUrl, "file:///" + link, -1);
        addComponent(new DownloadItem(this, checked, name, author, coverUrl, "file:///" + link,
                link, -1, 0));
        updateButtons();
    }

    static Icon getDeleteCmd(DownloadList list) {
        return list.deleteCmd;
    }

    static DownloadTab getManager(DownloadList list) {
        return list.manager;
    }

    static void refreshButtons(DownloadList list) {
        list.updateButtons();
    }

    static int getActiveCount(DownloadList list) {
        return list.activeCount;
    }

    static int getMaxTasks(DownloadList list) {
        return list.maxTasks;
    }

    static int incrementActive(DownloadList list) {
        return list.activeCount++;
    }

    static Icon getStartCmd(DownloadList list) {
        return list.startCmd;
    }

    static Icon getStopCmd(DownloadList list) {
        return list.playCmd;
    }

    static int decrementActive(DownloadList list) {
        return list.activeCount--;
    }
}

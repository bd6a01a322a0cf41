/*
 * One row of the download list: a name label, a progress bar, size text and two buttons, backed by
 * a UrlCodec worker that does the transfer and reports back through DownloadListener. The started
 * flag is true while the row is idle and false while a transfer runs. The pause icon, the
 * ProgressThread loop and the owner's active count all follow that flag. Starting checks the
 * owner's task limit and download path, saves the target path, and launches the worker and a
 * ProgressThread. onFinished resets the flag, lowers the count, and then either saves the size or
 * removes the row.
 */
package unnamed;

final class DownloadItem extends Panel implements DownloadListener, ActionListener {
    private final DownloadList owner;

    /**
     * Set to false once a download starts and back to true in onFinished; ProgressThread keeps
     * polling until it becomes true again.
     */
    private boolean started;

    private UrlCodec worker;

    private ActionButton actionBtn;

    private ActionButton pauseBtn;

    private boolean isLocal;

    private String title;

    private String url;

    private String fileName;

    private Label sizeLabel;

    private ProgressBar progressBar;

    /**
     * Poll counter for ProgressThread, kept between 0 and 99 so that the size is saved every 100
     * polls. The constructor argument of the same name is the size already on disk, not this
     * counter.
     */
    private int downloaded;

    /**
     * Total size; -1 means unknown and blanks the size text. onProgress replaces it with the value
     * the worker reports.
     */
    private int total;

    /**
     * The author argument is stored as url and, together with title, is the key used with
     * BookmarkStore. coverUrl and link go to the UrlCodec. downloaded is used only for the first
     * display.
     */
    public DownloadItem(DownloadList parentList, boolean checked, String name, String author, String coverUrl,
            String link, String fileName, int total, int downloaded) {
        owner = parentList;
        started = true;
        worker = null;
        actionBtn = null;
        pauseBtn = null;
        this.title = null;
        this.url = null;
        this.fileName = null;
        sizeLabel = null;
        progressBar = null;
        this.downloaded = 0;
        this.total = -1;
        isLocal = checked;
        this.title = name;
        this.url = author;
        this.fileName = fileName;
        this.total = total;
        String displayText = new StringBuffer().append("\u300a").append(name).append(
                "\u300b").append(author).toString();
        Label nameLabel = new Label(displayText);
        CellRenderer nameLabel2 = nameLabel;
        nameLabel.setTruncated(false);
        nameLabel2.setFocusable(true);
        nameLabel2.requestFocus();
        sizeLabel = new Label(new StringBuffer().append(formatSize(downloaded)).append("/")
                .append(formatSize(total)).toString());
        Icon bg = ApiConfig.screenManager.getImage("progressUnfilled");
        Icon fg = ApiConfig.screenManager.getImage("progressFilled");
        progressBar = new ProgressBar(bg, fg);
        actionBtn = new ActionButton(DownloadList.getDeleteCmd(owner));
        actionBtn.getStyle().setBorder((Border) null);
        actionBtn.getSelectedStyle().setBorder((Border) null);
        actionBtn.addActionListener((ActionListener) this);
        pauseBtn = new ActionButton();
        pauseBtn.getStyle().setBorder((Border) null);
        pauseBtn.getSelectedStyle().setBorder((Border) null);
        pauseBtn.addActionListener((ActionListener) this);
        // Both calls need the buttons, size label and bar built above.
        updateButton();
        updateProgress(downloaded);
        setLayout(new BorderLayout());
        Panel centerPanel;
        (centerPanel = new Panel(new GridLayout(2))).addComponent(nameLabel2);
        centerPanel.addComponent(progressBar);
        centerPanel.addComponent(sizeLabel);
        addComponent("Center", centerPanel);
        Panel rightPanel;
        (rightPanel = new Panel(new GridLayout(1))).addComponent(pauseBtn);
        rightPanel.addComponent(actionBtn);
        addComponent("East", rightPanel);
        this.worker = new UrlCodec(coverUrl, link);
        this.worker.setListener(this);
        this.worker.setTotalSize(total);
    }

    /**
     * The delete button removes the file through the worker. Only if that succeeds does it drop
     * the bookmark and this row and show the main menu again. Any other source is the start/stop
     * button.
     */
    public final void actionPerformed(ActionEvent event) {
        if (event.getSource() == actionBtn) {
            if (this.worker.delete()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
                BookmarkStore.getInstance().removeBookmark(isLocal,
                        title, url);
                owner.removeComponent(this);
                DownloadList.refreshButtons(owner);
                AppScreens.getInstance().getMainMenu().show();
                AppScreens.getInstance().getMainMenu().revalidate();
            }
        } else {
            // A false flag means a transfer is running, so this press asks the worker to stop it.
            if (!started) {
                worker.stopDownload();
            } else {
                // With maxTasks at 1, a second start is refused while another item is running.
                if (DownloadList.getActiveCount(owner) >= DownloadList.getMaxTasks(owner)) {
                    Dialogs.show(
                            "\u4e0b\u8f7d\u63d0\u793a",
                            new StringBuffer().append("\u53ea\u80fd\u5f00\u59cb").append(
                                    DownloadList.getMaxTasks(owner)).append("\u4e2a\u4efb\u52a1")
                                    .toString(), "", "\u786e\u5b9a");
                    return;
                }
                if (ApiConfig.downloadPath.equals("")) {
                    Dialogs.show("\u4e0b\u8f7d\u63d0\u793a",
                            "\u8bf7\u8bbe\u7f6e\u4e0b\u8f7d\u76ee\u5f55", "",
                            "\u786e\u5b9a");
                    return;
                }
                // No separator is inserted: for example, a path of /dl/ and a name of a.3gp give
                // /dl/a.3gp.
                String targetPath = new StringBuffer().append(ApiConfig.downloadPath)
                        .append(fileName).toString();
                // The target path is saved before the worker starts, so the store already holds
                // it.
                BookmarkStore.getInstance().setOnlineUrl(isLocal, title, url,
                        targetPath);
                worker.setTargetPath(targetPath);
                worker.startDownload();
                // Counted here; onFinished does the matching decrement.
                DownloadList.incrementActive(owner);
                started = false;
                new ProgressThread(this).start();
            }
            updateButton();
        }
    }

    /**
     * Refreshes the size text and the bar. With a known total, a zero value is ignored, so an
     * early zero poll does not clear the display; with a total of -1 the text is blank. The
     * percent is downloaded*100/total in long arithmetic, so 524288 of 2097152 gives 25. A zero
     * total gives 0.
     */
    private void updateProgress(int downloaded) {
        if (total > 0 && downloaded == 0) {
            return;
        }
        if (total == -1) {
            sizeLabel.setText(" ");
        } else {
            sizeLabel.setText(new StringBuffer().append(formatSize(downloaded)).append(
                    "/").append(formatSize(total)).toString());
        }
        int progress = total == 0 ? 0 : (int) ((downloaded * 100L) / total);
        progressBar.setPercent((byte) progress);
    }

    /**
     * Shows the start icon while idle and the stop icon while a transfer runs.
     */
    private void updateButton() {
        if (started) {
            pauseBtn.setIcon(DownloadList.getStartCmd(owner));
        } else {
            pauseBtn.setIcon(DownloadList.getStopCmd(owner));
        }
    }

    /**
     * Called by the worker when a transfer ends. Codes 1 and 4 only show a dialog. Any other code
     * saves the worker's downloaded size to the store. Code 2 also removes the row, and it shows
     * the main menu again only if the menu is the current screen. The remaining codes just refresh
     * the progress.
     */
    public final void onFinished(int resultCode) {
        DownloadList.decrementActive(owner);
        started = true;
        updateButton();
        if (resultCode == 1) {
            Dialogs.show("\u4e0b\u8f7d\u63d0\u793a", "\u4e0b\u8f7d\u8def\u5f84\u4e0d\u5b58\u5728", null,
                    "\u786e\u5b9a");
        } else if (resultCode == 4) {
            Dialogs.show(
                    "\u63d0\u793a",
                    "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01",
                    null, "ok");
        } else {
            int downloadedSize = worker.getDownloadedSize();
            BookmarkStore.getInstance().setCurrentPage(isLocal,
                    title, url, downloadedSize);
            if (resultCode == 2) {
                owner.removeComponent(this);
                DownloadList.refreshButtons(owner);
                if (AppManager.getInstance().getCurrent() == AppScreens
                        .getInstance().getMainMenu()) {
                    AppScreens.getInstance().getMainMenu().show();
                }
            } else {
                updateProgress(downloadedSize);
                if (resultCode == 4) {
                    Dialogs.show("\u4e0b\u8f7d\u63d0\u793a",
                            "\u7f51\u7edc\u5f02\u5e38", null,
                            "\u786e\u5b9a");
                }
            }
        }
    }

    /**
     * The reported value becomes the new total and is saved with setTotalPages.
     */
    public final void onProgress(int currentProgress) {
        total = currentProgress;
        BookmarkStore.getInstance().setTotalPages(isLocal, title,
                url, total);
    }

    /**
     * Formats a byte count. At 1048576 or more it gives megabytes with two decimals taken from
     * hundredths: 1572864 gives 150 hundredths, printed as 1.50M. At 1024 or more it gives whole
     * kilobytes, so 2048 gives 2K. Below that it gives plain bytes, such as 500B. Negative values
     * such as -1 fall into the last case.
     */
    private static String formatSize(int bytes) {
        String displayText;
        if (bytes >= 1048576) {
            // megabytes with two decimals, built from hundredths
            String hundredths = new StringBuffer()
                    .append((bytes * 100L) / 1048576).append("")
                    .toString();
            // At 1048576 bytes or more the string has at least three digits, so 100 hundredths
            // splits into 1 and 00.
            String intPart = hundredths.substring(0, hundredths.length() - 2);
            String fracPart = hundredths.substring(hundredths.length() - 2);
            displayText = new StringBuffer().append(intPart).append(".")
                    .append(fracPart).append("M").toString();
        } else if (bytes >= 1024) {
            displayText = new StringBuffer().append(bytes / 1024)
                    .append("K").toString();
        } else {
            displayText = new StringBuffer().append(bytes).append("B")
                    .toString();
        }
        return displayText;
    }

    static String getTitle(DownloadItem item) {
        return item.title;
    }

    static String getUrl(DownloadItem item) {
        return item.url;
    }

    static boolean isStarted(DownloadItem item) {
        return item.started;
    }

    static UrlCodec getWorker(DownloadItem item) {
        return item.worker;
    }

    static void updateProgressOf(DownloadItem item, int value) {
        item.updateProgress(value);
    }

    /**
     * Stores the value and returns it, which lets ProgressThread wrap the counter in a single
     * expression.
     */
    static int setDownloaded(DownloadItem item, int value) {
        item.downloaded = value;
        return value;
    }

    static int incrementDownloaded(DownloadItem item) {
        return ++item.downloaded;
    }

    static boolean isLocal(DownloadItem item) {
        return item.isLocal;
    }

    static DownloadList getOwner(DownloadItem item) {
        return item.owner;
    }
}

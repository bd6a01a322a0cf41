package unnamed;

/**
 * 下载管理标签页: the entries into the finished downloads (ComicList) and the download tasks
 * (DownloadList, which takes the chapter list's downloads as ApiConfig.downloadCallback).
 */
public final class DownloadTab extends Panel implements ActionListener {
    private ActionButton comicBtn;

    private ActionButton cartoonBtn;

    public DownloadTab() {
        super(new GridLayout(2));
        Panel entryPanel = new Panel(new GridLayout(1));
        comicBtn = new ActionButton("\u5df2\u4e0b\u8f7d\u6f2b\u753b");
        comicBtn.addActionListener(this);
        cartoonBtn = new ActionButton("\u5df2\u4e0b\u8f7d\u52a8\u753b");
        cartoonBtn.addActionListener(this);
        entryPanel.addComponent(comicBtn);
        entryPanel.addComponent(cartoonBtn);
        addComponent(entryPanel);
        addComponent(new DownloadList(this));
    }

    public final void actionPerformed(ActionEvent event) {
        // One listener serves both buttons: cartoonBtn opens the list with true, any other source
        // with false.
        new ComicList(event.getSource() == cartoonBtn).show();
    }
}

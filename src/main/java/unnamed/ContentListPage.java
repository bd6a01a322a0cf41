/*
 * Shows an opus's chapters as a list with a pager below and, for a chosen chapter, asks
 * auth_content whether it may be opened. Any code other than "0" opens ComicOrderPage with this
 * page as its callback; a successful order calls onSuccess, which repeats open with the stored
 * chapter and mode. With access, channel "2" goes to the comic player and other channels to the
 * video player. Download mode hands the chapter to ApiConfig.downloadCallback instead.
 */
package unnamed;

/**
 * 作品的章节列表页面: the chapters of an opus (page_query), paged. A chosen chapter is authorised
 * (auth_content), then read (comic), played (cartoon) or offered for download; a chapter that is not
 * ordered opens ComicOrderPage with the offer, and an order's success opens it.
 */
public class ContentListPage extends Screen implements OrderCallback {
    private final String channelId;
    private final String opusId;
    private final ContentList list;
    private final PagerPanel pager;
    private ContentItem chosen;
    private boolean download;

    public ContentListPage(String channelId, String opusId, String title) {
        this.channelId = channelId;
        this.opusId = opusId;
        setTitle(title);
        setScrollable(false);
        list = new ContentList(this);
        pager = new PagerPanel(list);
        setLayout(new BorderLayout());
        addComponent(BorderLayout.CENTER, list);
        addComponent(BorderLayout.SOUTH, pager);
        addCommand(new ContentDownloadCommand(this, "下载"));
        addCommand(new ContentBackCommand(this, "后退"));
    }

    // on a worker thread: authorises the chapter, then reads, plays or downloads it, or offers its order
    final void open(ContentItem item, boolean download) {
        // Kept so that onSuccess can retry the same chapter and mode after an order.
        chosen = item;
        this.download = download;
        String response = HttpClient.request(new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.authContentAction).append("&opus_id=").append(opusId)
                .append("&content_id=").append(item.contentId).append("&chann_id=").append(channelId).toString(), false);
        try {
            JsonObject json = new JsonObject(response);
            if (!json.getString("code").equals("0")) {
                // Returns without opening; the order page gets the raw auth response and this page
                // as its callback.
                new ComicOrderPage(channelId, String.valueOf(ApiConfig.loginState.userId), "-1", 506, response, this).show();
                return;
            }
            String url = json.getString("online_url");
            if (download) {
                if (ApiConfig.downloadCallback != null) {
                    // The file name joins the opus and chapter ids with the online URL's
                    // extension: opus 12, chapter 34 and an online_url ending in "a.mp4" give
                    // "12_34.mp4". The first flag is false only for channel "2".
                    ApiConfig.downloadCallback.onPlay(!channelId.equals("2"), getTitle(), item.name, json.getString("download_url"), opusId + "_" + item.contentId + url.substring(url.lastIndexOf('.')));
                    show();
                    Dialogs.show("提示", "已添加到下载管理", null, "确定");
                }
            } else if (channelId.equals("2")) {
                // Passes list.hasNext(), which is true when a later chapter exists on this page or
                // a later one.
                PlayerLauncher.startPlayer(true, url, 1, Integer.parseInt(opusId), Integer.parseInt(item.contentId), list.hasNext(), this);
            } else {
                PlayerLauncher.playVideo(getTitle(), url, Integer.parseInt(opusId), Integer.parseInt(item.contentId), this);
            }
        } catch (JsonException e) {
            Dialogs.show("提示", "页面加载失败", null, "确定");
        }
    }

    public void onSuccess() {
        open(chosen, download);
    }

    public void onBack() {
        show();
    }

    static String getChannelId(ContentListPage page) {
        return page.channelId;
    }

    static String getOpusId(ContentListPage page) {
        return page.opusId;
    }

    static ContentList getList(ContentListPage page) {
        return page.list;
    }

    static PagerPanel getPager(ContentListPage page) {
        return page.pager;
    }
}

/*
 * Loads one page of an opus's chapters from page_query into its own ListModel and opens the
 * selected chapter when the list fires. loadPage records the page shown and the total page count;
 * hasNext reads both, and the pager displays them.
 */
package unnamed;

/** The chapter list of ContentListPage: one page of page_query; FIRE opens the chapter. */
final class ContentList extends ListBase implements PagedLoader, ActionListener {
    private final ListModel items = new ListModel();
    private final ContentListPage owner;
    private int pageSize = 10;
    /**
     * Set only after a page parses, so a failed load keeps the earlier page number.
     */
    private int currentPage;
    private int totalPage;

    ContentList(ContentListPage owner) {
        this.owner = owner;
        setModel(items);
        addActionListener(this);
    }

    public final void loadPage(int pageNum) {
        LoadingScreen loading = new LoadingScreen();
        loading.showModeless();
        items.removeAll();
        String url = new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.pageQueryAction).append("&opus_id=").append(ContentListPage.getOpusId(owner))
                .append("&chann_id=").append(ContentListPage.getChannelId(owner)).append("&cur_page=").append(pageNum).append("&page_size=").append(pageSize).toString();
        try {
            JsonObject json = new JsonObject(HttpClient.request(url, false));
            JsonArray list = json.getJsonArray("list");
            for (int i = 0; i < list.length(); i++) {
                JsonObject row = list.getJsonObject(i);
                // A chapter counts as free only when is_free is exactly "1".
                items.addItem(new ContentItem(row.getString("content_id"), row.getString("content_name"), row.getString("is_free").equals("1")));
            }
            currentPage = pageNum;
            totalPage = Integer.parseInt(json.getString("sum_page"));
            ContentListPage.getPager(owner).setPageInfo(pageNum, totalPage);
        } catch (JsonException e) {
            Dialogs.show("提示", "页面加载失败", null, "确定");
        } finally {
            // Runs on success and failure alike, so the page replaces the loading screen.
            owner.show();
        }
    }

    // whether a chapter follows the selected one, on this page or a later one
    final boolean hasNext() {
        // Example: index 9 of 10 items on page 2 of 3 still gives true, because a later page
        // exists.
        return getSelectedIndex() < getItemCount() - 1 || currentPage < totalPage;
    }

    public final void actionPerformed(ActionEvent event) {
        if (getSelectedItem() instanceof ContentItem) {
            new ContentOpenThread(owner, (ContentItem) getSelectedItem(), false).start();
        }
    }
}

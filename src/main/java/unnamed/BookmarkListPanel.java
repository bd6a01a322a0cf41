/*
 * A paged list of server-side bookmarks for one opus, shown inside an OpusBookmarkPanel. loadPage
 * fetches one page over HTTP, using the opus ID from the owner. It rebuilds the model with
 * BookmarkItem rows, or with one empty-string placeholder, and updates the owner's pager.
 * openSelected launches the player at the selected mark, and deleteSelected sends a cancel request
 * for it and then reloads. currentPage is the state that lets a delete reload the page that was
 * loaded last.
 */
package unnamed;

final class BookmarkListPanel extends ListBase implements PagedLoader, ActionListener {

    private ListModel items;
    /**
     * Rows asked for per request, sent as page_size.
     */
    private int pageSize;
    /**
     * The last page number passed to loadPage, which deleteSelected reloads. It stays 0 until the
     * first load.
     */
    private int currentPage;
    private final OpusBookmarkPanel owner;

    public BookmarkListPanel(OpusBookmarkPanel opusbookmarkpage) {
        items = null;
        pageSize = 10;
        owner = opusbookmarkpage;
        items = new ListModel();
        setModel(items);
        setRenderer(new BookmarkListRenderer(this));
        addActionListener(this);
        // The owner listens for focus so it can enable or disable its open and delete commands.
        addFocusListener(opusbookmarkpage);
    }

    public final void openSelected() {
        // The selection can be the empty-string placeholder of an empty page, which has nothing to
        // open.
        if(!(getSelectedItem() instanceof BookmarkItem)) {
            return;
        }
        System.gc();
        BookmarkItem bookmarkitem = (BookmarkItem)getSelectedItem();
        // Acts only while the list has focus, which matches the owner enabling its commands only
        // on focus gain.
        if(bookmarkitem != null && hasFocus()) {
            // prodId and contentId are parsed as ints, so a non-numeric value throws
            // NumberFormatException. The mark value and the owner panel are passed on to the
            // launcher.
            PlayerLauncher.startPlayer(true, BookmarkItem.getOnlineUrl(bookmarkitem), BookmarkItem.getMarkValue(bookmarkitem), Integer.parseInt(BookmarkItem.getProdId(bookmarkitem)), Integer.parseInt(BookmarkItem.getContentId(bookmarkitem)), false, owner);
        }
    }

    public final void deleteSelected() {
        if(!(getSelectedItem() instanceof BookmarkItem)) {
            return;
        }
        BookmarkItem bookmarkitem = (BookmarkItem)getSelectedItem();
        if(bookmarkitem != null && hasFocus()) {
            // The selected bookmark's ID is sent as mark_id. The response of the request is not
            // read.
            String url = new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.cancelMarkAction).append("&mark_id=").append(BookmarkItem.getBookmarkId(bookmarkitem)).toString();
            HttpClient.request(url, true);
            // Reloads the page that was last loaded so the list is fetched again after the cancel.
            loadPage(currentPage);
        }
    }

    public final void loadPage(int pageNum) {
        // Recorded before the request, so a later delete reloads this page even if this load
        // fails.
        currentPage = pageNum;
        LoadingScreen loading = new LoadingScreen();
        loading.showModeless();
        // Old rows are cleared first, so a failed load leaves the list empty.
        items.removeAll();
        // For opus ID "12" and page 2, the query ends with
        // &chann_id=2&opus_id=12&cur_page=2&page_size=10.
        String url = new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.markDetailQueryAction).append("&chann_id=2&opus_id=").append(OpusBookmarkPanel.getOpusId(owner)).append("&cur_page=").append(pageNum).append("&page_size=").append(pageSize).toString();
        String response = HttpClient.request(url, false);
        System.out.println(new StringBuffer().append("bookmark value:").append(response).toString());
        // A null response means the request failed. This return comes before the try, so the
        // focus, revalidate and owner.show steps in the finally block do not run on this path.
        if(response == null) {
            Dialogs dialog = new Dialogs();
            dialog.addComponent(new Label("获取数据出错！"));
            dialog.setTimeout(1000L);
            dialog.show();
            return;
        }
        try {
            JsonObject jsonobject = new JsonObject(response);
            JsonArray jsonarray = jsonobject.getJsonArray("list");
            int count = jsonarray.length();
            // An empty page gets one empty-string row, so the renderer draws its no-data label.
            if(count == 0) {
                items.addItem(new String(""));
            } else {
            for(int i = 0; i < count; i++) {
                JsonObject jsonobject1 = jsonarray.getJsonObject(i);
                String contentId = jsonobject1.getString("content_id");
                String bookmarkId = jsonobject1.getString("bookmark_id");
                String contentName = jsonobject1.getString("content_name");
                // mark_value arrives as a string. A non-numeric value throws
                // NumberFormatException, which the JsonException handler does not catch.
                int markValue = Integer.parseInt(jsonobject1.getString("mark_value"));
                String createTime = jsonobject1.getString("create_time");
                String onlineUrl = jsonobject1.getString("online_url");
                String prodId = jsonobject1.getString("prod_id");
                BookmarkItem item = new BookmarkItem(this, contentId, bookmarkId, contentName, markValue, createTime, onlineUrl, prodId);
                items.addItem(item);
            }
            }
            int totalPage = Integer.parseInt(jsonobject.getString("sum_page"));
            // With 3 rows, sum_page "4" and page 2, the pager gets (2, 4). With no rows the total
            // passed is 1 whatever sum_page holds, though sum_page is still parsed first.
            OpusBookmarkPanel.getToolBar(owner).setPageInfo(pageNum, count > 0 ? totalPage : 1);
        }
        catch(JsonException ex) {
            Dialogs dialog = new Dialogs();
            dialog.addComponent(new Label("数据格式出错！"));
            dialog.setTimeout(1000L);
            dialog.show();
            ex.printStackTrace();
        } finally {
            // Runs after success and after JSON errors: it restores focus, lays the form out again
            // and brings the owner screen back in front of the loading screen.
            setFocus(true);
            getParentForm().revalidate();
            owner.show();
        }

    }

    /**
     * Firing an action on the list opens the selected row, the same as the open button.
     */
    public final void actionPerformed(ActionEvent actionevent) {
        openSelected();
    }

}

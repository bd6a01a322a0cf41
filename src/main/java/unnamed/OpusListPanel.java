/*
 * A paged list of opuses that have saved bookmarks, shown in a BookmarkScreen. loadPage requests
 * one page from the server and fills the model with OpusItem rows or a single empty placeholder.
 * It then sets the page info on the BookmarkScreen's pager. Choosing a row opens an
 * OpusBookmarkPanel for that opus, which loads its own bookmarks and whose back command returns to
 * the same BookmarkScreen.
 */
package unnamed;

final class OpusListPanel extends ListBase implements PagedLoader, ActionListener {

    private ListModel items;
    /**
     * Rows asked for per request, sent as page_size.
     */
    private int pageSize;
    private final BookmarkScreen pager;

    public OpusListPanel(BookmarkScreen pager) {
        this.pager = pager;
        items = null;
        pageSize = 10;
        items = new ListModel();
        setModel(items);
        setRenderer(new OpusListRenderer(this));
        addActionListener(this);
    }

    public final void loadPage(int pageNum) {
        LoadingScreen loading = new LoadingScreen();
        loading.showModeless();
        // Old rows are cleared first, so every failure path leaves the list empty.
        items.removeAll();
        // For page 1 the query ends with &chann_id=2&cur_page=1&page_size=10.
        String response = HttpClient.request(new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.userMarkQueryAction).append("&chann_id=2&cur_page=").append(pageNum).append("&page_size=").append(pageSize).toString(), false);
        try {
            // A null or blank response is reported as having no saved records. This return is
            // inside the try, so the finally block still runs.
            if(response == null || response.trim().equals("")) {
                Dialogs dialog = new Dialogs();
                dialog.addComponent(new Label("没有书签保存记录！"));
                dialog.setTimeout(1000L);
                dialog.show();
                return;
            }
            JsonObject jsonobject = new JsonObject(response);
            JsonArray jsonarray = jsonobject.getJsonArray("list");
            int count = jsonarray.length();
            // An empty page gets one empty-string row, so the renderer draws its no-data label.
            if(count == 0) {
                items.addItem("");
            } else {
            for(int j = 0; j < count; j++) {
                JsonObject jsonobject1 = jsonarray.getJsonObject(j);
                String opusId = jsonobject1.getString("opus_id");
                String opusName = jsonobject1.getString("opus_name");
                String bookmarkNum = jsonobject1.getString("bookmark_num");
                OpusItem item = new OpusItem(this, opusId, opusName, bookmarkNum);
                items.addItem(item);
            }
            }
            int totalPage = Integer.parseInt(jsonobject.getString("sum_page"));
            // With 3 rows, sum_page "5" and page 2, the pager gets (2, 5). With no rows the total
            // passed is 1. A non-numeric sum_page throws NumberFormatException, which is not
            // caught here.
            BookmarkScreen.getPagerPanel(pager).setPageInfo(pageNum, count > 0 ? totalPage : 1);
        }
        catch(JsonException ex) {
            Dialogs dialog = new Dialogs();
            dialog.addComponent(new Label("页面加载失败"));
            dialog.setTimeout(1000L);
            dialog.show();
        } finally {
            // Runs on every exit from the try, including the no-records return.
            getParentForm().revalidate();
            // go back to this screen if a dialog is still current
            if(AppManager.getInstance().getCurrent() instanceof Dialogs) {
                pager.show();
            }
        }

    }

    public final void actionPerformed(ActionEvent actionevent) {
        // The empty placeholder row has nothing to open.
        if(!(getSelectedItem() instanceof OpusItem)) {
            return;
        }
        OpusItem opusitem = (OpusItem)getSelectedItem();
        // The opus name becomes the new screen's title, and its back command returns to pager.
        OpusBookmarkPanel opusbookmarkpanel = new OpusBookmarkPanel(OpusItem.getOpusId(opusitem), OpusItem.getOpusName(opusitem), pager);
        // Shows the new screen and starts loading its first page on a worker thread.
        opusbookmarkpanel.refresh();
    }

}

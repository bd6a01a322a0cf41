/*
 * Paged list of search results for one keyword. setKeyword stores the keyword and loads page 1.
 * loadPage asks the content search API for one page, fills the list with OpusItem3 rows or a
 * no-match message, and passes the page count to the search screen's pager. Selecting a row goes
 * to ListItemListener.
 */
package unnamed;

final class SearchListScreen extends ListBase implements PagedLoader {
  private ListModel list;
  private String keyword;
  private final SearchScreen screen;
  /**
   * Rows requested per page, set to 10.
   */
  private int pageSize;

  public SearchListScreen(SearchScreen searchScreen) {
    this.screen = searchScreen;
    this.list = null;
    this.pageSize = 10;
    this.list = new ListModel();
    this.setModel(list);
    this.setRenderer(new ItemRenderer(this));
    super.addActionListener(new ListItemListener(this, searchScreen));
  }

  @Override
  public final void loadPage(final int page) {
    // A modeless loading screen covers the UI until screen.show() in the finally block replaces
    // it.
    new LoadingScreen().showModeless();
    // Old rows are cleared before the request, so a failed load leaves the list empty.
    this.list.removeAll();

    // Example: keyword "abc" on page 2 appends "&chann_id=0&key=abc&cur_page=2&page_size=10" to
    // the base URL and the search action; the keyword is URL-encoded first.
    String url = ApiConfig.baseUrl + ApiConfig.contentSearchAction
        + "&chann_id=0" + "&key="
        + UrlCodec.encode(this.keyword)
        + "&cur_page=" + page
        + "&page_size=" + this.pageSize;
    String response = HttpClient.request(url,false);
    System.out.println(response);
    try {
      JsonObject json = new JsonObject(response);
      if (json.has("list")) {
	JsonArray array = json.getJsonArray("list");
	int total = array.length();
	// An empty page shows a single String row, which ItemRenderer draws as plain text and
	// ListItemListener ignores.
	if (total == 0) {
	  this.list.addItem("没有匹配的数据");
	} else {
	  for (int i = 0; i < total; i++) {
	    JsonObject item = array.getJsonObject(i);
	    String opusId = item.getString("opus_id");
	    String channelId = item.getString("chann_id");
	    String opusName = item.getString("opus_name");
	    OpusItem3 opus = new OpusItem3(this, opusId,
	        channelId, opusName);
	    this.list.addItem(opus);
	  }
	}
	// sum_page is read only when "list" is present. A total of 0 is shown as 1 page, so the pager
	// always has at least one page, for example page 1 of 1.
	final int sumPage = Integer.parseInt(json.getString("sum_page"));
	SearchScreen.getPager(this.screen).setPageInfo(page, sumPage == 0 ? 1 : sumPage);
      }
    } catch (JsonException e) {
      // A malformed response shows an error dialog; the finally block still runs.
      Dialogs.show("操作提示", "页面加载失败", "", "确定");
    }finally {
	this.setLoaded(true);
	((ListBase)this).getParentForm().repaint();
        screen.show();
    }
  }

  public final void setKeyword(final String keyword) {
    this.keyword = keyword;
    // Loads synchronously on the calling thread.
    this.loadPage(1);
  }
   
  static SearchScreen getScreen(final SearchListScreen searchListScreen) {
    return searchListScreen.screen;
  }
}

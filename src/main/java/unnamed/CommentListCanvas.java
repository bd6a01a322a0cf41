/*
 * Shows one page of comments fetched over HTTP. loadPage appends cur_page and page_size to the
 * owner's URL, requests it, parses the JSON list into Hashtable rows keyed by "String", and
 * updates the owner's pager. An empty page gets a single placeholder row instead. Each row is
 * drawn by a TemplateRenderer built from two copies of one label template, and the label's name
 * "String" matches the Hashtable key. A focus listener saves the selection when focus leaves and
 * restores it when focus returns.
 */
package unnamed;

import java.util.Hashtable;

final class CommentListCanvas extends ListBase implements PagedLoader {

    private ListModel list;
    private int pageSize;
    private final CommentListScreen owner;

    public CommentListCanvas(CommentListScreen owner) {
        this.owner = owner;
        list = null;
        pageSize = 10;

        list = new ListModel();
        setModel(list);

		Panel template1 = buildItemTemplate();
		Panel template2 = buildItemTemplate();
		TemplateRenderer renderer = new TemplateRenderer(template1, template2);
        setRenderer(renderer);

        setSmoothScrolling(true);

        addFocusListener(new CommentPagingListener(this, owner));
    }

    public final void loadPage(int pageNum) {
        LoadingScreen loadingScreen = new LoadingScreen();
        loadingScreen.showModeless();

        // Old rows are cleared before the request, so on any failure the list stays empty.
        list.removeAll();

        String url = CommentListScreen.getUrl(owner);
        url += "&cur_page=" + pageNum;
        url += "&page_size=" + pageSize;

        String resp = HttpClient.request(url, false);
        try {
            if (resp == null || resp.equals("")) {
                Dialogs.show("操作提示", "远程服务器无响应", "", "确定");
                return;
            }
            // A parse failure, a missing key or a non-numeric sum_page all land in the catch
            // below.
            JsonObject json = new JsonObject(resp);
            JsonArray array = json.getJsonArray("list");
            int size = array.length();
            //无数据时，显示“暂无评论”项
            if (size == 0) {
                Hashtable item = new Hashtable();
                item.put("String", "暂无评论，快来抢沙发...");
                list.addItem(item);
            } else {
                for (int i = 0; i < size; i++) {
                    Hashtable item = new Hashtable();
                    JsonObject objJson = array.getJsonObject(i);
                    String username = objJson.getString("user_name");
                    String content = objJson.getString("comment_content");
                    item.put("String", username + ":" + content);
                    list.addItem(item);
                }
            }
            int maxPage = Integer.parseInt(json.getString("sum_page"));
            // An empty page reports current page 0 to the pager. For example, page 3 with no
            // comments and sum_page 5 gives setPageInfo(0, 5).
            CommentListScreen.getPager(owner).setPageInfo(size > 0 ? pageNum : 0, maxPage);
        } catch (Exception e) {
            Dialogs.show("操作提示", "页面加载失败", "", "确定");
        } finally {
            // Runs on every exit path, including the early return for an empty response, so the
            // list is always marked loaded and the form is laid out again.
            setLoaded(true);
            getParentForm().revalidate();
            if (AppManager.getInstance().getCurrent() instanceof Dialogs) owner.show();//hide loading screen
        }
    }

    //列表项模板：行布局
	private static Panel buildItemTemplate(){
		Panel panel = new Panel(new BorderLayout());

		panel.setUIID("ListRenderer");

		Label label = new Label();
	    Style style = label.getSelectedStyle();
	    style.setBgTransparency(0);
	    style = label.getStyle();
	    style.setBgTransparency(0);

		label.setFocusable(true);

		//Key是Hashtable中的key
		label.setName("String");

		panel.addComponent("Center", label);

		return panel;
	}

    static CommentListScreen getOwner(CommentListCanvas canvas) {
        return canvas.owner;
    }
}

/*
 * Paged list of opus entries. loadPage appends cur_page and page_size to the owner's URL, requests
 * it, turns each JSON list entry into an OpusItem2, and updates the owner's pager. Selecting an
 * entry opens the opus detail page for its id, passing the owner's extra value and the owner as
 * the screen to return to.
 */
package unnamed;

final class OpusListCanvas extends ListBase implements PagedLoader, ActionListener {

	private ListModel list;
	private int pageSize;
	private final OpusListScreen owner;

	public OpusListCanvas(OpusListScreen owner) {
		this.owner = owner;
		list = null;
		pageSize = 10;

		list = new ListModel();
		setModel(list);

		setRenderer(new OpusItemRenderer(this));
		addActionListener(this);
		setSmoothScrolling(true);
	}
	public final void loadPage(int pageNum) {
		LoadingScreen loadingScreen = new LoadingScreen();
		loadingScreen.showModeless();

		// Cleared before the request, so a failed load leaves no stale rows.
		list.removeAll();

		String url = OpusListScreen.getUrl(owner);
		url += "&cur_page=" + pageNum;
		url += "&page_size=" + pageSize;

		String resp = HttpClient.request(url, false);
		try {
			if (resp == null || resp.equals("")) {
				Dialogs.show("操作提示", "远程服务器无响应", "", "确定");
				return;
			}
			JsonObject json = new JsonObject(resp);
			JsonArray array = json.getJsonArray("list");
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JsonObject objJson = array.getJsonObject(i);
				String opusId = objJson.getString("opus_id");
				String name = objJson.getString("opus_name");
				list.addItem(new OpusItem2(this, opusId, name));
			}
			int maxPage = Integer.parseInt(json.getString("sum_page"));
			// An empty page reports page 0. For example, page 2 with no entries and sum_page 4
			// gives setPageInfo(0, 4).
			OpusListScreen.getPager(owner).setPageInfo(size > 0 ? pageNum : 0, maxPage);

		} catch (Exception e) {
			Dialogs.show("操作提示", "页面加载失败", "", "确定");

		} finally {
			// Also runs after the early return, so the list is always marked loaded and relaid
			// out.
			setLoaded(true);
			getParentForm().revalidate();
			if (AppManager.getInstance().getCurrent() instanceof Dialogs)
				owner.show();// hide loading screen
		}
	}

	public final void actionPerformed(ActionEvent e) {
		// Any exception from reading the selection or opening the detail page is caught and
		// dropped.
		try {
			OpusItem2 item = (OpusItem2) getSelectedItem();

			OpusDetailPage opusDetailPage = AppScreens.getInstance().getOpusDetailPage();
			opusDetailPage.open(OpusItem2.getOpusId(item), OpusListScreen.getExtra(owner), owner);
			OpusListCanvas list = OpusListScreen.getList(owner);
			list.setFocus(true);
		} catch (Exception ex) {

		}

	}

}

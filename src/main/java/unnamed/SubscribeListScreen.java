/*
 * Paged list of the user's subscriptions or favourites, chosen by the owner's isFavorite flag.
 * loadPage queries with chann_id 4 for favourites and 2 otherwise, fills in SubscribeItem rows or
 * one empty-string placeholder, and updates the owner's pager. Activating a row opens its opus
 * detail page. cancelSubscription sends a cancel request for the selected row and then reloads the
 * same page.
 */
package unnamed;

final class SubscribeListScreen extends ListBase implements PagedLoader, ActionListener {

	private ListModel list;
	private int pageSize;
	/**
	 * Last page passed to loadPage; cancelSubscription reloads this page.
	 */
	private int page;
	private final SubscribeScreen owner;

	SubscribeListScreen(SubscribeScreen owner) {
		this.owner = owner;
		list = null;
		pageSize = 10;

		list = new ListModel();
		setModel(list);

		setRenderer((ListListener) new SubscribeItemRenderer(this));
		addActionListener(this);
		// The owner is cast to FocusListener2, so it must implement that interface or construction
		// throws.
		addFocusListener((FocusListener2)owner);
		setSmoothScrolling(true);
	}
	
	public final void play() {
		//如果没有选择播放项，则直接返回
		if (!(getSelectedItem() instanceof SubscribeItem)) {
			return;
		}

		//取得当前选择项
		SubscribeItem subscribeItem = (SubscribeItem) getSelectedItem();
		String contentId = null;
		// Uses "4" for favourites and "2" otherwise, the same pair of values that loadPage sends
		// as chann_id.
		if (SubscribeScreen.isFavorite(owner)) {
			contentId = "4";
		} else {
			contentId = "2";
		}
		new OpusDetailPage().open(SubscribeItem.getOpusId(subscribeItem), contentId, owner);

	}

	public final void cancelSubscription() {

		//如果没有选择取消项，则直接返回
		if (!(getSelectedItem() instanceof SubscribeItem)) {
			return;
		}

		//取得当前选择项
		SubscribeItem subscribeItem = (SubscribeItem) getSelectedItem();

		//取消订阅
		String url = ApiConfig.baseUrl + ApiConfig.cancelSubscribeAction;
		url += "&subscribe_id=" + SubscribeItem.getSubscribeId(subscribeItem);
		// The reload comes after the request, so the list shows whatever the server returns once
		// the cancel has been sent.
		HttpClient.request(url, true);
		//重新加载当前页
		loadPage(page);
	}

	public final void loadPage(int pageNum) {
		// Stored first, so even a failed load remembers which page to reload.
		page = pageNum;

		LoadingScreen loadingScreen = new LoadingScreen();
		loadingScreen.showModeless();

		list.removeAll();
		int channId = 2;
		if (SubscribeScreen.isFavorite(owner)) {
			channId = 4;
		}
		String url = ApiConfig.baseUrl + ApiConfig.userSubscriptionQueryAction;
		url += "&chann_id=" + channId;
		url += "&cur_page=" + pageNum;
		url += "&page_size=" + pageSize;

		String resp = HttpClient.request(url, false);
		try {
			// Only null counts as no response here; an empty string goes on to the JSON parser.
			if (resp == null) {

				Dialogs dlg = new Dialogs();
				dlg.addComponent(new Label("获取数据出错！"));
				dlg.setTimeout(1000L);
				dlg.show();
				return;
			}
			JsonObject json = new JsonObject(resp);
			JsonArray array = json.getJsonArray("list");
			int size = array.length();
			//无数据时，显示“暂无数据”项（加上空字符串即可）
			if (size == 0) {
				list.addItem("");
			} else {
				for (int i = 0; i < size; i++) {
					JsonObject objJson = array.getJsonObject(i);
					String opusId = objJson.getString("opus_id");
					String name = objJson.getString("opus_name");
					String subscribeTime = objJson.getString("subscribe_time");
					String subscribeId = objJson.getString("subscribe_id");
					list.addItem(new SubscribeItem(this, opusId, name, subscribeTime, subscribeId));
				}
			}

			int maxIndex = Integer.parseInt(json.getString("sum_page"));
			// An empty page keeps pageNum and reports a single page in total. For example, page 2
			// with no rows gives setPageInfo(2, 1).
			SubscribeScreen.getPager(owner).setPageInfo(pageNum, size > 0 ? maxIndex : 1);

		} catch (JsonException e) {
			Dialogs dlg = new Dialogs();
			dlg.addComponent(new Label("数据格式出错！"));
			dlg.setTimeout(1000L);
			dlg.show();
			e.printStackTrace();
		} finally {
			// Runs on every exit path, including the early return, so the list is always marked
			// loaded and relaid out.
			setLoaded(true);
			getParentForm().revalidate();
			if (AppManager.getInstance().getCurrent() instanceof Dialogs)
				owner.show();//hide loading screen
		}
	}

	public final void actionPerformed(ActionEvent e) {
		play();
	}
}

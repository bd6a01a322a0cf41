/*
 * Paged list of recently watched comics and animations. loadPage requests the recent-watch
 * endpoint with cur_page and a page_size of 8. It turns each JSON entry into a RecentViewItem, or
 * adds one empty string for an empty page, and then updates the owner's pager. Selecting an entry
 * starts the comic player, either online or from a locally stored file, or plays the video for an
 * animation.
 */
package unnamed;

final class RecentViewCanvas extends ListBase implements PagedLoader, ActionListener {

	private ListModel list;
	private int pageSize;

	private final RecentViewScreen owner;

	public RecentViewCanvas(RecentViewScreen owner) {
		this.owner = owner;

		list = null;
		pageSize = 8;
		list = new ListModel();
		setModel(list);

		setRenderer(new RecentViewItemRenderer(this));

		addActionListener(this);
	}

	public final void loadPage(int pageNum) {
		LoadingScreen loadingScreen = new LoadingScreen();
		loadingScreen.showModeless();

		// Cleared before the request, so a failed load leaves no stale rows.
		list.removeAll();

		String url = ApiConfig.baseUrl + ApiConfig.queryRecentWatchAction;
		url += "&cur_page=" + pageNum;
		url += "&page_size=" + pageSize;

		String resp = HttpClient.request(url, false);
		try {
			if (resp == null || resp.equals("")) {
				Dialogs dlg = new Dialogs();
				dlg.addComponent(new Label("没有最近观看记录！"));
				dlg.setTimeout(1000L);
				dlg.show();
				return;
			}
			JsonObject json = new JsonObject(resp);
			JsonArray array = json.getJsonArray("list");
			int size = array.length();

			//无数据时，显示“暂无数据”项（加上空字符串即可）
			if (size == 0) {
				// The empty string is not a RecentViewItem, so RecentViewItemRenderer draws it as
				// the no-data row and actionPerformed ignores it.
				list.addItem("");
			} else {
				for (int i = 0; i < size; i++) {
					JsonObject objJson = array.getJsonObject(i);
					// Entries whose chann_id is "2" are marked not online, and any other value
					// counts as online.
					boolean online = !objJson.getString("chann_id").equals("2");

					String opusId = objJson.getString("opus_id");
					String opusName = objJson.getString("opus_name");
					String contentId = objJson.getString("content_id");
					String markValue = objJson.getString("mark_value");					
					String onlineUrl = objJson.getString("online_url");
					// Trimmed so that a blank next_content_id compares equal to "" when
					// actionPerformed decides whether a next chapter exists.
					String nextContentId = objJson.getString("next_content_id").trim();
					String watchType = objJson.getString("watch_type");

					list.addItem(new RecentViewItem(this, online, opusId, opusName, contentId, markValue, onlineUrl, nextContentId,watchType));
				}
			}

			int maxPage = Integer.parseInt(json.getString("sum_page"));
			// An empty page keeps pageNum and reports a single page in total. For example, page 1
			// with no entries gives setPageInfo(1, 1).
			RecentViewScreen.getPager(owner).setPageInfo(pageNum, size > 0 ? maxPage : 1);

		} catch (JsonException e) {
			Dialogs dlg = new Dialogs();
			dlg.addComponent(new Label("页面加载失败"));
			dlg.setTimeout(1000L);
			dlg.show();
			e.printStackTrace();
		} finally {
			setLoaded(true);
			// The main menu is shown on every exit path, including the early return for an empty
			// response.
			AppScreens.getInstance().getMainMenu().show();//hide loading screen
		}
	}

	public final void actionPerformed(ActionEvent e) {
		//如果没有选择播放项，则直接返回
		if (!(getSelectedItem() instanceof RecentViewItem)) {
			return;
		}
		//取得当前选择项
		RecentViewItem item = (RecentViewItem) getSelectedItem();	
		
		System.gc();		
		String sUrl = null;
		if (!RecentViewItem.isAnimation(item)) {//漫画
			// For comics, watch_type rather than the chann_id flag decides online playback: "1"
			// streams from the stored URL.
			boolean online = RecentViewItem.getWatchType(item).equals("1");
			if(online){
			  	sUrl = RecentViewItem.getUrl(item);
			}
			else
			{
			  	// Local files are looked up in the bookmark store by opusId_contentId. For
			  	// example, opus 12 and content 34 give the name "12_34".
			  	String mangaName= RecentViewItem.getOpusId(item) + "_" + RecentViewItem.getContentId(item);
			  	sUrl = BookmarkStore.getInstance().findUrlByName(false, mangaName);
			  	if (sUrl == null)
				{			  	  
				  	Dialogs.show("提示", "未找到本地文件！", null, "确定");
				  	return;
			  	}
			}
		  	boolean hasNextChapter = !RecentViewItem.getNextContentId(item).equals("");				
			// mark_value, opus_id and content_id are parsed as decimal integers before the player
			// starts.
			PlayerLauncher.startPlayer(online, 
																 sUrl, 
																 Integer.parseInt(RecentViewItem.getMarkValue(item)),
																 Integer.parseInt(RecentViewItem.getOpusId(item)),
																 Integer.parseInt(RecentViewItem.getContentId(item)),																
																 hasNextChapter,
																 AppScreens.getInstance().getMainMenu());
		} else {
			PlayerLauncher.playVideo(RecentViewItem.getOpusName(item), 
									RecentViewItem.getUrl(item), 
									Integer.parseInt(RecentViewItem.getOpusId(item)),
									Integer.parseInt(RecentViewItem.getContentId(item)),
									AppManager.getInstance().getCurrent());
		}

		setFocus(true);
	}
}

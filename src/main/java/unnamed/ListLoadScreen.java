/*
 * List of hot search keywords on the search screen. loadData fills it from the hot-key API with up
 * to ten entries. Choosing a row copies it into the search field, and focus changes move the
 * selection.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

final class ListLoadScreen extends ListBase {
	/**
	 * Owning search screen; it is shown again after loading and is reached by the listeners.
	 */
	private final SearchScreen searchScreen;

	public ListLoadScreen(final SearchScreen searchScreen) {
		this.searchScreen = searchScreen;
		// No row is selected until the list gains focus.
		this.getModel().setSelectedIndex(-1);
		this.addActionListener(new ItemSelectListener(this, searchScreen));
		this.addFocusListener(new FocusListener(this, searchScreen));
	}

	public final void keyPressed(final int keyCode) {
		super.keyPressed(keyCode);
		// Pressing down on the last row marks the list as loading, unless it is already loading.
		if (AppManager.getInstance().getGameAction(keyCode) == Canvas.DOWN && this.getSelectedIndex() == this.getItemCount() - 1 && !this.isLoading()) {
			this.setLoading(true);
		}
	}

	public final void loadData() {
		// Blocking network call; a null result means the request failed.
		final String value = HttpClient.request(ApiConfig.baseUrl + ApiConfig.hotKeyQueryAction + "&page_size=10", false);
		// Returning before the try skips the finally block, so setLoaded and the repaint don't run
		// on this path.
		if (value == null) {
			final Dialogs dialogs = new Dialogs();
			dialogs.setContent(new Label("获取数据出错！"));
			dialogs.setTimeout(1000L);
			dialogs.show();
			return;
		}
		try {
			try {
				final JsonObject jsonObject = new JsonObject(value);
				final JsonArray jsonArray;
				// A missing or empty "list" array adds no rows, but the list is still marked
				// loaded.
				if (jsonObject.has("list") && (jsonArray = jsonObject.getJsonArray("list")).length() > 0) {
					for (int i = 0; i < jsonArray.length(); ++i) {
						// Each element must be an object whose "key" is a String.
						this.addItem((String) ((JsonObject)jsonArray.get(i)).get("key"));
					}
				}
			}
			catch (JsonException ex) {
				final Dialogs dialogs2 = new Dialogs();
				dialogs2.setContent(new Label("数据格式出错！"));
				dialogs2.setTimeout(1000L);
				dialogs2.show();
				return;
			}
		}
		finally {
			// Runs after a good parse and after a format error alike.
			this.setLoaded(true);
			((ListBase)this).getParentForm().repaint();
			// If a dialog is on top at this point, the search screen is shown in its place so that
			// the list becomes visible.
			Screen screen = AppManager.getInstance().getCurrent();
 		   if(screen instanceof Dialogs)
 			  searchScreen.show();
		}
	}

	static SearchScreen getScreen(final ListLoadScreen listLoadScreen) {
		return listLoadScreen.searchScreen;
	}
}

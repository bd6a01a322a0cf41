/*
 * Screen hosting an opus list with a pager below it. open records the title, the URL, the content
 * id (exposed as getExtra) and the previous screen, then swaps in a new list and pager. It then
 * shows itself and starts a loader thread for page 1. The back button returns to the previous
 * screen.
 */
package unnamed;

public final class OpusListScreen extends Screen {

	private OpusListCanvas list = null;
	private PagerPanel pager = null;
	private String url = null;
	private String extra;
	private Screen previous = null;

	public OpusListScreen() {
		setScrollable(false);
		Button backCommand = new BackCommand4(this, "后退");//Dismiss the screen

		Button addCommand = new Button("");//空白命令
		addCommand(addCommand);
		addCommand(backCommand);

	}

	public final void open(String title, String url, String contentId, Screen previous) {
		this.setTitle(title);

		this.url = url;
		// Kept for OpusListCanvas, which passes it on to the opus detail page.
		extra = contentId;

		this.previous = previous;

		// A repeated open removes the old components before adding new ones.
		if (list != null) {
			removeAll();
		}

		list = new OpusListCanvas(this);
		pager = new PagerPanel(list);

		setLayout(new BorderLayout());
		addComponent("Center", list);
		addComponent("South", pager);
		this.show();
		OpusListLoader opusListLoader = new OpusListLoader(this);
		opusListLoader.start();
	}

	static Screen getPrevious(OpusListScreen screen) {
		return screen.previous;
	}

	static OpusListCanvas getList(OpusListScreen screen) {
		return screen.list;
	}

	static String getUrl(OpusListScreen screen) {
		return screen.url;
	}

	static PagerPanel getPager(OpusListScreen screen) {
		return screen.pager;
	}

	static String getExtra(OpusListScreen screen) {
		return screen.extra;
	}
}

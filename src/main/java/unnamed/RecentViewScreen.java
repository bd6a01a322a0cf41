/*
 * Panel that lays out the recent-view list above its pager in a two-cell grid. Constructing it
 * starts a thread that immediately loads the first page.
 */
package unnamed;

public final class RecentViewScreen extends Panel {

	private RecentViewCanvas listCanvas = null;
	private PagerPanel pager = null;

	public RecentViewScreen() {

		setLayout(new GridLayout(2));

		listCanvas = new RecentViewCanvas(this);
		pager = new PagerPanel(listCanvas);

		addComponent(listCanvas);
		addComponent(pager);

		RecentViewLoader stopViewLoader = new RecentViewLoader(this);
		stopViewLoader.start();
	}

	static RecentViewCanvas getListCanvas(RecentViewScreen screen) {
		return screen.listCanvas;
	}

	static PagerPanel getPager(RecentViewScreen screen) {
		return screen.pager;
	}
}

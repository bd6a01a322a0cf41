package unnamed;

public final class RecentViewScreen extends Panel {

	private RecentViewCanvas listCanvas = null;
	private PagerPanel pager = null;

	public RecentViewScreen() {

		a(new GridLayout(2));

		listCanvas = new RecentViewCanvas(this);
		pager = new PagerPanel(listCanvas);

		h(listCanvas);
		h(pager);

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

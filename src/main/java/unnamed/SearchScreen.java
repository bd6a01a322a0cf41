package unnamed;

public final class SearchScreen extends Screen {

	private TextField searchField = null;
	private Label hintLabel = null;
	private ListLoadScreen resultCanvas = null;
	private SearchListScreen resultList = null;
	private PagerPanel pager;

	public SearchScreen() {
		f("搜索");

		Button searchCommand = new SearchCommand2(this, "搜索");
		f(searchCommand);
		Button backCommand = new BackCommand5(this, "后退");
		f(backCommand);

		a(new BorderLayout());

		Panel northPanel = new Panel(new GridLayout(2));

		searchField = new TextField();
		searchField.b(true);
		searchField.g("请输入搜索内容");
		hintLabel = new Label("搜索热词：");

		hintLabel.setUIID("Tab");
		hintLabel.getStyle().b(1);

		northPanel.h(searchField);
		northPanel.h(hintLabel);

		a((Object) "North", (CellRenderer) northPanel);

		resultCanvas = new ListLoadScreen(this);
		a((Object) "Center", (CellRenderer) resultCanvas);
	}

	static TextField getSearchField(SearchScreen screen) {
		return screen.searchField;
	}

	static void search(SearchScreen screen) {
		if (screen.resultCanvas != null) {
			screen.hintLabel.f("搜索结果：");
			screen.p(screen.searchField);
			screen.i(screen.resultCanvas);

			screen.resultCanvas = null;

			screen.resultList = new SearchListScreen(screen);
			screen.a((Object) "Center", (CellRenderer) screen.resultList);

			screen.pager = new PagerPanel(screen.resultList);

			screen.a((Object) "South", (CellRenderer) screen.pager);

		}

		screen.resultList.setKeyword(screen.searchField.o());

	}

	static ListLoadScreen getResultCanvas(SearchScreen screen) {
		return screen.resultCanvas;
	}

	static PagerPanel getPager(SearchScreen screen) {
		return screen.pager;
	}
}

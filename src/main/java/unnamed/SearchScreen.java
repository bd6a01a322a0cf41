/*
 * Search screen with a text field and a hint label on top. It starts with a ListLoadScreen in the
 * centre. The first search replaces that with a SearchListScreen and a pager below it. Every
 * search then passes the field's text to that list as its keyword.
 */
package unnamed;

public final class SearchScreen extends Screen {

	private TextField searchField = null;
	private Label hintLabel = null;
	private ListLoadScreen resultCanvas = null;
	private SearchListScreen resultList = null;
	private PagerPanel pager;

	public SearchScreen() {
		setTitle("搜索");

		Button searchCommand = new SearchCommand2(this, "搜索");
		addCommand(searchCommand);
		Button backCommand = new BackCommand5(this, "后退");
		addCommand(backCommand);

		setLayout(new BorderLayout());

		Panel northPanel = new Panel(new GridLayout(2));

		searchField = new TextField();
		searchField.setSingleLineTextArea(true);
		searchField.setHint("请输入搜索内容");
		hintLabel = new Label("搜索热词：");

		hintLabel.setUIID("Tab");
		hintLabel.getStyle().setAlignment(Style.LEFT);

		northPanel.addComponent(searchField);
		northPanel.addComponent(hintLabel);

		addComponent("North", northPanel);

		resultCanvas = new ListLoadScreen(this);
		addComponent("Center", resultCanvas);
	}

	static TextField getSearchField(SearchScreen screen) {
		return screen.searchField;
	}

	static void search(SearchScreen screen) {
		// resultCanvas is non-null only before the first search, so the result list and pager are
		// created once and reused for every later search.
		if (screen.resultCanvas != null) {
			screen.hintLabel.setText("搜索结果：");
			// Focus moves to the search field before the centre component is swapped out.
			screen.setFocused(screen.searchField);
			screen.removeComponent(screen.resultCanvas);

			screen.resultCanvas = null;

			screen.resultList = new SearchListScreen(screen);
			screen.addComponent("Center", screen.resultList);

			screen.pager = new PagerPanel(screen.resultList);

			screen.addComponent("South", screen.pager);

		}

		// Runs on every search, including the first, after the list has been created.
		screen.resultList.setKeyword(screen.searchField.getText());

	}

	static ListLoadScreen getResultCanvas(SearchScreen screen) {
		return screen.resultCanvas;
	}

	static PagerPanel getPager(SearchScreen screen) {
		return screen.pager;
	}
}

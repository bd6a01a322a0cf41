/*
 * Search button: blank or whitespace-only input shows a prompt dialog, and otherwise
 * SearchScreen.search runs with the field's text.
 */
package unnamed;

final class SearchCommand2 extends Button {
	private final SearchScreen screen;

	SearchCommand2(SearchScreen screen, String label) {
		super(label);
		this.screen = screen;
	}

	public final void actionPerformed(ActionEvent e) {
		// 检查是否输入了搜索内容，没有输入的话不进行搜索
		if (SearchScreen.getSearchField(screen).getText().trim().equals("")) {
			Dialogs.show("提示", "请输入搜索内容！",null, "ok");
			return;
		}

		SearchScreen.search(screen);

	}

}

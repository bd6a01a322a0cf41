/*
 * Search button that shows a new SearchScreen and then starts a RefreshThread2 on it.
 */
package unnamed;

final class SearchCommand extends Button {
    SearchCommand(MainMenu mainMenu, String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        SearchScreen searchScreen;
        (searchScreen = new SearchScreen()).show();
        new RefreshThread2(searchScreen).start();
    }
}

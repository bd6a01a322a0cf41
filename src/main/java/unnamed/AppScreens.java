/*
 * Holds one shared instance of each main screen and page, each built on the first call to its
 * getter and returned on every later call. The holder itself is created when the class loads, so
 * getInstance always returns the same object. MainMenu's constructor asks this holder for its four
 * tab pages, and buttons such as OkCommand and ReturnCommand ask it for the menu to return to.
 */
package unnamed;

public final class AppScreens {
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final AppScreens instance = new AppScreens();

    private MainMenu mainMenu;

    private OpusListScreen opusListScreen;

    private CommentListScreen commentListScreen;

    private OpusDetailPage opusDetailPage;

    private MainTabPage mainTabPage;

    private CartoonHomePage cartoonHomePage;

    private HomeActivity homeActivity;

    private PlaceholderView placeholderView;

    /**
     * Private so that the static field holds the only instance.
     */
    private AppScreens() {
    }

    public static AppScreens getInstance() {
        return instance;
    }

    /**
     * Building the menu also builds the four tab pages through the getters below, because
     * MainMenu's constructor requests them.
     */
    public final MainMenu getMainMenu() {
        if (mainMenu == null) {
            mainMenu = new MainMenu();
        }
        return mainMenu;
    }

    public final OpusListScreen getOpusListScreen() {
        if (opusListScreen == null) {
            opusListScreen = new OpusListScreen();
        }
        return opusListScreen;
    }

    public final CommentListScreen getCommentListScreen() {
        if (commentListScreen == null) {
            commentListScreen = new CommentListScreen();
        }
        return commentListScreen;
    }

    public final OpusDetailPage getOpusDetailPage() {
        if (opusDetailPage == null) {
            opusDetailPage = new OpusDetailPage();
        }
        return opusDetailPage;
    }

    public final MainTabPage getMainTabPage() {
        if (mainTabPage == null) {
            mainTabPage = new MainTabPage();
        }
        return mainTabPage;
    }

    public final CartoonHomePage getCartoonHomePage() {
        if (cartoonHomePage == null) {
            cartoonHomePage = new CartoonHomePage();
        }
        return cartoonHomePage;
    }

    public final HomeActivity getHomeActivity() {
        if (homeActivity == null) {
            homeActivity = new HomeActivity();
        }
        return homeActivity;
    }

    public final PlaceholderView getPlaceholderView() {
        if (placeholderView == null) {
            placeholderView = new PlaceholderView();
        }
        return placeholderView;
    }
}

package unnamed;

public final class AppScreens {
    private static final AppScreens instance = new AppScreens();

    private MainMenu mainMenu;

    private OpusListScreen opusListScreen;

    private CommentListScreen commentListScreen;

    private OpusDetailPage opusDetailPage;

    private MainTabPage mainTabPage;

    private CartoonHomePage cartoonHomePage;

    private HomeActivity homeActivity;

    private PlaceholderView placeholderView;

    private AppScreens() {
    }

    public static AppScreens getInstance() {
        return instance;
    }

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
    public static AppScreens a() { return getInstance(); }
    public final MainMenu b() { return getMainMenu(); }
    public final OpusListScreen c() { return getOpusListScreen(); }
    public final OpusDetailPage e() { return getOpusDetailPage(); }
    public final MainMenu getHome() { return getMainMenu(); }
    public final MainMenu getHomeScreen() { return getMainMenu(); }
    public final MainMenu getMainScreen() { return getMainMenu(); }
    public final MainMenu getScreenManager() { return getMainMenu(); }
    public final MainMenu getCurrent() { return getMainMenu(); }
    public final OpusListScreen getPlayScreen() { return getOpusListScreen(); }
    public final OpusDetailPage getOpusNavigator() { return getOpusDetailPage(); }
    public final OpusDetailPage getPlayer() { return getOpusDetailPage(); }
    public final CommentListScreen getSharer() { return getCommentListScreen(); }
}

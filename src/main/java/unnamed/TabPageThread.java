/*
 * Runs, on its own thread, the one load method that fits the page's type and the tab index. Index
 * 0 and index 1 pick the first two loaders, and any other index picks the third.
 */
package unnamed;

/** Loads one tab of the comic or the cartoon page (see TabPageLoader). */
final class TabPageThread extends Thread {
    private final Panel page;
    private final int tab;

    TabPageThread(Panel page, int tab) {
        this.page = page;
        this.tab = tab;
    }

    public final void run() {
        if (page instanceof CartoonHomePage) {
            CartoonHomePage comics = (CartoonHomePage) page;
            if (tab == 0) {
                comics.loadHomePage();
            } else if (tab == 1) {
                comics.loadRankPage();
            } else {
                comics.loadCategoryPage();
            }
        } else {
            // Any page that is not a CartoonHomePage is cast here, so a Panel of a third type
            // fails with ClassCastException on this thread.
            HomeActivity cartoons = (HomeActivity) page;
            if (tab == 0) {
                cartoons.loadHome();
            } else if (tab == 1) {
                cartoons.loadCartoonSection();
            } else {
                cartoons.loadCategories();
            }
        }
    }
}

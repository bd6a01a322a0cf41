/*
 * Downloads the three recommendation images named by the home page's recommended items and builds
 * an image gallery from them. It puts that gallery at the top of the home panel in place of the
 * placeholder gallery. The new gallery is stored through setContentList, so RecommendPlayListener
 * and RecommendSelectionListener read it when they reach the page through getOwner. The thread
 * then shows the main menu again.
 */
package unnamed;

final class RecommendLoaderThread extends Thread {
    private final CartoonHomePage owner;

    RecommendLoaderThread(CartoonHomePage cartoonHomePage) {
        this.owner = cartoonHomePage;
    }

    @Override
    public final void run() {
        Icon[] recommendIcons = new Icon[3];
        recommendIcons[0] = HttpClient.fetchIcon(CartoonHomePage.getRecommendedItems(this.owner)[0].opusUrl);
        recommendIcons[1] = HttpClient.fetchIcon(CartoonHomePage.getRecommendedItems(this.owner)[1].opusUrl);
        recommendIcons[2] = HttpClient.fetchIcon(CartoonHomePage.getRecommendedItems(this.owner)[2].opusUrl);
        ListItem[] listItems = new ListItem[3];
        for (int i = 0; i < 3; i++) {
            listItems[i] = new ListItem(recommendIcons[i]);
        }
        this.owner.homePage.removeComponent(CartoonHomePage.getContentList(this.owner));
        ListGalleryBuilder listBuilder = new ListGalleryBuilder();
        CartoonHomePage.setContentList(this.owner, listBuilder.buildList(listItems));
        this.owner.homePage.insertAt(0, CartoonHomePage.getContentList(this.owner));
        CartoonHomePage.getContentList(this.owner).setRecyclable(false);
        CartoonHomePage.getContentList(this.owner).addActionListener(new RecommendPlayListener(this));
        CartoonHomePage.getContentList(this.owner).addSelectionListener(new RecommendSelectionListener(this));
        AppScreens.getInstance().getMainMenu().show();
    }

    static CartoonHomePage getOwner(RecommendLoaderThread recommendLoaderThread) {
        return recommendLoaderThread.owner;
    }
}

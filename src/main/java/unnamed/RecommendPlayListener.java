/*
 * Opens the detail page for the recommended work at the gallery's selected index with the main
 * menu, then refocuses the gallery. It reaches both the items and the gallery through the loader
 * thread's owner.
 */
package unnamed;

final class RecommendPlayListener implements ActionListener {
    private final RecommendLoaderThread owner;

    RecommendPlayListener(RecommendLoaderThread recommendLoaderThread) {
        this.owner = recommendLoaderThread;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AppScreens.getInstance().getOpusDetailPage().open(
            CartoonHomePage.getRecommendedItems(RecommendLoaderThread.getOwner(this.owner))[CartoonHomePage
                .getContentList(RecommendLoaderThread.getOwner(this.owner)).getSelectedIndex()].opusId,
            "2", AppScreens.getInstance().getMainMenu());
        CartoonHomePage.getContentList(RecommendLoaderThread.getOwner(this.owner)).setFocus(true);
    }
}

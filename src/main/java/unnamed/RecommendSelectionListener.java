/*
 * Keeps the banner in step with the gallery: on each selection change it shows the name of the
 * recommended item at the gallery's selected index, and it ignores both event arguments.
 */
package unnamed;

final class RecommendSelectionListener implements SelectionListener {
    private final RecommendLoaderThread owner;

    RecommendSelectionListener(RecommendLoaderThread recommendLoaderThread) {
        this.owner = recommendLoaderThread;
    }

    @Override
    public final void selectionChanged(int oldIndex, int newIndex) {
        CartoonHomePage.getBannerBar(RecommendLoaderThread.getOwner(this.owner)).setText(
            CartoonHomePage.getRecommendedItems(RecommendLoaderThread.getOwner(this.owner))[CartoonHomePage
                .getContentList(RecommendLoaderThread.getOwner(this.owner)).getSelectedIndex()].opusName);
    }
}

/*
 * Handles a press on the recommendation gallery: the selected row indexes the activity's three
 * opus items, and the detail page opens only when that id is not the placeholder "-1". Focus
 * returns to the gallery either way.
 */
package unnamed;

final class PlayCurrentListener implements ActionListener {
    private final ImageLoaderThread thread;

    PlayCurrentListener(ImageLoaderThread thread) {
        this.thread = thread;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!HomeActivity.getOpusItems(ImageLoaderThread.getActivity(this.thread))[HomeActivity.getContentList(ImageLoaderThread.getActivity(this.thread)).getSelectedIndex()].opusId.equals("-1"))
            AppScreens.getInstance().getOpusDetailPage().open(HomeActivity.getOpusItems(ImageLoaderThread.getActivity(this.thread))[HomeActivity.getContentList(ImageLoaderThread.getActivity(this.thread)).getSelectedIndex()].opusId, "4", AppScreens.getInstance().getMainMenu());
        HomeActivity.getContentList(ImageLoaderThread.getActivity(this.thread)).setFocus(true);
    }
}

/*
 * When the gallery selection moves, sets the header label to the selected opus's name, which is
 * looked up from the gallery's current selected index.
 */
package unnamed;

final class TitleChangeListener implements SelectionListener {
    private final ImageLoaderThread thread;

    TitleChangeListener(ImageLoaderThread thread) {
        this.thread = thread;
    }

    public final void selectionChanged(int oldIndex, int newIndex) {
        HomeActivity.getHeaderBar(ImageLoaderThread.getActivity(this.thread)).setText(HomeActivity.getOpusItems(ImageLoaderThread.getActivity(this.thread))[HomeActivity.getContentList(ImageLoaderThread.getActivity(this.thread)).getSelectedIndex()].opusName);
    }
}

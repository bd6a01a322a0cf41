/*
 * Started once by loadHome after the recommend tab is built, this thread fetches one icon per
 * recommendation slot and replaces the placeholder gallery with one that opens the chosen slot and
 * retitles the header.
 */
package unnamed;

final class ImageLoaderThread extends Thread {
    private final HomeActivity activity;

    ImageLoaderThread(HomeActivity activity) {
        this.activity = activity;
    }

    // Downloads the recommendation images and replaces the placeholder gallery
    @Override public final void run() {
        Icon[] icons = new Icon[3];
        
        // All three slots are read unconditionally; loadHome pads the array so each index is
        // non-null, and placeholder slots carry an empty URL.
        icons[0] = HttpClient.fetchIcon(HomeActivity.getOpusItems(this.activity)[0].opusUrl);
        icons[1] = HttpClient.fetchIcon(HomeActivity.getOpusItems(this.activity)[1].opusUrl);
        icons[2] = HttpClient.fetchIcon(HomeActivity.getOpusItems(this.activity)[2].opusUrl);

        ListItem[] items = new ListItem[3];
        
        for (int i = 0; i < 3; i++)
            items[i] = new ListItem(icons[i]);

        this.activity.recommendTab.removeComponent(HomeActivity.getContentList(this.activity));
        
        ListGalleryBuilder builder = new ListGalleryBuilder();
        HomeActivity.setContentList(this.activity, builder.buildList(items));
        // Index 0 puts the new gallery back above the header label, where the removed one was.
        this.activity.recommendTab.insertAt(0, HomeActivity.getContentList(this.activity));
        
        HomeActivity.getContentList(this.activity).setRecyclable(false);
        HomeActivity.getContentList(this.activity).addActionListener(new PlayCurrentListener(this));
        HomeActivity.getContentList(this.activity).addSelectionListener(new TitleChangeListener(this));

        AppScreens.getInstance().getMainMenu().show();
    }

    static HomeActivity getActivity(ImageLoaderThread thread) {
        return thread.activity;
    }
}

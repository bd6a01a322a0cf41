/*
 * Opens the opus list screen for one rank-tab node, titled with the node name and given that
 * node's unpaged list query URL and channel "4".
 */
package unnamed;

final class CartoonMoreListener implements ActionListener {
    private final String title;
    private final String url;

    CartoonMoreListener(HomeActivity activity, String title, String url) {
        this.title = title;
        this.url = url;
    }

    public final void actionPerformed(ActionEvent e) {
        AppScreens.getInstance().getOpusListScreen().open(this.title, this.url, "4", AppScreens.getInstance().getMainMenu());
    }
}

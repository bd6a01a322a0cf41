/*
 * Handles a ranking section's "more" button by opening the list screen with the section name, its
 * unpaged address and the main menu.
 */
package unnamed;

final class RankNodeClickListener implements ActionListener {
    private final String nodeName;
    private final String nodeUrl;

    RankNodeClickListener(CartoonHomePage cartoonHomePage, String nodeName, String nodeUrl) {
        this.nodeName = nodeName;
        this.nodeUrl = nodeUrl;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AppScreens.getInstance().getOpusListScreen().open(this.nodeName, this.nodeUrl, "2",
            AppScreens.getInstance().getMainMenu());
    }
}

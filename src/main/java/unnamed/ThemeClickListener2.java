/*
 * Opens the opus list screen for the category picked in the category tab, building the content URL
 * from the theme id and channel 4 and using the theme name as the title. Focus goes back to the
 * list afterwards.
 */
package unnamed;

final class ThemeClickListener2 implements ActionListener {
    private final ListBase list;
    private final ThemeItem[] themes;

    ThemeClickListener2(HomeActivity activity, ListBase listBase, ThemeItem[] themeItems) {
        this.list = listBase;
        this.themes = themeItems;
    }

    public final void actionPerformed(ActionEvent e) {
        int position = this.list.getSelectedIndex();
        String url = new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.categoryContentAction).append("&theme_id=").append(this.themes[position].themeId).append("&chann_id=4").toString();
        AppScreens.getInstance().getOpusListScreen().open(this.themes[position].themeName, url, "4", AppScreens.getInstance().getMainMenu());
        this.list.setFocus(true);
    }
}

/*
 * Builds a category content address from the selected theme's id and opens the list screen titled
 * with that theme's name, then refocuses the list. The themes array must follow the same order as
 * the list rows.
 */
package unnamed;

final class ThemeClickListener implements ActionListener {
    private final ListBase list;
    private final ThemeData[] themes;

    ThemeClickListener(CartoonHomePage cartoonHomePage, ListBase list, ThemeData[] themes) {
        this.list = list;
        this.themes = themes;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        int selectedIndex = this.list.getSelectedIndex();
        String url = ApiConfig.baseUrl + ApiConfig.categoryContentAction + "&theme_id=" + this.themes[selectedIndex].themeId + "&chann_id=2";
        AppScreens.getInstance().getOpusListScreen().open(this.themes[selectedIndex].themeName, url, "2",
            AppScreens.getInstance().getMainMenu());
        this.list.setFocus(true);
    }
}

/*
 * Holder for one category's theme id, theme name and opus name.
 */
package unnamed;

final class ThemeItem {
    public String themeId;
    public String opusName;
    public String themeName;

    ThemeItem(HomeActivity activity) {
    }
}

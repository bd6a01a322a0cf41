/*
 * Holds one category entry's theme id, work name and theme name; the constructor ignores its
 * argument.
 */
package unnamed;

final class ThemeData {
    public String themeId;
    public String opusName;
    public String themeName;

    ThemeData(CartoonHomePage cartoonHomePage) {
    }
}

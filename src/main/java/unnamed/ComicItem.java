/*
 * Carries one work's id, name and address; the constructor ignores its argument.
 */
package unnamed;

public final class ComicItem {
    public String opusId;
    public String opusName;
    public String opusUrl;

    public ComicItem(CartoonHomePage cartoonHomePage) {
    }
}

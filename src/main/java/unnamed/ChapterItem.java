/*
 * Holds one chapter row, a title and a count, read through static accessors; the list argument is
 * not stored.
 */
package unnamed;

final class ChapterItem {
    private String title = null;

    private int index;

    ChapterItem(ChapterList list, String name, int cnt) {
        title = name;
        index = cnt;
    }

    static String getTitle(ChapterItem info) {
        return info.title;
    }

    static int getIndex(ChapterItem info) {
        return info.index;
    }
}

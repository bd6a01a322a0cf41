package unnamed;

/**
 * One download task of the registry kept by BookmarkStore: name and author are its two keys,
 * coverUrl the source URL, link the local file path, total the size in bytes and coverName the
 * bytes done; checked means animation.
 */
public final class BookInfo {

    public boolean checked;
    public String name;
    public String author;
    public String coverUrl;
    public String link;
    public int total;
    /**
     * Bytes done so far; with total it gives the progress, e.g. 512 of 2048 is a quarter.
     */
    public int coverName;

    public BookInfo(BookmarkStore store, String name, String author, String coverUrl, String link,
            int total, int coverName) {
        this.name = name;
        this.author = author;
        this.coverUrl = coverUrl;
        this.link = link;
        this.total = total;
        this.coverName = coverName;
    }
}

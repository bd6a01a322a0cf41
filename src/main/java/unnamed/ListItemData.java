package unnamed;

/** One row of a two-column list (ListRenderer): a name and a detail text. */
public final class ListItemData {

    private final String name;
    private final String detail;

    public ListItemData(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}

package unnamed;

/**
 * Implemented by SearchListScreen, whose setKeyword asks for page 1 first.
 */
public interface PagedLoader {
    /**
     * 加载指定页数的数据
     */
    void loadPage(int page);
}

package unnamed;

/** Screen metrics singleton: a pixel unit (the default font height) for text-area heights. */
public class ScreenMetrics {
    private static ScreenMetrics instance;

    public static synchronized ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
        }
        return instance;
    }

    public int unitSize() {
        return FontManager.getDefaultFont().getHeight();
    }
}

package unnamed;

/**
 * 下载管理标签页。
 */
public final class DownloadTab extends Panel {
    public DownloadTab() {
    }
}

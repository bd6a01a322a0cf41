package com.brinofen.cartoon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

/**
 * 下载管理: a chapter the chapter list hands over (ApiConfig.downloadCallback.onPlay) is a task with a
 * progress bar; start fetches it from the content stand-in into the download folder, stop keeps what
 * came and start goes on from there, 删除 drops the task and its file; without a folder it says so.
 */
public class DownloadTest {
    static final String MEDIA = "http://wap.comic.example/files/media/episode1.3gp";
    static final String BOOK = "http://wap.comic.example/files/books/full/sample1.bk"; // auth_content's download_url
    static final File FILES = new File(System.getProperty("user.home"), ".microemulator/filesystem");

    private Object menu;

    @BeforeClass
    public static void serve() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
    }

    /** A new user's phone: no RMS (so no download folder and no tasks), no files; then the home screen. */
    @Before
    public void startHome() throws Exception {
        // An earlier test may have set a slow rate. Tests that need a rate set their own after
        // this.
        System.clearProperty("standin.filesBytesPerSecond");
        // Dropping suite-null clears the record stores, so there is no saved folder and no tasks.
        // Dropping c/Cartoon clears downloads. Only one level is emptied, and a missing folder is
        // skipped.
        for (File dir : new File[] {new File(FILES.getParentFile(), "suite-null"), new File(FILES, "c/Cartoon")}) {
            for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
                f.delete();
            }
            dir.delete();
        }
        Emulator.home();
        menu = Emulator.screen();
    }

    /** The folder 设置 → 下载路径 makes (FileBrowserTest), as the download path. */
    static void useFolder() throws Exception {
        new File(FILES, "c/Cartoon").mkdirs();
        // Sets the static path directly, as 设置 would save it. The folder is made first, because
        // start refuses a path whose folder is missing.
        Emulator.type("ApiConfig").getField("downloadPath").set(null, "file:///c/Cartoon/");
    }

    /** Adds a task as the chapter list's 下载 does; returns its item in 下载管理. */
    static Object download(boolean animation, String opus, String chapter, String url, String fileName) throws Exception {
        Object list = Emulator.field(Emulator.type("ApiConfig"), "downloadCallback");
        Emulator.call(list, "onPlay", animation, opus, chapter, url, fileName);
        // onPlay appends the task, so it is the last component of the list.
        Object item = Emulator.call(list, "getComponentAt", ((Integer) Emulator.call(list, "getComponentCount")).intValue() - 1);
        Emulator.waitFor(() -> focusIn(Emulator.screen(), item)); // the new task's name takes the focus when it is next painted
        return item;
    }

    /** The registry entry of a task: [source URL, file path, total, done], or null. */
    static String entry(boolean animation, String opus, String chapter) throws Exception {
        // Record 2 of store "10001" holds animation tasks and record 1 holds comics. The entry is
        // the text from '[' to the next ']' after `"chapter":[`. It is null if the record is
        // missing, the chapter key is absent, or the opus name appears nowhere in the record.
        String record = (String) Emulator.call(Emulator.type("RecordStoreUtil"), "readRecord", "10001", animation ? 2 : 1);
        int at = record == null ? -1 : record.indexOf("\"" + chapter + "\":[");
        return at < 0 || !record.contains(opus) ? null : record.substring(record.indexOf('[', at), record.indexOf(']', at) + 1);
    }

    private boolean running(Object item) throws Exception {
        // A running task reads with `started` false, and the checks after start and stop rely on
        // that.
        return !((Boolean) Emulator.field(item, "started")).booleanValue();
    }

    private int percent(Object item) throws Exception {
        return ((Byte) Emulator.field(Emulator.field(item, "progressBar"), "percent")).intValue();
    }

    private static boolean focusIn(Object screen, Object item) throws Exception {
        for (Object c = Emulator.field(screen, "focused"); c != null; c = Emulator.call(c, "getParent")) {
            if (c == item) {
                return true;
            }
        }
        return false;
    }

    /** Moves the focus down (or up) into the item, then right onto one of its buttons. */
    static void focus(Object screen, Object item, String button) throws Exception {
        // Eight presses down, then up to eight up, so the item is reached within 16 presses before
        // the assert.
        for (int i = 0; i < 16 && !focusIn(screen, item); i++) {
            Emulator.press(i < 8 ? "DOWN" : "UP");
        }
        // At most two RIGHTs move from the task's name through its buttons.
        for (int i = 0; i < 2 && Emulator.field(screen, "focused") != Emulator.field(item, button); i++) {
            Emulator.press("RIGHT");
        }
        assertEquals(Emulator.field(item, button), Emulator.field(screen, "focused"));
    }

    @Test
    public void chapterDownloadsStopsAndGoesOn() throws Exception {
        useFolder();
        // At 10000 bytes a second, the 40000-byte file takes about 4 s, which leaves time to stop
        // it partway.
        System.setProperty("standin.filesBytesPerSecond", "10000"); // 4 s for the 40000 bytes
        Object item = download(true, "猫咪动画", "第1集", MEDIA, "201_2001.3gp");
        String shown = Emulator.texts(menu);
        assertTrue(shown.contains("《猫咪动画》第1集"));
        assertFalse(shown.contains("无下载任务"));
        assertEquals("ProgressBar", Emulator.call(Emulator.field(item, "progressBar"), "getClass").toString().replaceAll(".*\\.", ""));

        focus(menu, item, "pauseBtn");
        Emulator.press("SELECT"); // start
        assertTrue(running(item));
        assertTrue(Emulator.waitFor(() -> percent(item) > 0));
        Emulator.press("SELECT"); // stop
        assertTrue(Emulator.waitFor(() -> !running(item)));
        File file = new File(FILES, "c/Cartoon/201_2001.3gp");
        long kept = file.length();
        // A stop keeps what came so far: more than nothing, less than the whole file.
        assertTrue(kept > 0 && kept < 40000);
        // Total stays 40000, and done equals the bytes on disk; the next start resumes from there.
        assertEquals("[\"" + MEDIA + "\",\"file:///c/Cartoon/201_2001.3gp\",40000," + kept + "]", entry(true, "猫咪动画", "第1集"));
        // 40000 bytes / 1024 = 39.06, shown as 39K.
        assertTrue(Emulator.texts(menu).contains("/39K"));

        System.clearProperty("standin.filesBytesPerSecond");
        // With no rate set, the rest comes at full speed.
        Emulator.press("SELECT"); // start again: the rest, from byte `kept`
        // A finished task leaves the list.
        assertTrue(Emulator.waitFor(() -> !Emulator.texts(menu).contains("第1集")));
        // Equal bytes show the resume appended from `kept` with no gap and no repeat.
        assertArrayEquals(Files.readAllBytes(new File("stubs/contentserver/files/media/episode1.3gp").toPath()), Files.readAllBytes(file.toPath()));
        assertEquals("[\"" + MEDIA + "\",\"file:///c/Cartoon/201_2001.3gp\",40000,40000]", entry(true, "猫咪动画", "第1集"));
        assertTrue(Emulator.texts(menu).contains("无下载任务"));
    }

    @Test
    public void aLargeFileShowsItsSizeAndProgress() throws Exception {
        useFolder();
        File large = new File("stubs/contentserver/files/media/large.3gp");
        // Removed in the finally block, and also at JVM exit if the run is cut short.
        large.deleteOnExit();
        try (RandomAccessFile f = new RandomAccessFile(large, "rw")) {
            // Makes a 30,000,000-byte file without writing it; 30000000 / 1048576 = 28.61M.
            f.setLength(30000000);
        }
        try {
            System.setProperty("standin.filesBytesPerSecond", "10000000"); // 3 s for the 30 MB
            Object item = download(true, "猫咪动画", "第2集", "http://wap.comic.example/files/media/large.3gp", "201_2002.3gp");
            focus(menu, item, "pauseBtn");
            Emulator.press("SELECT"); // start
            // Stopped at 80% or more, done is at least 0.8 × 28.61 = 22.89M, so the label matches
            // 2d.ddM/28.61M.
            assertTrue(Emulator.waitFor(() -> percent(item) >= 80));
            Emulator.press("SELECT"); // stop
            assertTrue(Emulator.waitFor(() -> !running(item)));
            assertTrue(((String) Emulator.call(Emulator.field(item, "sizeLabel"), "getText")).matches("2\\d\\.\\d\\dM/28\\.61M"));
        } finally {
            large.delete();
        }
    }

    /** Closes the message box the task shows, after checking its text. */
    private void says(String text) throws Exception {
        assertTrue(Emulator.waitFor(() -> Emulator.texts(Emulator.screen()).contains(text)));
        // SOFT1 closes the message box and returns to 下载管理.
        Emulator.press("SOFT1");
        assertEquals(menu, Emulator.screen());
    }

    @Test
    public void withoutItsFolderATaskSaysSo() throws Exception {
        // There is no useFolder here, so no download path is saved yet.
        Object item = download(false, "海贼少年", "第1话", BOOK, "101_1001.bk");
        focus(menu, item, "pauseBtn");
        Emulator.press("SELECT");
        says("请设置下载目录");
        assertFalse(running(item));
        // startHome removed c/Cartoon, so the path names a folder that does not exist.
        Emulator.type("ApiConfig").getField("downloadPath").set(null, "file:///c/Cartoon/"); // saved, but the folder is gone
        Emulator.press("SELECT");
        says("下载路径不存在");
        assertFalse(running(item));
        assertTrue(Emulator.texts(menu).contains("《海贼少年》第1话"));
    }

    @Test
    public void aFailedFetchSaysSoAndOnlyOneTaskRuns() throws Exception {
        useFolder();
        // The slow rate keeps the first task running while the second is started.
        System.setProperty("standin.filesBytesPerSecond", "10000");
        Object first = download(true, "猫咪动画", "第1集", MEDIA, "201_2001.3gp");
        // The server has no episode9, so this fetch fails.
        Object gone = download(true, "猫咪动画", "第9集", "http://wap.comic.example/files/media/episode9.3gp", "201_2009.3gp");
        focus(menu, first, "pauseBtn");
        Emulator.press("SELECT");
        focus(menu, gone, "pauseBtn");
        Emulator.press("SELECT");
        // While one task runs, starting another is refused.
        says("只能开始1个任务");
        focus(menu, first, "pauseBtn");
        Emulator.press("SELECT"); // stop the first
        assertTrue(Emulator.waitFor(() -> !running(first)));
        focus(menu, gone, "pauseBtn");
        Emulator.press("SELECT");
        says("下载失败，请检查网络！");
        assertFalse(running(gone));
    }

    @Test
    public void deleteDropsTheTaskAndItsFile() throws Exception {
        useFolder();
        System.setProperty("standin.filesBytesPerSecond", "10000");
        Object item = download(true, "猫咪动画", "第1集", MEDIA, "201_2001.3gp");
        focus(menu, item, "pauseBtn");
        Emulator.press("SELECT");
        File file = new File(FILES, "c/Cartoon/201_2001.3gp");
        assertTrue(Emulator.waitFor(() -> file.length() > 0));
        // From pauseBtn, RIGHT moves to 删除.
        Emulator.press("RIGHT"); // 删除, while it runs
        Emulator.press("SELECT");
        // The partial file goes too, even mid-download.
        assertFalse(file.exists());
        assertNull(entry(true, "猫咪动画", "第1集"));
        assertEquals(menu, Emulator.screen());
        assertTrue(Emulator.texts(menu).contains("无下载任务"));
    }
}

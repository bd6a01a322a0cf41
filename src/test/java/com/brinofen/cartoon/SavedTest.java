/*
 * Checks the screens of finished downloads under 下载管理. Before each test, a fresh home screen is
 * started through a DownloadTest instance, and two comic chapters of opus 101 are downloaded into
 * a folder and run to the end. The comic list is then opened and its single opus selected, so each
 * test starts on the chapter list of 海贼少年. finish, open and chapter move focus and press keys
 * through DownloadTest's static helpers.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

/** The finished downloads (下载管理 → 已下载漫画, 已下载动画): by opus, then its chapters; 观看 reads or plays one from its file, 删除 drops it. */
public class SavedTest {
    /**
     * Kept only for its instance method startHome; the other DownloadTest helpers used here are
     * static.
     */
    private final DownloadTest phone = new DownloadTest();
    private Object menu;

    @BeforeClass
    public static void serve() throws Exception {
        // The same server set-up as DownloadTest, run once for the class.
        DownloadTest.serve();
    }

    /** A new user's phone with a download folder and two comic chapters downloaded from 下载管理. */
    @Before
    public void downloaded() throws Exception {
        phone.startHome();
        menu = Emulator.screen();
        DownloadTest.useFolder();
        // The label takes the fourth digit of the id, so 1001 gives 第1话 and 1002 gives 第2话. The
        // file name joins opus and chapter, e.g. 101_1001.bk.
        for (String chapter : new String[] {"1001", "1002"}) {
            finish(DownloadTest.download(false, "海贼少年", "第" + chapter.charAt(3) + "话", DownloadTest.BOOK, "101_" + chapter + ".bk"));
        }
        open("comicBtn");
        assertEquals("漫画", Emulator.call(Emulator.screen(), "getTitle"));
        // One row per opus with its chapter count, so two chapters give 海贼少年(共2话).
        assertEquals("海贼少年(共2话)\n", Emulator.texts(Emulator.screen()));
        Emulator.press("SELECT");
        assertEquals("海贼少年", Emulator.call(Emulator.screen(), "getTitle"));
    }

    /** Starts the task in 下载管理 and waits until it is done. */
    private void finish(Object item) throws Exception {
        DownloadTest.focus(menu, item, "pauseBtn");
        Emulator.press("SELECT");
        // A task counts as done once its item has left its parent, i.e. getParent returns null.
        assertTrue(Emulator.waitFor(() -> Emulator.call(item, "getParent") == null));
    }

    /** Opens the finished downloads of 下载管理 that the button (comicBtn, cartoonBtn) names. */
    private void open(String button) throws Exception {
        // The download page is reached through AppScreens' main tab page; focus goes to the named
        // button inside its first component.
        Object pages = Emulator.call(Emulator.call(Emulator.type("AppScreens"), "getInstance"), "getMainTabPage");
        DownloadTest.focus(menu, Emulator.call(Emulator.field(pages, "downloadPage"), "getComponentAt", 0), button);
        Emulator.press("SELECT");
    }

    private Object chapter(int n) throws Exception {
        // In the chapter list, the n-th component of the screen is the n-th chapter row.
        return Emulator.call(Emulator.screen(), "getComponentAt", n);
    }

    @Test
    public void watchReadsTheChapterFromItsFile() throws Exception {
        Object saved = Emulator.screen();
        assertTrue(Emulator.texts(saved).contains("第1话"));
        assertTrue(Emulator.texts(saved).contains("观看"));
        Object first = chapter(0);
        String path = (String) Emulator.field(first, "path");
        DownloadTest.focus(saved, first, "watchButton");
        Emulator.press("SELECT"); // 观看
        Class state = Emulator.type("GlobalState");
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("BookCanvas")));
        assertEquals(path, Emulator.field(state, "bookUrl"));
        assertEquals("file:///c/Cartoon/101_" + Emulator.field(state, "playY") + ".bk", path);
        assertEquals(Boolean.FALSE, Emulator.field(state, "online"));
        assertEquals(101, Emulator.field(state, "playX"));
        // its first page, from the file
        assertTrue(Emulator.waitFor(() -> {
            // stage stays null until the reader has one, so it is checked before ready and index;
            // index 0 is the first page.
            Object stage = Emulator.field(Emulator.field(Emulator.type("BookCanvas"), "instance"), "stage");
            return stage != null && Boolean.TRUE.equals(Emulator.field(stage, "ready")) && Integer.valueOf(0).equals(Emulator.field(stage, "index"));
        }));
    }

    @Test
    public void watchPlaysASavedCartoon() throws Exception {
        Emulator.press("SOFT2");
        Emulator.press("SOFT2"); // 后退 twice, to the home screen
        // The cartoon goes through the same download path as the comics, with true and the MEDIA
        // folder.
        finish(DownloadTest.download(true, "猫咪动画", "第1集", DownloadTest.MEDIA, "201_2001.3gp"));
        open("cartoonBtn");
        assertEquals("猫咪动画(共1话)\n", Emulator.texts(Emulator.screen()));
        Emulator.press("SELECT");
        Object saved = Emulator.screen();
        DownloadTest.focus(saved, chapter(0), "watchButton");
        Emulator.press("SELECT"); // 观看
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("VideoPlayerCanvas")));
        assertEquals("file:///c/Cartoon/201_2001.3gp", Emulator.field(Emulator.current(), "url"));
        Emulator.press("SOFT2"); // the player's 返回
        // The player's 返回 must bring back the same saved-chapter screen with ToolkitCanvas current
        // again.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == saved && Emulator.current().getClass().getSimpleName().equals("ToolkitCanvas")));
    }

    @Test
    public void deleteDropsTheFileAndTheEntry() throws Exception {
        Object first = chapter(0);
        String name = (String) Emulator.field(first, "name");
        File file = new File(DownloadTest.FILES, ((String) Emulator.field(first, "path")).substring("file:///".length()));
        assertTrue(file.exists());
        DownloadTest.focus(Emulator.screen(), first, "deleteButton");
        Emulator.press("SELECT"); // 删除
        assertFalse(file.exists());
        // The delete is checked in three places: the file, the entry that DownloadTest.entry looks
        // up, and the screen text.
        assertNull(DownloadTest.entry(false, "海贼少年", name));
        assertFalse(Emulator.texts(Emulator.screen()).contains(name));
        Emulator.press("SOFT2"); // 后退
        // Back on the opus list, the count drops from 2 to 1.
        assertEquals("海贼少年(共1话)\n", Emulator.texts(Emulator.screen()));
    }
}

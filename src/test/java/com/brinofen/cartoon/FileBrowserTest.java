/*
 * Walks the 设置 → 下载路径 file browser over the emulator's file roots and checks which rows it lists,
 * how it enters and leaves folders, and what 保存 does. The test first prepares a folder tree under
 * the emulator's file system, then reaches the browser from the main menu by key presses. Saving
 * is refused at the roots. In a folder, saving creates Cartoon beneath it and hands the path to
 * the settings screen, whose own 保存 writes it to RMS and to ApiConfig.downloadPath.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import unnamed.Emulator;

/** 设置 → 下载路径: the file browser over MicroEmulator's roots; 保存 makes <folder>/Cartoon/ and the path is saved (RMS record 4), not at the roots. */
public class FileBrowserTest {
    /**
     * The browser screen, read by title and open.
     */
    private Object browser;

    private String title() throws Exception {
        return (String) Emulator.call(browser, "getTitle");
    }

    /** Moves the list's selection onto the row and opens it. */
    private void open(String row) throws Exception {
        Object list = Emulator.field(browser, "fileList");
        // At most 9 DOWN presses; the assertion that follows fails if the row is not in the list.
        for (int i = 0; i < 9 && !row.equals(Emulator.call(list, "getSelectedItem")); i++) {
            Emulator.press("DOWN");
        }
        assertEquals(row, Emulator.call(list, "getSelectedItem"));
        Emulator.press("SELECT");
    }

    @Test
    public void browsesAndSavesTheFolder() throws Exception {
        // The tree gives c/photos one subfolder (2024) and c one plain file, so the listings can
        // show folders only.
        File c = new File(DownloadTest.FILES, "c");
        new File(c, "photos/2024").mkdirs();
        // Removes any Cartoon left from an earlier run, so the later isDirectory check proves that
        // 保存 created it.
        new File(c, "photos/Cartoon").delete();
        new File(c, "readme.txt").createNewFile();
        new File(DownloadTest.FILES, "e").mkdirs(); // the two roots MicroEmulator makes on its first start
        Emulator.serve("stubs/contentserver/catalogue.json");
        Emulator.home();
        Object menu = Emulator.screen();
        // SOFT2 opens the menu, where 设置 is the third entry.
        Emulator.press("SOFT2");
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 设置
        Object settings = Emulator.screen();
        Emulator.press("UP"); // 下载路径
        Emulator.press("SELECT");
        browser = Emulator.screen();
        // Waits until exactly the two root rows are listed, judged by the length of "c/\ne/\n".
        assertTrue(Emulator.waitFor(() -> Emulator.texts(browser).length() == "c/\ne/\n".length()));
        assertTrue(Emulator.texts(browser).contains("c/\n") && Emulator.texts(browser).contains("e/\n"));
        assertEquals("file:///", title());

        Emulator.press("SOFT1"); // 保存 at the roots
        assertTrue(Emulator.texts(Emulator.screen()).contains("请选择非根目录"));
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == browser));

        open("c/");
        assertEquals("file:///c/", title());
        String shown = Emulator.texts(browser);
        assertTrue(shown.startsWith("返回上一级目录\n") && shown.contains("photos/\n"));
        // Plain files are not listed, only folders.
        assertFalse(shown.contains("readme.txt"));
        open("photos/");
        assertEquals("file:///c/photos/", title());
        // Only 2024 remains in photos because Cartoon was removed at the start.
        assertEquals("返回上一级目录\n2024/\n", Emulator.texts(browser));
        open("返回上一级目录");
        assertEquals("file:///c/", title());
        open("photos/");

        Emulator.press("SOFT1"); // 保存
        assertTrue(new File(c, "photos/Cartoon").isDirectory());
        assertEquals(settings, Emulator.screen());
        // The browser returns to settings with the new Cartoon folder's path in pathField.
        assertEquals("file:///c/photos/Cartoon/", Emulator.call(Emulator.field(settings, "pathField"), "getText"));
        Emulator.press("SOFT1"); // 保存 the settings
        Emulator.press("SOFT1"); // 确定
        assertEquals(menu, Emulator.screen());
        // Saving the settings stores the path as record 4 of CartoonKjavaRMS and sets
        // ApiConfig.downloadPath.
        assertEquals("file:///c/photos/Cartoon/", Emulator.call(Emulator.type("RecordStoreUtil"), "readRecord", "CartoonKjavaRMS", 4));
        assertEquals("file:///c/photos/Cartoon/", Emulator.type("ApiConfig").getField("downloadPath").get(null));
    }
}

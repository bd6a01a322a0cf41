/*
 * Drives the home screen by key presses and reads its state by reflection. startHome stores a
 * fresh home screen in menu, and tab reads the selected index of that screen's tabBar. menuEntry
 * opens the 菜单 soft key and picks an entry by counting DOWN presses. The catalogue is served once,
 * before all tests of the class.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

/** The main menu 我的动漫: its four tabs, the keys 1/2/3 and 切换, the commands of its 菜单. */
public class MainMenuTest {
    private Object menu;

    @BeforeClass
    public static void serve() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
    }

    /**
     * Each test calls this first, because JUnit builds a new instance for every test and menu
     * starts null.
     */
    private void startHome() throws Exception {
        Emulator.home();
        menu = Emulator.screen();
    }

    private int tab() throws Exception {
        return ((Integer) Emulator.call(Emulator.field(menu, "tabBar"), "getSelectedIndex")).intValue();
    }

    /** Presses 菜单, moves down to the n-th entry and selects it. */
    private void menuEntry(int n) throws Exception {
        Emulator.press("SOFT2");
        for (int i = 0; i < n; i++) {
            Emulator.press("DOWN");
        }
        Emulator.press("SELECT");
    }

    @Test
    public void tabsMoveWithTheKeysAndSwitch() throws Exception {
        startHome();
        Emulator.press("3");
        assertEquals(1, tab());
        Emulator.press("SOFT1"); // 切换
        assertEquals(2, tab());
        Emulator.press("3");
        assertEquals(3, tab());
        assertTrue(Emulator.texts(menu).contains("频道建设中，敬请期待……"));
        // Key 3 moves one tab right and key 1 one tab left, both wrapping: from tab 3, key 3 gives
        // 0, and key 1 then gives 3.
        Emulator.press("3");
        assertEquals(0, tab());
        Emulator.press("1");
        assertEquals(3, tab());
        // Once DOWN and then 2 have been pressed on the last tab, focus must be on a TextField.
        Emulator.press("DOWN");
        Emulator.press("2");
        Object focused = Emulator.field(menu, "focused");
        assertEquals("TextField", focused.getClass().getSimpleName());
    }

    @Test
    public void exitAsksAndEnds() throws Exception {
        startHome();
        menuEntry(0); // 退出
        Object dialog = Emulator.screen();
        assertEquals("Dialogs", dialog.getClass().getSimpleName());
        assertTrue(Emulator.texts(dialog).contains("确定要退出【手机动漫】吗？"));
        Emulator.press("SOFT2"); // 取消
        // 取消 must bring back the very same menu object, not a new screen.
        assertEquals(menu, Emulator.screen());
        menuEntry(0);
        Emulator.press("SOFT1"); // 确定
        assertTrue(Emulator.currentMIDlet().endsWith("Launcher"));
    }

    @Test
    public void helpShowsAndReturns() throws Exception {
        startHome();
        menuEntry(1); // 帮助
        Object help = Emulator.screen();
        assertEquals("帮 助", Emulator.call(help, "getTitle"));
        assertTrue(Emulator.texts(help).contains("软件介绍"));
        Emulator.press("SOFT1"); // 确定
        assertEquals(menu, Emulator.screen());
    }
}

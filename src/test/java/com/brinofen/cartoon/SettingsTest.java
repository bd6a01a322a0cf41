/*
 * Opens 设置 as the third entry of the main menu's 菜单, then checks the focus order and layout of its
 * four fields. It changes two choices, saves, and reads the results back from the RMS store
 * CartoonKjavaRMS through the app's RecordStoreUtil. A second visit checks 后退, and a third checks
 * that a font change asks for a restart, which ends at the launcher.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Emulator;

/** 设置: the choices, focus moving over them, 保存 into RMS records 1-3, the restart prompt of a font change, 后退. */
public class SettingsTest {
    private Object settings;

    private Object focused() throws Exception {
        // Read from the current settings screen, so settings must be set first.
        return Emulator.field(settings, "focused");
    }

    private String record(int n) throws Exception {
        return (String) Emulator.call(Emulator.type("RecordStoreUtil"), "readRecord", "CartoonKjavaRMS", n);
    }

    private static int at(Object component, String bound) throws Exception {
        // Calls a no-argument bounds getter such as getX or getHeight and unboxes its Integer.
        return ((Integer) Emulator.call(component, bound)).intValue();
    }

    /** Opens the pop-up of the focused choice and moves its selection down by one. */
    private void chooseNext() throws Exception {
        // SELECT opens the pop-up, DOWN moves its selection one step, and SELECT closes it with
        // the new value.
        Emulator.press("SELECT");
        Emulator.press("DOWN");
        Emulator.press("SELECT");
    }

    @Test
    public void savesAndAppliesTheChoices() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
        Emulator.home();
        Object menu = Emulator.screen();
        Emulator.press("SOFT2");
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 设置
        settings = Emulator.screen();
        assertEquals("设置", Emulator.call(settings, "getTitle"));
        Object font = Emulator.field(settings, "fontChoice");
        Object speed = Emulator.field(settings, "speedChoice");
        Object light = Emulator.field(settings, "lightChoice");
        Object path = Emulator.field(settings, "pathField");

        // focus order, wrapping at the end; each label and its choice side by side, the rows stacked
        assertEquals(font, focused());
        Emulator.press("DOWN");
        assertEquals(speed, focused());
        Emulator.press("DOWN");
        assertEquals(light, focused());
        Emulator.press("DOWN");
        assertEquals(path, focused());
        Emulator.press("DOWN");
        // The fifth DOWN wraps focus from the path field back to the font choice.
        assertEquals(font, focused());
        Object label = Emulator.call(Emulator.call(font, "getParent"), "getComponentAt", 0);
        // The choice must start at or right of the label's right edge: a label at x 10 with width
        // 40 needs the font choice at x 50 or more.
        assertTrue(at(font, "getX") >= at(label, "getX") + at(label, "getWidth"));
        Object fontRow = Emulator.call(font, "getParent");
        Object speedRow = Emulator.call(speed, "getParent");
        assertTrue(at(speedRow, "getY") >= at(fontRow, "getY") + at(fontRow, "getHeight"));

        // Moves focus from the font choice to the speed choice before it is changed.
        Emulator.press("DOWN");
        chooseNext(); // 播放速度 3秒 -> 4秒
        Emulator.press("DOWN");
        chooseNext(); // 屏幕常亮 -> 关闭
        Emulator.press("SOFT1"); // 保存
        assertTrue(Emulator.texts(Emulator.screen()).contains("设置保存成功"));
        Emulator.press("SOFT1"); // 确定
        assertEquals(menu, Emulator.screen());
        // Record 1 holds the font, 2 the speed in seconds and 3 the always-on light as true or
        // false. The font was left alone, so record 1 stays 0.
        assertEquals("0", record(1));
        assertEquals("4", record(2));
        assertEquals("false", record(3));

        Emulator.press("SOFT2");
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SELECT");
        settings = Emulator.screen();
        Emulator.press("SOFT2"); // 后退
        assertEquals(menu, Emulator.screen());
        Emulator.press("SOFT2");
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SELECT");
        // The first SELECT opens 设置 with focus on the font choice, and the second opens its
        // pop-up.
        Emulator.press("SELECT");
        Emulator.press("UP");
        Emulator.press("SELECT"); // 字体大小 小 -> 中
        Emulator.press("SOFT1"); // 保存
        assertTrue(Emulator.texts(Emulator.screen()).contains("是否重新启动？"));
        Emulator.press("SOFT1");
        // After the restart is confirmed, record 1 holds the new font, 1, and the launcher is the
        // current MIDlet.
        assertEquals("1", record(1));
        assertTrue(Emulator.currentMIDlet().endsWith("Launcher"));
    }
}

/*
 * Runs the channel pages against a modified catalogue. serve() copies the stub catalogue, gives
 * node N21 two opus ids, empties channel 4's recommend list and serves the copy from a temp file
 * before any test. Each test restarts at the home menu and records it. One test checks that
 * opening the comic home ends in a failure dialog that returns to an empty menu. The other checks
 * that the cartoon home fills its empty gallery with placeholders that open nothing.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

/** Channel pages on replies they cannot read as they are: a node of the comic home with two opuses, no cartoon recommendation. */
public class BrowseErrorsTest {
    private Object menu;

    @BeforeClass
    public static void serve() throws Exception {
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(new File("stubs/contentserver/catalogue.json").toPath()), "UTF-8"));
        catalogue.getJSONObject("nodes").getJSONObject("N21").put("opus", new JSONArray().put("101").put("102"));
        catalogue.getJSONObject("channels").getJSONObject("4").put("recommend", new JSONArray());
        // The temporary catalogue is removed when the JVM exits.
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), catalogue.toString().getBytes("UTF-8"));
        Emulator.serve(file.getPath());
    }

    private void startHome() throws Exception {
        Emulator.home();
        menu = Emulator.screen();
    }

    @Test
    public void comicHomeFailsToLoad() throws Exception {
        startHome();
        Emulator.press("3");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() != menu && Emulator.texts(Emulator.screen()).contains("页面加载失败")));
        assertEquals("操作提示", Emulator.call(Emulator.screen(), "getTitle"));
        Emulator.press("SOFT1"); // 确定
        assertEquals(menu, Emulator.screen());
        // After dismissal the menu shows no text at all.
        assertEquals("", Emulator.texts(menu).trim());
    }

    @Test
    public void cartoonHomePadsTheGallery() throws Exception {
        startHome();
        Emulator.press("3");
        Emulator.waitFor(() -> Emulator.screen() != menu);
        Emulator.press("SOFT1"); // 确定 of the comic home's failure
        Emulator.press("SOFT1"); // 切换 to the cartoon tab
        Object cartoons = Emulator.call(Emulator.call(Emulator.type("AppScreens"), "getInstance"), "getHomeActivity");
        // The wait also requires the list's action listeners to exist, marking the covers' gallery
        // as built before any key is sent.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == menu && Emulator.texts(menu).contains("暂无\n热播动画\n")
                && Emulator.field(Emulator.field(cartoons, "contentList"), "actionListeners") != null)); // the covers' gallery
        Emulator.press("DOWN");
        Emulator.press("RIGHT");
        assertEquals("暂无", Emulator.call(Emulator.field(cartoons, "headerBar"), "getText"));
        // Selecting a placeholder must leave the menu on top.
        Emulator.press("SELECT"); // a placeholder opens nothing
        assertEquals(menu, Emulator.screen());
    }
}

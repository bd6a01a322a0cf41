/*
 * Starts CartoonV2 against the catalogue served by Emulator.serve and waits for its first screen.
 * It then checks that this screen is the MainMenu with its title, and reads app classes through
 * the screen's own class loader.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Emulator;

/** CartoonV2 starts, logs in at the content stand-in and shows the home screen. */
public class LoginTest {
    @Test
    public void logsInToTheHomeScreen() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
        Emulator.start("com.brinofen.cartoon.CartoonV2");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() != null));
        Object home = Emulator.screen();
        assertEquals("MainMenu", home.getClass().getSimpleName());
        assertEquals("我的动漫", Emulator.call(home, "getTitle"));
        // Loading through the MIDlet's class loader makes ApiConfig.nickName and the BookmarkStore
        // instance come from the classes the running app uses.
        ClassLoader midlet = home.getClass().getClassLoader();
        assertEquals("tester", Emulator.field(midlet.loadClass("unnamed.ApiConfig"), "nickName"));
        assertNotNull(Emulator.call(midlet.loadClass("unnamed.BookmarkStore"), "getInstance"));
    }
}

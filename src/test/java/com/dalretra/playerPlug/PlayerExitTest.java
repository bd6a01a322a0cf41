/*
 * Runs the player MIDlet under the emulator helper and checks leaving in two steps. SOFT2 closes
 * the player canvas, and then SOFT1 on the demo screen ends the MIDlet, after which the launcher
 * is the current MIDlet.
 */
package com.dalretra.playerPlug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.Emulator;

/** The right soft key closes the player and returns to the demo canvas; 退出 ends the MIDlet. */
public class PlayerExitTest {
    @Test
    public void closesAndExits() throws Exception {
        Emulator.start("com.dalretra.playerPlug.Midlet");
        Object demo = Emulator.current();
        Emulator.press("SOFT2");
        final Object canvas = Emulator.current();
        // The canvas sets its Player some time after it is shown, so the test polls for up to ten
        // seconds before reading the field.
        assertTrue(Emulator.waitFor(() -> Emulator.field(canvas, "player") != null));
        Player player = (Player) Emulator.field(canvas, "player");
        Emulator.press("SOFT2");
        assertEquals(Player.CLOSED, player.getState());
        assertEquals(Boolean.FALSE, Emulator.field(canvas, "running"));
        assertTrue(Emulator.waitFor(() -> Emulator.current() == demo));
        Emulator.press("SOFT1");
        assertEquals("org.microemu.app.launcher.Launcher", Emulator.currentMIDlet());
    }
}

/*
 * Opens the video canvas from the first screen with SOFT2 and checks playback by polling the
 * canvas's private fields: the duration text, a position that reaches two seconds, and a progress
 * fill that grows.
 */
package com.dalretra.playerPlug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Emulator;

/** 确定 on the demo canvas opens the player, which plays from the stand-in's clock. */
public class PlayerPlayTest {
    @Test
    public void playsAndAdvances() throws Exception {
        Emulator.start("com.dalretra.playerPlug.Midlet");
        assertEquals("PlayerCanvas", Emulator.current().getClass().getSimpleName());
        Emulator.press("SOFT2");
        final Object player = Emulator.current();
        assertEquals("VideoPlayerCanvas", player.getClass().getSimpleName());
        assertTrue(Emulator.waitFor(() -> "00:01:00".equals(Emulator.field(player, "durationText"))));
        assertTrue(Emulator.waitFor(() -> "00:00:02".equals(Emulator.field(player, "positionText"))));
        // The fill is read once and then awaited until it exceeds that value, so the test fails if
        // the bar stops moving even while the texts are right.
        final int fill = ((Integer) Emulator.field(player, "progressFillX")).intValue();
        assertTrue(Emulator.waitFor(() -> ((Integer) Emulator.field(player, "progressFillX")).intValue() > fill));
    }
}

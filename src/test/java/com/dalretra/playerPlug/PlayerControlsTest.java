/*
 * Starts the playerPlug MIDlet with the standin.mediaSeconds property set to 25, opens playback
 * with SOFT2 and drives it by keys. The Player, its VolumeControl and the canvas's state fields
 * are read by reflection. The steps depend on their order: volume levels build on the previous
 * press, the seek is measured from the time read just before, and the end is reached by skipping
 * forward.
 */
package com.dalretra.playerPlug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

import unnamed.Emulator;

/** The player's keys: pause and resume, volume and mute, seek, full screen, and play again at the end. */
public class PlayerControlsTest {
    private Object canvas;

    private Player player() throws Exception {
        return (Player) Emulator.field(canvas, "player");
    }

    private boolean shows(String image) throws Exception {
        // An image counts as shown when stateImage is the very object held in the named field.
        return Emulator.field(canvas, "stateImage") == Emulator.field(canvas, image);
    }

    @Test
    public void keysControlThePlayer() throws Exception {
        System.setProperty("standin.mediaSeconds", "25");
        Emulator.start("com.dalretra.playerPlug.Midlet");
        Emulator.press("SOFT2");
        canvas = Emulator.current();
        assertTrue(Emulator.waitFor(() -> player() != null && player().getState() == Player.STARTED));

        Emulator.press("SELECT");
        // SELECT pauses, and a stopped MMAPI Player sits in PREFETCHED; key 5 starts it again.
        assertEquals(Player.PREFETCHED, player().getState());
        assertTrue(shows("pauseStateImage"));
        Emulator.press("5");
        assertEquals(Player.STARTED, player().getState());
        assertTrue(shows("playStateImage"));

        VolumeControl volume = (VolumeControl) Emulator.field(canvas, "volumeControl");
        Emulator.press("UP");
        // UP raises the level by 10 and 8 lowers it by 10, so 40 after UP drops back to 30.
        assertEquals(40, volume.getLevel());
        Emulator.press("8");
        assertEquals(30, volume.getLevel());
        Emulator.press("POUND");
        assertTrue(volume.isMuted());
        Emulator.press("POUND");
        assertFalse(volume.isMuted());

        long before = player().getMediaTime();
        Emulator.press("6");
        // Media time is in microseconds, so 10000000 is 10 seconds: key 6 skips at least 10 s
        // ahead, and LEFT brings the time back below that mark.
        assertTrue(player().getMediaTime() >= before + 10000000L);
        Emulator.press("LEFT");
        assertTrue(player().getMediaTime() < before + 10000000L);

        Emulator.press("ASTERISK");
        assertEquals(Boolean.TRUE, Emulator.field(canvas, "fullScreen"));
        Emulator.press("ASTERISK");
        assertEquals(Boolean.FALSE, Emulator.field(canvas, "fullScreen"));

        // With 25 seconds of media, three RIGHT presses reach the end, after which the stop image
        // shows and the player is PREFETCHED.
        Emulator.press("RIGHT");
        Emulator.press("RIGHT");
        Emulator.press("RIGHT");
        assertTrue(Emulator.waitFor(() -> shows("stopStateImage")));
        Player ended = player();
        assertEquals(Player.PREFETCHED, ended.getState());
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> player() != null && player().getState() == Player.STARTED));
        // Playing again makes a new Player and closes the ended one.
        assertNotSame(ended, player());
        assertEquals(Player.CLOSED, ended.getState());
    }
}

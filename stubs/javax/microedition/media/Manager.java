/*
 * Stand-in for the host's Manager: MicroEmulator 2.0.4's createPlayer(String) always answers null and
 * it has no video types. This one hands out StandInPlayer, a plain stand-in for the phone's video
 * renderer. It goes on the emulator's class path, ahead of its jar; it opens no connection.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {
    public static Player createPlayer(String locator) throws IOException, MediaException {
        return new StandInPlayer();
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        return new StandInPlayer();
    }
}

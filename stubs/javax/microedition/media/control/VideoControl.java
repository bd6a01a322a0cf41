/*
 * Stand-in for the JSR-135 host type that MicroEmulator 2.0.4 lacks (it ships only the MIDP 2.0
 * audio subset of MMAPI). It goes on the emulator's class path, ahead of its jar; never in the MIDlet jar.
 */
package javax.microedition.media.control;

import javax.microedition.media.MediaException;

public interface VideoControl extends GUIControl {
    int USE_DIRECT_VIDEO = 1;

    void setDisplayLocation(int x, int y);

    void setVisible(boolean visible);

    void setDisplaySize(int width, int height) throws MediaException;

    int getSourceWidth();

    int getSourceHeight();
}

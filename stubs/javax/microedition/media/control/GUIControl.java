/*
 * Stand-in for the JSR-135 host type that MicroEmulator 2.0.4 lacks (it ships only the MIDP 2.0
 * audio subset of MMAPI). It goes on the emulator's class path, ahead of its jar; never in the MIDlet jar.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface GUIControl extends Control {
    int USE_GUI_PRIMITIVE = 0;

    Object initDisplayMode(int mode, Object arg);
}

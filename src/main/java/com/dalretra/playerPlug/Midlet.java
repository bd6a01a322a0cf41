/*
 * Shows a new PlayerCanvas on each start, passing this MIDlet so the canvas can exit the app or
 * hand it to the video player.
 */
package com.dalretra.playerPlug;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 播放器插件加载demo。
 *
 */
public class Midlet extends MIDlet
{

    protected void destroyApp(boolean arg0)
    {
    }

    protected void pauseApp()
    {
    }

    protected void startApp()
    {
        Display.getDisplay(this).setCurrent(new PlayerCanvas(this));
    }

}

/*
 * A demo screen that paints the device's platform name in red on white and offers exit and OK
 * commands. Exit ends the MIDlet; OK fills PlayerHolder's static fields with this canvas, the
 * MIDlet, a media type and a stream URL, then calls PlayerHolder.start, which switches the display
 * to a video player.
 */
package com.dalretra.playerPlug;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * 播放器插件加载demo类。
 *
 */
public final class PlayerCanvas extends Canvas implements CommandListener
{
    private MIDlet midlet = null;

    private Command okCommand = null;

    private Command exitCommand = null;

    private Font font = null;

	/**
	 * 构造方法
	 */
    public PlayerCanvas(MIDlet mid)
    {
        midlet = mid;

        // Priority 1 ranks above exit's 2 when the device orders commands.
        okCommand = new Command("确定", Command.OK, 1);

        exitCommand = new Command("退出", Command.EXIT, 2);

        addCommand(exitCommand);

        addCommand(okCommand);

        setCommandListener(this);

        int width = getWidth();

        int height = getHeight();

        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        int fontHeight = font.getHeight();
    }

    protected final void paint(Graphics graphics)
    {
        graphics.setColor(0xffffff);
        //界面清屏
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.setColor(0xaa0000);
        graphics.setFont(font);
        String pf = System.getProperty("microedition.platform");
        // MIDP treats anchor 0 as TOP | LEFT, so the text's top-left corner sits at (50, 1).
        graphics.drawString(pf, 50, 1, 0);
    }

    protected final void keyPressed(int keyCode)
    {
        // Defers to Canvas's default, which does nothing, so only the commands react.
        super.keyPressed(keyCode);
    }

	/**
	 * Command事件相应方法
	 */
    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == exitCommand)
        {
            midlet.notifyDestroyed();

        } else if (command == okCommand)
        {
        	// All four holder fields must be set before start(), which reads them once to build
        	// the player screen.
        	PlayerHolder.setCanvas(this);
            PlayerHolder.setMidlet(midlet);
            PlayerHolder.setMediaType("wav");
            PlayerHolder.setUrl("rtsp://203.0.113.41:554/test/2.3gp");
            
            String platform = System.getProperty("fileconn.dir.videos.name");

            PlayerHolder.start();
        }
    }
}

/*
 * Static hand-off point between the demo canvas and the video player: the setters store the
 * MIDlet, stream URL, media type and a canvas, and start() builds a VideoPlayerCanvas from them
 * and makes it current. The setters must run before start(), as PlayerCanvas does.
 */
package com.dalretra.playerPlug;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class PlayerHolder
{

    private static MIDlet midlet = null;

    private static String url = null;

    private static String mediaType = null;

    private static VideoPlayerCanvas player = null;
    
    private static Canvas canvas = null;

    public static void setMidlet(MIDlet midlet1)
    {
        midlet = midlet1;
    }

    public static void setUrl(String url1)
    {
        url = url1;
    }
    
    public static void setCanvas(Canvas returnCanvas)
    {
    	canvas = returnCanvas;
    }

    public static void start()
    {
        // Any earlier player is dropped, so each call builds a fresh one from the current
        // settings.
        if (player != null)
        {
            player = null;
        }

        if (player == null)
        {
            try
            {
                player = new VideoPlayerCanvas(midlet, mediaType, url,canvas);    
            } catch (Exception e)
            {
                // Any constructor failure lands here with the same message; player stays null and
                // the display is left unchanged.
                System.out.println("url is null : " + e.getMessage());
            }
        }
        if (player != null)
        {
            Display.getDisplay(midlet).setCurrent(player);
        }
    }

    public static void setMediaType(String type)
    {
        mediaType = type;
    }

}

/*
 * Static holder for state shared across screens: the MIDlet, canvases, current page record,
 * display colours and playback settings.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class GlobalState {
   public static MIDlet midlet;
   public static Canvas altCanvas;
   public static boolean online;
   public static PageRecord currentRecord;
   public static int startPage, autoPlaySeconds, backlightSeconds, playX, playY, backColor, textColor, borderColor, focusColor, highlightColor;
   public static boolean autoPlay;
   public static String bookUrl;
   public static NextEpisodeCanvas nextEpisodeCanvas;
   public static BookCanvas bookCanvas;

   private GlobalState() {
   }

   /**
    * Makes the displayable current on the MIDlet's display; does nothing when either it or the
    * MIDlet is null, so call it only after midlet is set.
    */
   public static void showScreen(Displayable displayable) {
      if (displayable != null && midlet != null) {
         Display.getDisplay(midlet).setCurrent(displayable);
      }
   }
}

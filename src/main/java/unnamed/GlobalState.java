package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class GlobalState {
   public static MIDlet midlet;
   public static Canvas mainCanvas;
   public static Canvas altCanvas;
   public static int screenWidth;
   public static int screenHeight;
   public static int pageIndex;
   public static int itemCount;
   public static int scrollOffset;
   public static int selectedIndex;
   public static int loadState;
   public static int retryCount;
   public static boolean online;
   public static int elapsedTicks;
   public static int frameCount;
   public static boolean busy;
   public static String actionCode;
   public static PageRecord currentRecord;
   public static int mode, pageSize, rankPageSize, playX, playY, backColor, textColor, borderColor, focusColor, highlightColor;
   public static boolean autoPlay;
   public static String title;
   public static NextEpisodeCanvas nextEpisodeCanvas;
   public static BookCanvas bookCanvas;

   private GlobalState() {
   }

   public static void resetState() {
      busy = false;
      elapsedTicks = 0;
      frameCount = 0;
   }

   public static void showScreen(Displayable displayable) {
      if (displayable != null && midlet != null) {
         Display.getDisplay(midlet).setCurrent(displayable);
      }
   }
}

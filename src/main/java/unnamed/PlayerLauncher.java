/*
 * Entry points that hand off to the two viewers. startPlayer writes the reading session into
 * static GlobalState fields and then shows a BookCanvas that is created once and reused. playVideo
 * configures the static PlayerHolder and starts playback. Both take the MIDlet from
 * ApiConfig.cartoonApp.
 */
package unnamed;

import com.brinofen.cartoon.CartoonV2;
import com.dalretra.playerPlug.PlayerHolder;

public class PlayerLauncher {
	/**
	 * These instance fields are set only by the constructor; the launch methods are static.
	 */
	public  String title=null;
	public  int index = -1;
	
   public PlayerLauncher(BookmarkStore bookmarkStore, String title,
			int index) {
		this.title = title; 
		this.index = index;
	}

public PlayerLauncher() {
	}


   /**
    * fullScreen is stored as the online flag and title as the book URL. from is the starting page,
    * and itemPos and channelPos become both the record's opus and content ids and playX and playY.
    */
   public static void startPlayer(final boolean fullScreen, final String title, int from, final int itemPos, final int channelPos, boolean isStart, final Screen nextScreen) {
	
    CartoonV2 cartoonV2 = ApiConfig.cartoonApp;
    //初始化globalState的变量
    GlobalState.startPage=0;
    GlobalState.backlightSeconds=6;
    GlobalState.autoPlaySeconds=4;
    GlobalState.backColor=0x666666;
    GlobalState.textColor=0xFFFFFF;
    GlobalState.borderColor=0x000000;
    GlobalState.focusColor=0x000000;
    GlobalState.midlet =cartoonV2;
    
    
    
    // These assignments override the defaults above, so from that block only midlet keeps its
    // value, and startPage is set again below.
    GlobalState.backlightSeconds=ApiConfig.backlightSeconds;
    GlobalState.autoPlaySeconds=ApiConfig.autoPlaySeconds;
    GlobalState.backColor=0xEEEEEE;
    GlobalState.textColor=0x222222;
    GlobalState.borderColor=0x111111;
    GlobalState.focusColor=0xFFFFFF;
    GlobalState.highlightColor = 0x24AB80;
    // A new NextEpisodeCanvas and a new PageTracker are built for every launch, so these fields
    // never carry a previous session's record.
    GlobalState.nextEpisodeCanvas = new NextEpisodeCanvas(nextScreen);
    GlobalState.currentRecord = new PageTracker();
    
    GlobalState.currentRecord.opusId=itemPos;
    GlobalState.currentRecord.contentId=channelPos;
    GlobalState.currentRecord.pageNumber=from;
    GlobalState.online = fullScreen;
    GlobalState.playX=itemPos;
    GlobalState.playY=channelPos;
    GlobalState.autoPlay=isStart;
    GlobalState.bookUrl=title;
    GlobalState.startPage=from;
    // The BookCanvas is built once and reused across launches; each launch changes only the
    // GlobalState fields set above.
    if(GlobalState.bookCanvas == null) {
        GlobalState.bookCanvas=new BookCanvas();
    }
    GlobalState.showScreen(GlobalState.bookCanvas);
    
}
	/**
	 * Every PlayerHolder setting is made before start is called.
	 */
	public static void playVideo(String type, String url, int screen, int videoId, Screen nextScreen) {
		PlayerHolder.setMidlet(ApiConfig.cartoonApp);
		// The exit canvas gets the screen number, the video id and nextScreen as the page to go to
		// next.
		PlaybackExitCanvas canvas = new PlaybackExitCanvas(screen, videoId);
		canvas.nextPage = nextScreen;
		PlayerHolder.setCanvas(canvas);
		PlayerHolder.setMediaType(type);
		PlayerHolder.setUrl(url);
		PlayerHolder.start();
	}
}

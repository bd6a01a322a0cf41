/*
 * Turns each media player event into flag changes and status images on the VideoPlayerCanvas it
 * was built with, writing that canvas's fields directly. Buffering events toggle progress and
 * seeking; STARTED resizes the video, resets the playback flags and reads the duration when
 * needed; END_OF_MEDIA moves the screen to its stopped state and shrinks the video; ERROR shows
 * the network failure image; volume changes update the muted flag.
 */
package com.dalretra.playerPlug;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * 事件监听类
 *
 */
final class PlayerEventListener implements PlayerListener
{
    private VideoPlayerCanvas player = null;

	/**
	 * 构造方法
	 * @param player	播放其主界面对象
	 */
    PlayerEventListener(VideoPlayerCanvas player)
    {
        this.player = player;
    }

	/**
	 * 处理播放器事件
	 * @param p 	监听的播放器引用
	 * @param event	事件描述
	 * @param eventData	 数据指针
	 */
	public final void playerUpdate(Player p, String event, Object eventData) {

		if (PlayerListener.BUFFERING_STARTED.equals(event))
		{
			// While buffering, seeking is off and the controls stay shown.
			player.fullScreenKeys = true;
			player.progressEnabled = true;
			player.seekable = false;
			player.controlsHidden = false;
			
			// 缓冲
			player.setStateImage(player.getBufferingImage());
		}
		else if (PlayerListener.BUFFERING_STOPPED.equals(event))
		{
			player.fullScreenKeys = false;
			player.progressEnabled = true;
			player.seekable = false;
			// 播放状态
			player.setStateImage(player.getPlayStateImage());
		}
		else if (PlayerListener.STARTED.equals(event))
		{		
	    // The stored video size is reapplied on every start; skipped when the player has no video
	    // control.
	    try
		{
		    if (player.getVideoControl() != null)
		    {
		        player.getVideoControl().setDisplaySize(player.videoWidth,
		                player.videoHeight);
		    }

		} catch (MediaException e)
		{
			e.printStackTrace();
		}
			
			// Only a start that follows an ERROR event clears these two flags; errorState itself
			// is reset just below.
			if(player.errorState){
				player.pauseHeld = false;
				player.fastForwardActive = false;
			}
			
			player.progressEnabled = true;
			player.streaming = false;
			
			player.controlsVisible=true;
			player.controlsHidden = false;
			player.stateDirty = false;
			
			player.controlsDirty = false;
			player.seekLocked = false;
			player.seekable = true;
			
			
			player.failedRetry = false;
			player.pendingReady = true;
			player.muteHeld = false;
			player.fadingOut = true;
			player.titleCounter = 1;
			player.errorState = false;
			player.playMode =1;
			
			// visible acts here as a flag to read the duration: it is set when the duration is
			// still negative or after END_OF_MEDIA, and cleared once read.
			if(player.mediaDuration < 0){// 设置媒体时间
				player.visible = true;
			}
			if(player.visible){
				// getDuration may return Player.TIME_UNKNOWN (-1); mediaDuration then stays
				// negative, so the next STARTED event reads it again.
				player.mediaDuration=p.getDuration();
				player.lastUrl = player.formatMediaTime(player.mediaDuration);
				player.durationText = player.formatMediaTime(player.mediaDuration);
				player.visible = false;
			}
			
			// 播放状态
			player.setStateImage(player.getPlayStateImage());
		}
		
		else if (PlayerListener.STOPPED.equals(event))
		{
			player.progressEnabled = false;
			player.seekable = false;	
			player.fastForwardActive = false;
			player.setStateImage(player.getPauseStateImage());
		}
		else if(PlayerListener.END_OF_MEDIA.equals(event)){
			System.out.println("END_OF_MEDIA");

			// End of media locks seeking, hides the controls, resets the frame counters and marks
			// the duration for rereading on the next start.
			player.streaming = true;
			player.muteHeld = true;
			player.pendingReady = false;
			player.seekable = false;
			player.seekLocked = true;	
			player.visible = true;	
			player.progressEnabled = false;
			player.controlsHidden = true;
			player.controlsVisible = false;
			
			player.playMode = 0;
			player.clearFrames = 0;
			player.stateFrames = 0;
			
			player.setStateImage(player.getStopStateImage());
			
			// positionText takes the text saved at start only when it differs from the duration
			// formatted now.
			if(!player.lastUrl.equals(player.formatMediaTime(p.getDuration()))){
				player.positionText = player.lastUrl;
			}
			
			// The progress bar is drawn at full width once playback ends.
			if(player.progressFillX != player.progressMaxWidth){
				player.progressFillX = player.progressMaxWidth;
			}
			
			player.clearFullScreen();
			
			player.renderFrameFor(player.isFullScreen());// 绘画界面
			
			try
			{
			    if (player.getVideoControl() != null)
			    {
			        player.getVideoControl().setDisplaySize(1, 1);
			    }
			} catch (MediaException e)
			{
			    e.printStackTrace();
			}
			
			// On platforms whose name starts with this prefix, the 1x1 size is undone at once by
			// restoring the stored location and size.
			if(player.platform.startsWith("haier_h-u90t")){// 海尔手机处理
				try {
					player.getVideoControl().setDisplayLocation(player.videoX, player.videoY);
					player.getVideoControl().setDisplaySize(player.videoWidth, player.videoHeight);
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}
		}
		else if (PlayerListener.ERROR.equals(event))
		{
			// errorState makes the next STARTED event clear pauseHeld and fastForwardActive.
			player.errorState = true;
			player.seekLocked = true;
			player.seekable = false;
			player.progressEnabled = false;
			player.controlsHidden = true;
			// 错误提示
			player.setStateImage(player.getInternetFailImage());
			
			player.fadeFrames = 0;
			player.playMode = 0;
		}
		else if (PlayerListener.CLOSED.equals(event))
		{
			player.progressEnabled = false;
		}
		// 音量变化事件
		else if (PlayerListener.VOLUME_CHANGED.equals(event))
		{
			// A level of 0 counts as muted; any other level clears it.
			if(player.getVolumeControl().getLevel()==0){
				// 当前音量静音
				player.muted = true;
			}else{
				// 当前音量有声音
				player.muted = false;
			}
		}

	}
}

/*
 * Loops while player.running, picking the centre hint image from a state counter that runs 0 to 4
 * and wraps; states 1 and 4 show the same sound hint.
 */
package com.dalretra.playerPlug;

/**
 * 线程类，每隔5秒轮换播放器界面中央显示的提示图片
 *
 */
final class PlayerStateThread extends Thread
{
    private VideoPlayerCanvas player = null;
    private byte state;
    
	/**
	 * 构造方法
	 * @param player 播放器主界面对象
	 */
    PlayerStateThread(VideoPlayerCanvas player)
    {
        this.player = player;
        state =0;
    }

	public final void run() {
		while(player.running){
			switch(state){
			case 0:
				player.setCenterImage(player.getQPlayImage());
				break;
			case 1:
				player.setCenterImage(player.getQSoundImage());
				break;
			case 2:
				player.setCenterImage(player.getQPreImage());
				break;
			case 3:
				// In state 3 the full-screen hint is shown only when the player allows it;
				// otherwise the previous image stays.
				if (player.isShowFullButton())
				{
					player.setCenterImage(player.getQFullImage());
				}				
				break;
			case 4:
				player.setCenterImage(player.getQSoundImage());
				break;
			}
			// running is checked only after the sleep, so stopping can take up to 5 seconds to end
			// this loop.
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			player.titleDirty = true;
			state++;
			if(state > 4) state = 0;
		}
		
	}
    
}

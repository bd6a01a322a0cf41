package com.dalretra.playerPlug;

/**
 * 播放多媒体的线程
 */
final class PlayerStartThread extends Thread
{

    private VideoPlayerCanvas player = null;

    private final String url;

	/**
	 *	构造方法
	 * @param pla		需要播放的界面对象
	 * @param url_str	需要播放的URL地址
	 */
    PlayerStartThread(VideoPlayerCanvas pla, String url_str)
    {
        player = pla;
        url = url_str;
    }

	/**
	 * 启动并打开一个多媒体
	 */
    public final void run()
    {
        player.initPlayer(url);
    }
}

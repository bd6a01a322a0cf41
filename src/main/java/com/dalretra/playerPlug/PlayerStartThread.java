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
	 * @param canvas	需要播放的界面对象
	 * @param url	需要播放的URL地址
	 */
    PlayerStartThread(VideoPlayerCanvas canvas, String url)
    {
        player = canvas;
        this.url = url;
    }

	/**
	 * 启动并打开一个多媒体
	 */
    public final void run()
    {
        // initPlayer runs on this thread, not on the thread that started it.
        player.initPlayer(url);
    }
}

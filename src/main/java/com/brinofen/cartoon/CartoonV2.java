/*
 * Entry MIDlet: shows a loading splash canvas, stores itself and the canvas size in ApiConfig
 * statics, then passes the canvas to a new GameLoop.
 */
package com.brinofen.cartoon;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ApiConfig;
import unnamed.GameLoop;
import unnamed.LoadingSplashCanvas;

/**
 * 主类
 */
public class CartoonV2 extends MIDlet {

    public void startApp() {
        Display dis = Display.getDisplay(this);

        LoadingSplashCanvas canvas = new LoadingSplashCanvas();
        dis.setCurrent(canvas);
        // Set before the GameLoop is built, so ApiConfig already holds these values when it
        // starts.
        ApiConfig.cartoonApp = this;
        ApiConfig.screenWidth = canvas.getWidth();
        ApiConfig.screenHeight = canvas.getHeight();

        /**
         * Start your new GameLoop
         */
        new GameLoop(canvas);

    }

    public void pauseApp () {

    }

    public void destroyApp (boolean unconditional) {

    }
}

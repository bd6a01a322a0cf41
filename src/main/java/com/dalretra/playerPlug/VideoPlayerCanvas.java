/*
 * Plays one video inside a full-screen MIDP canvas drawn with a skinned control layout: a title
 * bar with a clock, the video box, a status image, time digits with a progress slider, a button
 * row (full screen, play/pause, mute, volume) and a bottom soft-key bar. The constructor scales
 * every skin image from a 240×320 reference layout to the real screen and computes all draw
 * positions and touch rectangles before it hands the URL to a loader thread. initPlayer then
 * creates, realizes and prefetches the Player, sizes the video box and starts playback. All
 * drawing goes into the off-screen frameBuffer through renderFrame, and paint only copies it,
 * while run() polls the player every 500 ms and repaints. Touch, key and player threads all read
 * and write the same flag fields, and other classes in the package reach them through package
 * fields and the static accessors at the end.
 */
package com.dalretra.playerPlug;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/**
 * The same object is the body of the update thread started at the end of the constructor, so run()
 * and the UI-thread event handlers work on the same fields.
 */
public final class VideoPlayerCanvas extends Canvas implements Runnable {

    /**
     * 界面相关资源
     */
    private Image topLineImage = null;
    private Image bottomLineImage = null;
    private Image playBarImage = null;
    private Image playImage = null;
    private Image pauseImage = null;
    private Image playAltImage = null;
    private Image pauseAltImage = null;
    private Image soundOnAltImage = null;
    private Image fullScreenAltImage = null;
    private Image soundOffAltImage = null;
    private Image sliderBackImage = null;
    private Image sliderImage = null;
    private Image soundLineImage = null;
    private Image soundBarImage = null;
    private Image timeBarImage = null;
    private Image soundOnImage = null;
    private Image soundOffImage = null;
    private Image fullScreenImage = null;
    private Image bgImage = null;
    private Image fullImage = null;
    private Image backImage = null;
    /**
     * Read once in the constructor after full-screen mode is set; every layout value below is
     * derived from these two and is never recomputed.
     */
    private int screenWidth;
    private int screenHeight;
    // 标题
    private String title;
    /**
     * 时间显示
     */
    private Calendar calendar = null;
    /**
     * An "HH:mm" string drawn at the right of the title bar; renderFrame compares it with a fresh
     * currentTimeString() on each frame and sets clockDirty when the minute has changed.
     */
    private String clockText = null;
    private Font font;
    /**
     * Private and never reassigned in this class; it decides whether fullImage is loaded and
     * drawn, and whether the full-screen key codes take effect.
     */
    private boolean showFullButton = true;
    // y coordinate of the control bar
    private int controlBarY;
    // buffer for constructing a time string
    private StringBuffer timeBuffer = new StringBuffer(8);

    // video position and size
    int videoX;
    /**
     * The normal-mode video rectangle; initPlayer recomputes it from the source size, and
     * renderFrame reapplies it each time videoDirty is 1.
     */
    int videoY;
    int videoWidth;
    int videoHeight;

    // Maximum height of the video box in normal mode.
    private int maxVideoHeight;

    /**
     * 播放器相关
     */
    // the Player
    private Player player = null;
    /**
     * Cleared by releasePlayer and set again by run() whenever the player is STARTED; while it is
     * false, run() leaves the knob position and positionText unchanged.
     */
    boolean progressEnabled = true;
    // the VideoControl
    private VideoControl videoControl;
    // the VolumeControl
    private VolumeControl volumeControl;
    // the main MIDlet, used to get the display
    private MIDlet midlet;
    // the url to play
    private String url;
    /**
     * Screen shown when an exit key is pressed; when it is null, the exit key destroys the MIDlet
     * instead.
     */
    private Displayable returnDisplayable;
    // Flag indicating whether setMediaTime is supported
    private boolean mediaTimeSeekable = true;
    /**
     * 状态
     */
    // Timer
    private int stateTimer = 0;
    /**
     * Scratch value for the up/down volume keys; it is always reloaded from
     * VolumeControl.getLevel() before each ±10 step.
     */
    private int volumeLevel;
    /**
     * Run flag.
     */
    boolean running = true;
    /**
     * Package-visible and never set in this class; when true, the keys 52, 53 and 54 are ignored
     * and the full-screen key codes do not toggle the mode.
     */
    boolean fullScreenKeys = false;
    /**
     * When set, renderFrame repaints the black band and bgImage behind the video every frame;
     * drawTitleBar sets it while titleCounter is 0.
     */
    boolean controlsDirty = false;
    // Flag indicating whether the title area needs to be redrawn
    private boolean clockDirty = true;
    boolean titleDirty = true;
    boolean visible = true;
    private boolean barsDirty = false;
    boolean fastForwardActive = false;
    // 播放按钮点击后状态标记
    boolean pauseHeld = false;
    /**
     * renderFrame picks the play-button image by priority: pauseHeld (pressed pause), then
     * pauseVisible, then fastForwardActive (pressed play), then playHeld. Later checks in
     * renderFrame may draw over that choice.
     */
    private boolean playHeld = false;
    private boolean pauseVisible = true;
    boolean muteHeld = false;
    // Flag indicating whether the alternate speaker OFF image is shown at the mute button
    private boolean soundOffAltVisible = false;
    // Flag indicating whether the alternate speaker ON image is shown at the mute button
    private boolean soundOnAltVisible = false;
    /**
     * Only cleared in this class; while it is true, renderFrame draws soundOffImage at the mute
     * button whatever the other speaker flags say.
     */
    boolean muted = false;
    // Flag indicating whether the “speaker on” image is shown
    private boolean soundOnVisible = true;
    // Flag indicating whether the “speaker off” image is shown
    private boolean soundOffVisible = false;
    private boolean muteVisible = false;
    /**
     * True from a full-screen key press until its release, so the button shows fullScreenAltImage
     * as a pressed look in between.
     */
    private boolean fullScreenToggled = false;
    boolean seekLocked = false;
    boolean controlsHidden = false;
    boolean pendingReady = false;
    // Cleared when the video resource could not be loaded
    private boolean mediaLoaded = true;
    // the frame is drawn off screen, at any time, and paint shows it
    private Image frameBuffer = null;
    /**
     * All drawing targets this Graphics of frameBuffer; paint() only copies the finished image to
     * the screen.
     */
    private Graphics canvasGraphics = null;
    // play button upper left corner
    private int playButtonX;
    // play button upper left corner
    private int playButtonY;
    // mute button upper left corner
    private int muteButtonX;
    // mute button upper left corner
    private int muteButtonY;
    // volume touch location
    private int volumeTouchX;
    // volume touch location
    private int volumeTouchY;
    // volume touch area
    private int volumeTouchWidth;
    // volume touch area
    private int volumeTouchHeight;
    // progress slider location
    private int progressY;
    // progress slider location
    private int progressWidth;
    // progress slider location
    private int progressHeight;
    // fullscreen button location
    private int fullButtonX;
    // fullscreen button location
    private int fullButtonY;
    // fullscreen button area
    private int fullButtonWidth;
    // fullscreen button area
    private int fullButtonHeight;

    /**
     * Small icons for the centre of the bottom bar; centerImage starts as qPlayImage and other
     * classes swap it through setCenterImage.
     */
    private Image qFullImage;
    private Image qPlayImage;
    private Image qPreImage;
    private Image qSoundImage;
    private Image centerImage;

    /**
     * Holds one image per decimal digit, indexed by the digit's value, so drawTimeDigits can draw
     * digitImages[n] for the digit n.
     */
    private Image [] digitImages;
    private Image colonImage;
    /**
     * A fixed 8-px step between digit glyphs; digitsWidth is 8 such slots (64 px), enough for
     * "hh:mm:ss".
     */
    private int digitWidth;
    private int digitsWidth;
    private int digitsX;

    // Fullscreen toggle
    private boolean fullScreen = false;
    /**
     * The single status image drawn centred above the time bar on every normal frame; load
     * failures, refused seeks, run()'s countdown and other classes (via setStateImage) replace it.
     */
    private Image stateImage;
    
    private Image playFailImage;
    private Image playStateImage;
    private Image stopStateImage;
    private Image pauseStateImage;
    private Image startBufferImage;  // 开始缓冲图片
    private Image bufferingImage;
    private Image internetFailImage;
    private Image notDragImage;
    /**
     * ERROR STATE
     */
    // Flag indicating there was an error
    boolean errorState = false;
    /**
     * layout
     */
    private int buttonSpacing;
    /**
     * Y of the volume knob, centred vertically on the volume line.
     */
    private int sliderY;
    private int volumeMinX;
    private int volumeBarX;
    private int progressBaseY;
    /**
     * X of the slider knob, from 0 to progressMaxWidth; run() writes it from the media time unless
     * a drag is in progress, and pointerDragged writes it while dragging.
     */
    int progressFillX = 0;
    /**
     * Both must be exactly "hh:mm:ss", because drawTimeDigits reads characters 0, 1, 3, 4, 6 and 7
     * at fixed positions.
     */
    String positionText = "00:00:00";
    String durationText = "00:00:00";
    private int controlRowY;
    /**
     * Track width minus knob width, so the knob's left edge stays on the track across the full
     * 0..100 % range.
     */
    int progressMaxWidth;
    private int volumeMaxX;
    private int playDrawX;
    private int muteDrawX;
    private int volumeIconX;
    private int refWidth;
    private int refHeight;
    
    private int fullPosX;
    private int backPosX;
    
    // 线程
    private Thread updateThread;
    /**
     * The lower-cased microedition.platform value; a few prefix checks on it change the buffering
     * image, the clock hour and the video box on particular devices.
     */
    String platform;    
    /**
     * A negative value makes run() pin the knob at the end and makes updateControlRow skip the
     * duration row.
     */
    long mediaDuration = 0;
    /**
     * The level that renderFrame re-applies to VolumeControl on every frame whenever they differ,
     * so any volume change that should stick has to update this field as well.
     */
    private int volumeValue = 0;
    private int iconOffsetY;
    private int digitsY1;
    private int digitsY0;
    private int titleY;
    private int clockY;
    /**
     * Counts showNotify calls after a hide; the first five force a bar redraw, and the sixth ends
     * that mode.
     */
    private int showCount = 0;
    /**
     * Only when this is 1 does hideNotify pause the player and showNotify try to resume it.
     */
    int playMode = 0;
    private boolean hiddenRecently = false;
    private boolean dragging = false;
    boolean seekable = false;
    boolean streaming = false;
    /**
     * While fadingOut is set, renderFrame blacks out the video band for five frames and then
     * clears the flag.
     */
    int fadeFrames = 0;
    boolean fadingOut = false;
    private boolean seeking = false;
    boolean failedRetry = false;
    /**
     * The counters clearFrames, stateFrames and controlFrames each let renderFrame black out the
     * video band for three frames after something resets them to 0; controlFrames starts at 4, so
     * it does nothing until the full-screen branch zeroes it.
     */
    int clearFrames = 0;
    /**
     * Step for the left/right seek keys, in microseconds: 10,000,000 µs is 10 s.
     */
    private long seekStepMicros = 10000000;
    int titleCounter = 0;
    /**
     * Set to 1 by every normal frame; the full-screen branch applies the full-screen video
     * rectangle only while it is 1 and then sets it to 0, so the move happens once per entry.
     */
    private byte displayState;
    boolean controlsVisible = false;
    /**
     * Counts black full-screen clears, up to three; each normal frame resets it, so every new
     * entry into full screen clears the screen again.
     */
    private int fullFrames = 0;
    private int controlFrames = 4;
    int stateFrames = 4;
    /**
     * A value of 1 makes the next normal frame re-apply videoX/videoY/videoWidth/videoHeight; the
     * full-screen branch sets it so that leaving full screen restores the normal box.
     */
    private byte videoDirty = 1;
    /**
     * Counts frames while blinkActive is set; renderFrame redraws the bottom bar for 59 frames and
     * then resets the counter and clears blinkActive.
     */
    private byte blinkCounter;
    boolean stateDirty = true;
    private boolean blinkActive = false;
    /**
     * While stateDirty is false, renderFrame redraws the title bar for the first ten frames after
     * this is reset; releasePlayer and initPlayer reset it.
     */
    private int timeFrames = 0;
    /**
     * Holds the last digit that was parsed; digitValue(char) returns this unchanged when given a
     * character other than 0–9.
     */
    private int digitValue = 0;
    private String extension;
    /**
     * Load failures set failureState to 1 only while firstTry holds; the first play-key retry
     * clears both, and renderFrame draws playImage while failureState is 1.
     */
    private boolean firstTry = true;
    private byte failureState = 0;
    String lastUrl;
    /**
     * initPlayer forces these to 176×144 whatever the stream reports, so all the video sizing math
     * works from that size.
     */
    private int sourceWidth = 0;
    private int sourceHeight = 0;
    /**
     * The centred rectangle used in full-screen mode, computed in initPlayer and applied once per
     * entry by renderFrame.
     */
    private int fullVideoWidth;
    private int fullVideoHeight;
    private int fullVideoX;
    private int fullVideoY;
    
    /**
     * VideoPlayerCanvas 播放插件的构造函数。
     * 
     * @param m 传入的MIDlet实例,播放器需要通过这个实例进行显示。
     * @param title 需要播放的标题
     * @param url 需要播放的视频url
     * @param returnDisplayable 退出播放之后返回所显示的界面。
     */
    public VideoPlayerCanvas(MIDlet m, String title, String url,
            Displayable returnDisplayable) {
        // Every step below depends on the one before: dimensions come first, then images, then
        // scaling, then the layout derived from the scaled sizes, and only then loading and the
        // threads.
        this.midlet = m;
        this.title = title;
        this.url = url;
        this.returnDisplayable = returnDisplayable;
        // Must come before getWidth/getHeight so the measured size includes the area that
        // full-screen mode gives to the canvas.
        this.setFullScreenMode( true );
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        // A mutable screen-sized image whose Graphics receives all drawing; paint() copies it in
        // one drawImage call.
        canvasGraphics = (frameBuffer = Image.createImage(screenWidth, screenHeight)).getGraphics();
        //plugin need view port is 240, 320
        refWidth = 240;
        refHeight = 320;
        
        // Must run first, because every scaling call below reads the loaded image's own width and
        // height.
        this.loadImages();
        // Full-width bars take the screen width and scale their height by screenHeight/320; the
        // ×1000…/1000 pair gives the same integer result. Example: a 20-px bar on a 400-px-high
        // screen gives 400·20·1000/320/1000 = 25.
        topLineImage = scaleImage(topLineImage, screenWidth, screenHeight * this.topLineImage.getHeight() * 1000 / refHeight / 1000); 
        bottomLineImage = scaleImage(bottomLineImage, screenWidth, screenHeight * this.bottomLineImage.getHeight() * 1000 / refHeight / 1000);
        // The slider track spans 72 % of the screen width, e.g. 240·72/100 = 172 px.
        int sliderWidth = screenWidth * 72 / 100;
        playBarImage = scaleImage(playBarImage, screenWidth, screenHeight * this.playBarImage.getHeight() * 1000 / refHeight / 1000);
        timeBarImage = scaleImage(timeBarImage, screenWidth, screenHeight * this.timeBarImage.getHeight() * 1000 / refHeight / 1000);
        sliderBackImage = scaleImage(sliderBackImage, sliderWidth, screenHeight * this.sliderBackImage.getHeight() * 1000 / refHeight / 1000);
        // Icons scale each axis on its own, e.g. a 20-px-wide knob on a 360-px-wide screen becomes
        // 20·360/240 = 30 px.
        sliderImage = scaleImage(sliderImage, this.sliderImage.getWidth() * screenWidth / refWidth, this.sliderImage.getHeight() * screenHeight / refHeight);                        
        playImage = scaleImage(playImage, this.playImage.getWidth() * screenWidth / refWidth, screenHeight * this.playImage.getHeight() / refHeight);
        
        pauseImage = scaleImage(pauseImage, this.pauseImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.pauseImage.getHeight() / refHeight);
        playAltImage = scaleImage(playAltImage, this.playAltImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.playAltImage.getHeight() / refHeight);

        pauseAltImage = scaleImage(pauseAltImage, this.pauseAltImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.pauseAltImage.getHeight() / refHeight);
        soundOnImage = scaleImage(soundOnImage, this.soundOnImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.soundOnImage.getHeight() / refHeight);
        soundOffImage = scaleImage(soundOffImage, this.soundOffImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.soundOffImage.getHeight() / refHeight);
        fullScreenImage = scaleImage(fullScreenImage, this.fullScreenImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.fullScreenImage.getHeight() / refHeight);
        
        soundOnAltImage = scaleImage(soundOnAltImage, this.soundOnAltImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.soundOnAltImage.getHeight() / refHeight);
        soundOffAltImage = scaleImage(soundOffAltImage, this.soundOffAltImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.soundOffAltImage.getHeight() / refHeight);
        fullScreenAltImage = scaleImage(fullScreenAltImage, this.fullScreenAltImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.fullScreenAltImage.getHeight() / refHeight);
    
        // The volume line gets its scaled height minus 4 px.
        soundLineImage = scaleImage(soundLineImage, this.soundLineImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.soundLineImage.getHeight() / refHeight - 4);
        soundBarImage = scaleImage(soundBarImage, this.soundBarImage.getWidth() * screenWidth * 1000 / refWidth / 1000, screenHeight * this.soundBarImage.getHeight() / refHeight);
        // bgImage is stretched to fill the height that the other parts leave: the screen minus the
        // bottom line, play bar, slider track, 2 px, half the time bar, the (unscaled) state
        // image, 4 px and the top line.
        bgImage = scaleImage(bgImage, screenWidth, screenHeight - this.bottomLineImage.getHeight() - 
                                this.playBarImage.getHeight() - this.sliderBackImage.getHeight() - 2 - (this.timeBarImage.getHeight() >> 1) - 
                                this.playStateImage.getHeight() - 4 - this.topLineImage.getHeight());
        // Must be set before currentTimeString() on the next line, which reads platform.
        this.platform = System.getProperty("microedition.platform").toLowerCase();      
        clockText = currentTimeString();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // With a 172-px track and a 12-px knob, the knob's x runs from 0 to 160.
        progressMaxWidth = sliderBackImage.getWidth() - this.sliderImage.getWidth();
        centerImage = qPlayImage;
        // Top of the slider track: it sits 2 px above the track's bottom edge, which lies on the
        // play bar.
        progressBaseY = screenHeight - this.bottomLineImage.getHeight() - this.playBarImage.getHeight() - this.sliderBackImage.getHeight() - 2;
        // The time bar starts half its height above the track, so the two overlap.
        controlRowY = progressBaseY - (this.timeBarImage.getHeight() >> 1);
        int digitHeight = digitImages[0].getHeight();
        digitHeight = font.getHeight();
        // Initial box just under the title bar; initPlayer replaces the size and the x position
        // once the source is known.
        videoX = 0;
        videoY = topLineImage.getHeight() + 1;
        digitWidth = 8;
        digitsWidth = (digitWidth << 3);
        // When 27 % of the time bar is more than 1 px wider than the 64-px digit block, half the
        // surplus is used as the right margin; otherwise the raw difference is used. Example: a
        // 320-px bar gives 86 − 64 = 22, so the margin is 11 and digitsX = 320 − 64 − 11 = 245; a
        // 240-px bar gives 64 − 64 = 0, so digitsX = 176.
        int digitsSpacing;
        if ((digitsSpacing = this.timeBarImage.getWidth() * 27 / 100 - digitsWidth) > 1) 
            digitsSpacing = (this.timeBarImage.getWidth() * 27 / 100 - digitsWidth) >> 1;
        digitsX = screenWidth - digitsWidth - digitsSpacing;
        // The buffering image shows until the player reports a state or a load fails.
        this.stateImage = startBufferImage;
        blinkCounter = 0;
        // Top edge of the play bar; every button row position below is measured from it.
        controlBarY = screenHeight - this.bottomLineImage.getHeight() - this.playBarImage.getHeight();

        sliderY = controlBarY + 2 + (this.soundLineImage.getHeight() - this.soundBarImage.getHeight()) / 2 + 4;
        // The four controls (full screen, play, mute, volume line) share five equal gaps. Example:
        // a 240-px screen with widths 30, 30, 30 and 90 leaves 60 px, so each gap is 12.
        buttonSpacing = (screenWidth - this.fullScreenImage.getWidth() - this.pauseImage.getWidth() - this.soundOffAltImage.getWidth() - this.soundLineImage.getWidth()) / 5;
        // Left edge of the volume line: four gaps plus the three button widths. volumeMaxX is that
        // edge plus the line width minus the knob width.
        volumeBarX = soundOffImage.getWidth() + playImage.getWidth() + fullScreenImage.getWidth() + buttonSpacing * 4;
        volumeMinX = volumeBarX;
        volumeMaxX = soundOffImage.getWidth() + playImage.getWidth() + fullScreenImage.getWidth() + buttonSpacing * 4 + soundLineImage.getWidth() - soundBarImage.getWidth();
        // Centres the play icon vertically inside the top 61 % of the play bar.
        iconOffsetY = (playBarImage.getHeight() * 61 / 100 - playImage.getHeight()) >> 1; 
        // Order from left to right: gap, full-screen button, gap, play, gap, mute, gap, volume
        // line; the touch rectangles below reuse these x values.
        playDrawX = buttonSpacing * 2 + fullScreenImage.getWidth();
        muteDrawX = buttonSpacing * 3 + playImage.getWidth() + fullScreenImage.getWidth();
        volumeIconX = soundOffImage.getWidth() + playImage.getWidth() + fullScreenImage.getWidth() + buttonSpacing * 4;
        playButtonX = playDrawX;
        // Touch rectangles start 2 px (4 px for volume) below the play bar's top, so the top edge
        // of the bar does not respond.
        playButtonY = screenHeight - bottomLineImage.getHeight() - playBarImage.getHeight() + 2;
        muteButtonX = muteDrawX;
        muteButtonY = screenHeight - bottomLineImage.getHeight() - playBarImage.getHeight() + 2;
        volumeTouchX = volumeIconX;
        volumeTouchY = screenHeight - bottomLineImage.getHeight() - playBarImage.getHeight() + 4;
        volumeTouchWidth = soundLineImage.getWidth();
        volumeTouchHeight = soundLineImage.getHeight();
        // The progress touch area starts at x 0 and matches the track's width and height.
        progressY = progressBaseY - 2;
        progressWidth = sliderBackImage.getWidth();
        progressHeight = sliderBackImage.getHeight();
        fullButtonX = buttonSpacing;
        fullButtonY = screenHeight - bottomLineImage.getHeight() - playBarImage.getHeight();
        fullButtonWidth = fullScreenImage.getWidth();
        fullButtonHeight = fullScreenImage.getHeight();
        
        // Defaults that hold until initPlayer fits the video to its source aspect.
        videoWidth = screenWidth;
        // The tallest box that fits from the title bar down to 5 px above the state image.
        maxVideoHeight = controlRowY - this.playStateImage.getHeight() - 5 - this.topLineImage.getHeight();
        videoHeight = maxVideoHeight;
       
        // Places the volume knob at 30 %, the same level initPlayer sets on a first load.
        updateVolumeBar(30, soundLineImage, soundBarImage);
        // Row 1 (position) digits: the space between the bottom of the time bar and the play bar,
        // minus the digit height and 1 px, is halved when above 2, and the row starts that far
        // below the time bar. Example: 40 − 20 − 10 − 1 = 9 gives 4, so digitsY1 = controlRowY +
        // 24.
        digitsY1 = controlBarY - controlRowY;
        digitsY1 -= timeBarImage.getHeight();
        digitsY1 -= digitImages[1].getHeight();
        digitsY1 -= 1;
        if (digitsY1 > 2)
            digitsY1 >>= 1;
        digitsY1 += controlRowY;
        digitsY1 += timeBarImage.getHeight();
        // Row 0 (duration) digits sit inside the time bar, centred in its upper 62 %; e.g. bar 20,
        // digit 10 gives 12 − 10 = 2, which is not halved, so the offset is 2.
        digitsY0 = timeBarImage.getHeight() * 62 / 100;
        digitsY0 -= digitImages[1].getHeight();
        if (digitsY0 > 2)
            digitsY0 >>= 1;
        digitsY0 += controlRowY;
        // The shift binds looser than the minus, so this is (20 % of the bar − icon width) >> 1,
        // which centres the icon in the left 20 %; e.g. (48 − 20) >> 1 = 14.
        int temp = 20;
        fullPosX = bottomLineImage.getWidth() * temp / 100;
        fullPosX = fullPosX - fullImage.getWidth() >> 1;
        // Same centring in the right 20 %, mirrored from the right edge because drawBottomBar
        // anchors backImage at its right side.
        backPosX = bottomLineImage.getWidth() * (temp = 20) / 100;
        backPosX = backPosX - backImage.getWidth() >> 1;
        backPosX = screenWidth - backPosX;
        int titleHeight = topLineImage.getHeight();
        // (barHeight − fontHeight) >> 1 centres the text vertically in the title bar.
        titleY = titleHeight - font.getHeight() >> 1;
        clockY = titleHeight - font.getHeight() >> 1;
        // Loading happens on another thread, so the update thread below starts repainting while
        // player and videoControl are still null.
        loadSource(url);
        (new PlayerStateThread(this)).start();        
        (this.updateThread = new Thread(this)).start();
    }
    
    /**
     * 加载图片
     */
    private void loadImages() {
		// Every image comes from the /dalretra/ resources in one try block; if any load fails, the
		// images after it are skipped and keep their null value, and only a message is printed.
		try {
			// fullImage is needed only when the full-screen soft key is drawn.
			if(this.showFullButton) {
				this.fullImage = Image.createImage("/dalretra/full.png");
			}
			this.backImage = Image.createImage("/dalretra/back.png");	
			this.qFullImage = Image.createImage("/dalretra/qfull.png");
			Image.createImage("/dalretra/qmute.png");
			this.qPlayImage = Image.createImage("/dalretra/qplay.png");
			this.qPreImage = Image.createImage("/dalretra/qpre.png");
			this.qSoundImage = Image.createImage("/dalretra/qsound.png");
			this.topLineImage = Image.createImage("/dalretra/top_line.png");
			this.bottomLineImage = Image.createImage("/dalretra/bot_line.png");
			
			this.playBarImage = Image.createImage("/dalretra/Play_bar.png");
			this.playImage = Image.createImage("/dalretra/Play.png1.png");
			this.pauseImage = Image.createImage("/dalretra/pause1.png");
			
			this.sliderBackImage = Image.createImage("/dalretra/sliderbk111.png"); //滚动条背景
			this.sliderImage = Image.createImage("/dalretra/slider11.png"); //滚动条滚动块
			
			this.soundLineImage = Image.createImage("/dalretra/sound_line.png"); // 音量显示条
			this.soundBarImage = Image.createImage("/dalretra/sound_bar.png");    // 音量标签
			
			this.soundOnImage = Image.createImage("/dalretra/SoundOn.png1.png");
			this.soundOffImage = Image.createImage("/dalretra/SoundOff.png1.png");
			
			this.fullScreenImage = Image.createImage("/dalretra/FullScreen1.png");
			this.bgImage = Image.createImage("/dalretra/bg1.png");
			this.timeBarImage = Image.createImage("/dalretra/time_bar.png");
			
			this.playAltImage = Image.createImage("/dalretra/Play.png2.png");
			this.pauseAltImage = Image.createImage("/dalretra/pause2.png");
			
			this.soundOnAltImage = Image.createImage("/dalretra/SoundOn.png2.png");
			this.soundOffAltImage = Image.createImage("/dalretra/SoundOff.png2.png");
			this.fullScreenAltImage = Image.createImage("/dalretra/FullScreen2.png");
			
			this.colonImage = Image.createImage("/dalretra/maohao.png");	
			this.digitImages = new Image[10];
			// The digit images are named "0.png" to "9.png", so the array index equals the digit.
			for(int i = 0; i < 10; i++) {
				this.digitImages[i] = Image.createImage("/dalretra/" + i + ".png");
			}
			
            //状态
            this.playFailImage = Image.createImage("/dalretra/playFailState.png");
            this.playStateImage = Image.createImage("/dalretra/playState.png");
            this.stopStateImage = Image.createImage("/dalretra/stopState.png");
            this.pauseStateImage = Image.createImage("/dalretra/pauseState.png");
            this.bufferingImage = Image.createImage("/dalretra/bufferingState.png");
            this.startBufferImage = Image.createImage("/dalretra/startbuffer.png");
            this.internetFailImage = Image.createImage("/dalretra/internetFailState.png");
            this.notDragImage = Image.createImage("/dalretra/notDragState.png");
		}
		catch(Exception e) {
			System.out.println("initImage():图片加载出错：" + e.getMessage());
		}
	}
    
    /**
     * Resamples by nearest neighbour into a new image of srcWidth × srcHeight; dstWidth and
     * dstHeight hold the input image's own size. Both target sizes must be positive. Alpha is
     * kept.
     */
    private static Image scaleImage(Image image, int srcWidth, int srcHeight) {
    	int dstWidth = image.getWidth();
    	int dstHeight = image.getHeight();
        int dst[] = new int[srcWidth * srcHeight];

        Image tmp = image;    
        int srcX = tmp.getWidth();
        int srcY = tmp.getHeight();
        int src[] = new int[srcX * srcY];
    
        tmp.getRGB(src, 0, srcX, 0, 0, srcX, srcY);
    
        int y;
        for (y = 0; y < srcHeight; y++) {
            for (int x = 0; x < srcWidth; x++) {
                // Each target pixel (x, y) takes the source pixel (x·dstWidth/srcWidth,
                // y·dstHeight/srcHeight); e.g. going from 10 px to 15 px, x = 14 reads column
                // 14·10/15 = 9.
                dst[x + y * srcWidth] = src[(y * dstHeight / srcHeight) * srcX + (x * dstWidth / srcWidth)]; 
            }
        }
    
        return Image.createRGBImage(dst, srcWidth, srcHeight, true);
    }
    
    /*
     * @see javax.microedition.lcdui.Canvas#showNotify()
     */
   protected final void showNotify() {
        // hideNotify sets showCount to 0; calls 1 to 5 after it force a redraw of the bars, and
        // call 6 clears hiddenRecently.
        super.showNotify();
        if (this.hiddenRecently) { // 隐藏了
            showCount++;
            if (showCount < 6) {
                // 强制绘制一部分图片
                this.drawTitleBar();
                this.canvasGraphics.setColor(0);
                // Blacks out from the bottom of the title bar for controlBarY pixels so that no
                // stale pixels stay around the video box.
                this.canvasGraphics.fillRect(0, this.topLineImage.getHeight(), screenWidth, controlBarY);
                this.drawBottomBar();
            } else {
                this.hiddenRecently = false;
            }
        }
        // advancePlayer moves one lifecycle step per call, so a REALIZED player only gets
        // prefetched here; only a PREFETCHED player is started.
        if(this.playMode == 1) {
            if(this.player != null && this.player.getState() >= Player.REALIZED && this.player.getState() != Player.STARTED) {
                advancePlayer();
            }
        }
        this.repaint();
    }

    /*
     * @see javax.microedition.lcdui.Canvas#hideNotify()
     */
    protected final void hideNotify() {
        super.hideNotify();
        this.hiddenRecently = true;
        this.showCount = 0;
        // Leaves full screen first; renderFrame(false) restores the normal layout flags and the
        // video box.
        if (fullScreen) {
            fullScreen = false;
            renderFrame(fullScreen);
        }
        if(this.playMode == 1) {
            if(this.player != null && this.player.getState() == Player.STARTED) {
                pausePlayer();
            }
        }
    }

    /*
     * @see javax.microedition.lcdui.Canvas#sizeChanged(int, int)
     */
    protected final void sizeChanged(int width, int height) {
        // Only delegates, so every layout field keeps its constructor value after a size change.
        super.sizeChanged(width, height);
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas
     */
    protected final void pointerDragged( int x, int y ){
        // Until the video control exists, drags are ignored.
        final int screenX = x;
        final int screenY = y;
        super.pointerDragged(screenX,screenY );
        if(this.videoControl != null) {
	        if(isInside(screenX, screenY, volumeTouchX, volumeTouchY, volumeTouchWidth, volumeTouchHeight)) {
	            if(volumeControl != null && this.volumeControl.isMuted()) {
	                volumeControl.setMute(false);
	                this.soundOnVisible = true;
	            }
	            // Volume is the touch offset as a percentage of the line width; results below 10
	            // snap to 0 and 100 or above to 100. Example: 45 px into a 90-px line gives 50.
	            int result = (screenX - volumeTouchX) * 100 / volumeTouchWidth;
	            if (result <= 9 || result >= 100) {
	                if (result < 10) 
	                    result = 0;
	                else if (result > 99)
	                    result = 100;
	            }
	            if(volumeControl != null) {
	                volumeControl.setLevel(result);
	                this.volumeValue = result;
	                updateVolumeBar(result, soundLineImage, soundBarImage);
	                if(result > 0) {
	                    muted = false;
	                    soundOffVisible = false;
	                    soundOnVisible = true;
	                }
	            }
	        } else if(isInside(screenX, screenY, 0, progressY, progressWidth, progressHeight)) {
	            // Dragging on the track only moves the knob preview; pointerReleased does the
	            // actual seek. Keeping dragging set stops run() from overwriting progressFillX in
	            // the meantime.
	            dragging = true;
	            // Percentage of the track width; e.g. x 86 on a 172-px track gives 50, so with
	            // progressMaxWidth 160 the knob goes to 80.
	            int result = screenX * 100 / progressWidth;
	            if (result < 0) 
	                result = 0;
	            else if (result > 99) 
	                result = 100;
	            if (player.getDuration() > 0 && dragging && seekable) {
	                progressFillX = progressMaxWidth * result / 100;
	                if (result == 100) 
	                    progressFillX = progressMaxWidth;
	            }
	        }
        }
    }
    
    /*
     * @see javax.microedition.lcdui.Canvas#pointerPressed(int, int)
     */
    protected final void pointerPressed(int x, int y) {
        // Taps become the same codes keyPressed handles: the play area sends 5, mute sends 35, the
        // full-screen button and the 50×50 bottom-left corner send −6, and the 50×50 bottom-right
        // corner sends −7.
        super.pointerPressed( x, y);
        if(this.videoControl != null) {
	        if (!this.fullScreen) {
	            if (isInside(x, y, playButtonX, playButtonY, pauseImage.getWidth(), pauseImage.getHeight())) {
	                keyPressed(5);
	            }
	            else if (isInside(x, y, muteButtonX, muteButtonY, soundOffImage.getWidth(), soundOffImage.getHeight())) {
	                keyPressed(35);
	            }
	            if(isInside(x, y, fullButtonX, this.fullButtonY, this.fullButtonWidth, this.fullButtonHeight)) {
	            	keyPressed(-6);
	            }
	            if(isInside(x, y, 0, screenHeight - 50, 50, 50)){
	            	keyPressed(-6);
	            }
	            // A tap on the video box while playing enters full screen; in full screen, any tap
	            // inside the screen goes back.
	            if(isInside(x, y, 0, topLineImage.getHeight(), screenWidth, videoHeight)) {
	            	if(this.player.getState() == Player.STARTED) {
	            		fullScreen = true;
	                	renderFrame(fullScreen);
	            	}
	            }
	        } else {
	        	if(isInside(x, y, 0, 0, screenWidth, screenHeight)) {
	                fullScreen = false;
	                renderFrame(fullScreen);
	            }
	        }
        } else {
        	// Before the video control exists, only the play button responds, which lets the user
        	// start a load again.
        	if (isInside(x, y, playButtonX, playButtonY, pauseImage.getWidth(), pauseImage.getHeight())) {
                keyPressed(5);
            }
        }
        
        // Checked in every state; keyPressed(−7) releases the player and leaves the canvas.
        if (isInside(x, y, screenWidth - 50, screenHeight - 50, 50, 50)) {
            keyPressed(-7);
        }
        // In the error state, a tap on the play button drops the player reference and starts a new
        // load thread for the same URL.
        if (errorState) {
            if(isInside(x, y, playButtonX, playButtonY, pauseImage.getWidth(), pauseImage.getHeight())) {
                player = null;
                this.loadSource(url);
            }
        }
    }

    /*
     * @see javax.microedition.lcdui.Canvas#pointerReleased(int, int)
     */
    protected final void pointerReleased(int x, int y) {
        int screenX = x;
        int screenY = y;
        super.pointerReleased( x, y );
        // Releases mirror pointerPressed: they set the volume a final time, send keyReleased for
        // play and mute so the pressed images go back, and perform the seek chosen on the track.
        if(this.videoControl != null) {
        	 if( !this.fullScreen ){
        		 if (isInside(screenX, screenY, volumeTouchX, volumeTouchY, volumeTouchWidth, volumeTouchHeight)) {
 		            if(volumeControl != null && this.volumeControl.isMuted()) {
 		                volumeControl.setMute(false);
 		                this.soundOnVisible = true;
 		            }
 		            int result = (screenX - volumeTouchX) * 100 / volumeTouchWidth;
 		            if (result <= 9 || result >= 100) {
 		                if (result < 10) 
 		                    result = 0;
 		                else if (result > 99)
 		                    result = 100;
 		            }
 		            if(volumeControl != null) {
 		                volumeControl.setLevel(result);
 		                this.volumeValue = result;
 		                updateVolumeBar(result, soundLineImage, soundBarImage);
 		                if(result > 0) {
 		                    muted = false;
 		                    soundOffVisible = false;
 		                    soundOnVisible = true;
 		                }
 		            }
 	       	 	}
       	 			
        		if (isInside(x, y, playButtonX, playButtonY, pauseImage.getWidth(), pauseImage.getHeight())) {
	                keyReleased(5);
	            }
	            else if (isInside(x, y, muteButtonX, muteButtonY, soundOffImage.getWidth(), soundOffImage.getHeight())) {
	                keyReleased(35);
	            } else if(isInside(x, y, 0, progressY, progressWidth, progressHeight)) {
	                int result = x * 100 / progressWidth;
	                if (result < 0) 
	                    result = 0;
	                else if (result > 99) 
	                    result = 100;
	                dragging = true;
	                if (player.getDuration() > 0 && dragging && seekable) {
	                    // Converts the percentage into microseconds; e.g. 25 % of a 120,000,000 µs
	                    // duration seeks to 30,000,000 µs (30 s).
	                    long mediaTime = (long) (result / 100.0F * player.getDuration());
	                    try {
	                        // If seeking is already known to fail, the notDragImage status shows
	                        // for 10 ticks of run() (about 5 s) instead.
	                        if(mediaTimeSeekable) 
	                            player.setMediaTime(mediaTime);
	                        else {
	                            stateTimer = 10;
	                            stateImage = this.notDragImage;
	                        }
	                    } catch (MediaException e) {
	                    	stateTimer = 10;
	                    	stateImage = this.notDragImage;
	                        // The first MediaException turns off seeking for the rest of this
	                        // canvas's life.
	                        mediaTimeSeekable = false;
	                    }
	                }
	                dragging = false;
	            }
        	 }
        	 if(isInside(screenX, screenY, this.fullButtonX, this.fullButtonY, this.fullButtonWidth, this.fullButtonHeight)) {
                keyReleased(-6);
             }
        	 if(isInside(x, y, 0, screenHeight - 50, 50, 50)){
                 keyReleased(-6);
              }
        } else {
	        if (isInside(x, y, playButtonX, playButtonY, pauseImage.getWidth(), pauseImage.getHeight())) {
	                keyReleased(5);
	        }
        }
        // Always cleared, so run() resumes moving the knob from the media time.
        dragging = false;
    }

    /**
     * 当点在Item的范围之内则返回true，否则返回false
     * 
     * @param x 点的X坐标
     * @param y 点的Y坐标
     * @param left 范围内的起始X坐标
     * @param top 范围起始Y坐标
     * @param width 控件的宽度
     * @param height 控件的高度
     * @return true 点在控件的范围之内 false 点不在控件的范围内
     */
    private static boolean isInside(int x, int y, int left, int top, int width, int height) {
        // Strict inequalities leave out the edge pixels: with left 10 and width 20, only x values
        // 11 to 29 hit.
        return x > left && x < left + width && y > top && y < top + height;
    }

    /**
     * @param keyCode Key code of the released key.
     */
    protected final void keyReleased(int keyCode) {
        super.keyReleased(keyCode);
        // Handlers below compare mapped codes only, so raw device codes never reach the switches.
        keyCode = mapKeyCode(keyCode);
        if(this.videoControl != null) {
	        if(!this.fullScreen) {
	            switch(keyCode) {
		            // Turns the pressed-look mute images back into the normal ones that match the
		            // current mute state.
		            case 35:
		            	if(volumeControl.isMuted()) {
	                        this.soundOffVisible = true;
	                        soundOnAltVisible = false;
	                    } else {
	                        this.soundOnVisible = true;
	                        soundOffAltVisible = false;
	                    }
		                break;
		            // Restores the normal play or pause image for the current player state; key 53
		            // is skipped while fullScreenKeys is set.
		            case 5:
		            case 53: 
		            	if(keyCode == 53 && fullScreenKeys)
		            		break;
		                if(this.player.getState() == Player.STARTED) {
		                    pauseVisible = true;
		                    fastForwardActive = false;
		                } else if(this.player.getState() >= Player.REALIZED && this.player.getState() != Player.STARTED) {
		                    playHeld = true;
		                    pauseHeld = false;
		                }
		                break;
		        }
	        } 
	        // Releasing any full-screen key ends the pressed look of the full-screen button.
	        if(showFullButton) {
	            if (keyCode == 42 || keyCode == -6 || (keyCode == -10 && !fullScreenKeys)) {
	            	fullScreenToggled = false;
	            }
	        }
        }
        else {
            // After a failed load, releasing a play key sets failedRetry, which renderFrame shows
            // by drawing playImage.
            if(!this.mediaLoaded) {
                if (keyCode == 5 || keyCode == 53) {
                    failedRetry = true;
                }
            }
        }
        if (errorState && (keyCode == 5 || keyCode == 53)) {
            pauseVisible = true;
            fastForwardActive = false;
        }
    }
    
    /**
     * Handles <code>keyPressed</code> events.
     * @param keyCode Key code of the pressed key.
     */
    protected final void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        keyCode = mapKeyCode(keyCode);
        // The exit keys are handled first and in every state: the player is released and then the
        // return screen is shown or the MIDlet is destroyed.
        if(keyCode == -7 || keyCode == -22) {
        	if (returnDisplayable != null) {
        		releasePlayer();
                Display.getDisplay(midlet).setCurrent(returnDisplayable);
            }
            else {
                releasePlayer();
                midlet.notifyDestroyed();
            }
        }
        if(this.videoControl != null) {
	        Object o = null;
	        if(!this.fullScreen) {
	            switch(keyCode) {
		            // Volume up in steps of 10 capped at 100 (85 → 95, 95 → 100); it unmutes first
		            // and keeps volumeValue in step so renderFrame does not undo the change.
		            case 1:
		            case 50:
		            	if(volumeControl.isMuted()) {
		                    volumeControl.setMute(false);
		                }
		                volumeLevel = volumeControl.getLevel();
		                if(volumeLevel <= 90) 
		                    volumeLevel += 10;
		                else 
		                   volumeLevel = 100;
		                
		                if(volumeLevel > 0) {
		                    muteVisible = false;                
		                    soundOnVisible = true;
		                }
		                updateVolumeBar(volumeLevel, soundLineImage, soundBarImage);
		                volumeControl.setLevel(volumeLevel);
		                volumeValue = volumeLevel;
		            	break;
		            // Volume down in steps of 10 floored at 0 (5 → 0); reaching 0 shows the
		            // speaker-off image.
		            case 2:
		            case 56:
		            	if(volumeControl.isMuted())  { 
		                    volumeControl.setMute(false);
		                }
		                volumeLevel = volumeControl.getLevel();
		                if(volumeLevel >= 10)
		                    volumeLevel -= 10;
		                else
		                    volumeLevel = 0;
		                
		                if(volumeLevel > 0) {
		                    muteVisible = false;
		                    soundOnVisible = true;
		                }
		                if(volumeLevel == 0) {
		                    muteVisible = true;
		                    soundOnVisible = false;
		                }
		                updateVolumeBar(volumeLevel, soundLineImage, soundBarImage);
		                volumeControl.setLevel(volumeLevel);
		                volumeValue = volumeLevel;
		            	break;
		            // Toggles mute and shows the pressed-look image for the new state; keyReleased
		            // switches it to the normal one.
		            case 35:
		            	if(volumeControl != null) {
		                    volumeControl.setMute(!volumeControl.isMuted());
		                    if(volumeControl.isMuted()) {
		                    	soundOnVisible = false;
		                        soundOnAltVisible = true;
		                    } else {
		                    	soundOffVisible = false;
		                        soundOffAltVisible = true;
		                    }
		                }
		                break;
		            // Seeks back by seekStepMicros while playing, clamped at 0: at 6 s, the target
		            // −4 s becomes 0.
		            case 3:
		            case 52:
		            	if(keyCode == 52 && fullScreenKeys)
		            		break;
		            	if(this.player.getState() == Player.STARTED) {
			                o = this;
			                if(videoControl != null) {
			                    if(player.getState() == Player.STARTED) {
			                        long l;
			                        l = ((VideoPlayerCanvas) (o)).player.getMediaTime();
			                        l -= ((VideoPlayerCanvas) (o)).seekStepMicros;
			                        long l1 = 0L;
			                        l = l <= l1 ? l1 : l;
			                        try {
			                            ((VideoPlayerCanvas) (o)).seekTo(l);
			                        }
			                        catch(Exception exception1) {
			                            exception1.printStackTrace();
			                        }
			                    }
			                }
			            }
		            	break;
		            // Seeks forward by seekStepMicros; if the duration is known and the target
		            // reaches it, playback lands 1 s before the end. Example: duration 60 s,
		            // position 55 s, target 65 s becomes 59 s.
		            case 4:
		            case 54:
		            	if(keyCode == 54 && fullScreenKeys)
		            		break;
		            	if(this.player.getState() == Player.STARTED) {
			                o = this;
			                if(videoControl != null) {
			                    if(player.getState() == Player.STARTED) {
			                        long l;
			                        l = ((VideoPlayerCanvas) (o)).player.getMediaTime();
			                        l += ((VideoPlayerCanvas) (o)).seekStepMicros;
			                        long l2 = player.getDuration();
			                        l = l2 > 0 && l >= l2 ? l2 - 1000000L : l;
			                        try {
			                            ((VideoPlayerCanvas) (o)).seekTo(l);
			                        }
			                        catch(Exception exception) {
			                            exception.printStackTrace();
			                        }
			                    }
			                }
			            }
		            	break;	
		            // Play/pause: a playing player is paused with the pressed pause image. A
		            // realized, stopped player is resumed, unless errorState is set, which the
		            // block at the end of this method handles.
		            case 5:
		            case 53: 
		            	if(keyCode == 53 && fullScreenKeys)
		            		break;
		            	if(this.player.getState() == Player.STARTED) { 
			                pauseHeld = true;
			                pauseVisible = false;
			                pausePlayer();
			            } else if(this.player.getState() >= Player.REALIZED && this.player.getState() != Player.STARTED) {
			                if(errorState) {
			                    break;
			                }
			                fastForwardActive = true;
			                playHeld = false;
					        // Streaming sources are closed and loaded again from the URL instead
					        // of being restarted; other sources take one advancePlayer step, which
					        // starts a PREFETCHED player.
					        if(this.streaming) {
					            player.close();
					            player = null;
					            if (this.platform.startsWith("nokiax3-02")) {
					                this.stateImage = this.startBufferImage;
					            }
					            loadSource(url);
					        } else {
					            advancePlayer();
					        }
					   }
		                break;
		        }
	        }
	        // The full-screen toggle works only while playing and only when seekLocked is false.
	        if(showFullButton) {
	            if((keyCode == 42 || keyCode == -6 || keyCode == -10) && !fullScreenKeys)
	                if(!seekLocked) { 
			            if(player.getState() == Player.STARTED) {
			                fullScreenToggled = true;
			                fullScreen = !fullScreen;
			                renderFrame(fullScreen);
			            }
			        }
	        }
        } else {
        	// With no video control and a failed load, exit keys leave at once and play keys
        	// retry. The first retry clears firstTry and failureState, and seeking shows the
        	// pressed play image until initPlayer clears it.
        	if(!mediaLoaded) {
                if(keyCode == -7 || keyCode == -22) {
                	if (returnDisplayable != null) {
                		Display.getDisplay(midlet).setCurrent(returnDisplayable);
                		releasePlayer();
                    } else {
                	   midlet.notifyDestroyed();
                    }
                }
                if (keyCode == 5 || keyCode == 53) {
                    if(firstTry) {
                        firstTry = false;
                        failureState = 0;
                    }
                    seeking = true;
                    failedRetry = false;
                    if (this.platform.startsWith("nokiax3-02")) {
                    	this.stateImage = this.startBufferImage;
                    }
                    player = null;
                    loadSource(url);
                }
            }
        }
        // In the error state, a play key always starts a fresh load of the URL, whichever branch
        // ran above.
        if(errorState && (keyCode == 5 || keyCode == 53)) {
            if (this.platform.startsWith("nokiax3-02")) {
            	this.stateImage = this.startBufferImage;
            }
            fastForwardActive = true;
            playHeld = false;
            player = null;
            loadSource(url);
        }
    }

    private void updateVolumeBar(int volume, Image line, Image bar) {
        // Maps a volume of 0 to 100 linearly onto the knob's x range; e.g. a 60-px range at 30
        // gives volumeMinX + 18. A value of 100 is pinned to volumeMaxX.
        int range = line.getWidth() - bar.getWidth();
        volumeBarX = volumeMinX + (int)((float)volume / 100F * (float)range);
        if(volume == 100) {
            volumeBarX = volumeMaxX;
        }
    }

    private void releasePlayer() {
        // Each step is skipped when the player is already in the matching state, and any exception
        // is swallowed. Clearing running ends run()'s loop after its current sleep.
        if(player != null) {
            try {
                progressEnabled = false;
                // Inform the calling thread that it can end
                running = false;
                if(player.getState() == Player.STARTED)
                    player.stop();
                if(player.getState() != Player.CLOSED)
                    player.close();
                player.deallocate();
            } catch (Exception e) {}
        }
        // Clears the whole buffer to white and lets the title bar redraw for the next frames.
        stateDirty = true;
        player = null;
        timeFrames = 0;
        canvasGraphics.setColor(0xffffff);
        canvasGraphics.fillRect(0, 0, screenWidth, screenHeight);
    }

    private void advancePlayer() {
        try {
            // Does nothing until initPlayer has obtained the video control; otherwise it moves one
            // lifecycle step per call (UNREALIZED → REALIZED → PREFETCHED → STARTED) and leaves a
            // STARTED or CLOSED player unchanged.
            if(videoControl == null) 
                return;
            if(player.getState() == Player.UNREALIZED) 
            	player.realize();
            else if(player.getState() == Player.REALIZED)
            	player.prefetch();
            else if(player.getState() == Player.PREFETCHED)
            	player.start();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     *  暂停
     */
    private void pausePlayer() {
        // Stops only after initPlayer has set the video control; errors are printed and the UI
        // flags are left as they are.
        if(videoControl == null)
            return;
        try {
            player.stop();
        } 
        catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * 快进,快退
     * 
     * @param mediaTime long
     */
    private void seekTo(long mediaTime) {
        try {
            // After the first failure, every later seek just shows notDragImage, which run() swaps
            // back to playStateImage after 10 ticks.
            if(mediaTimeSeekable) {
                player.setMediaTime(mediaTime);
            } else {
            	stateTimer = 10;
            	stateImage = this.notDragImage;
            }
        } catch (Exception e) {
        	stateTimer = 10;
        	stateImage = this.notDragImage;
            mediaTimeSeekable = false;
        }
    }

    /**
     * Sets general text drawing style
     * @param g Canvas graphics
     */
    private void applyTextStyle(Graphics g) {
        g.setColor(0xffffff);
        g.setFont(font);
    }
    /**
     * Draws the title bar image, the centred title and the clock at the right edge into the
     * buffer; a null title is replaced by an empty string first.
     */
    private void drawTitleBar() {
        applyTextStyle(canvasGraphics);
        canvasGraphics.drawImage(topLineImage, 0, 0, 0);
        if(this.title == null || this.title == "")
            this.title = "";
        canvasGraphics.drawString(this.title, screenWidth >> 1, titleY, Graphics.HCENTER | Graphics.TOP);
        canvasGraphics.drawString(clockText, screenWidth, clockY, Graphics.TOP | Graphics.RIGHT);
        // While titleCounter is 0, each title-bar draw also sets controlsDirty, so the background
        // behind the video gets repainted too.
        if(titleCounter == 0)
            controlsDirty = true;
    }

    /**
     * Builds a zero-padded "HH:mm" from the GMT+08:00 zone; on devices whose platform starts with
     * one given prefix, 8 hours are subtracted, wrapping below 8 through +24. Example: hour 3
     * becomes 3 + 24 − 8 = 19. Each call makes a new Calendar and calls System.gc().
     */
    private String currentTimeString() {
        calendar = null;
        System.gc();
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        if(this.platform.startsWith("haier_h-u90t")) {
            if(hour < 8) {
            	hour += 24;
            	hour -= 8;
            } else {
            	hour -= 8;
            }
        }
        String h = String.valueOf(hour);
        String m = String.valueOf(minutes);
        // Pads single digits, so 7:5 becomes "07:05".
        h = h.length() < 2 ? String.valueOf('0') + h : h;
        m = m.length() < 2 ? String.valueOf('0') + m : m;
        return String.valueOf(h) + ':' + m;
    }
    /*
     * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
     */
    protected final void paint(Graphics g) {
        // Rendering happens on each paint, so the repaint and serviceRepaints calls in run() set
        // the frame rate, about two frames a second.
        renderFrame( fullScreen);
        g.drawImage(frameBuffer, 0, 0, 0);
    }
    
    /**
     * Draws one frame into frameBuffer: in full screen it only manages the video rectangle; in
     * normal mode it clears what the counters ask for, repaints the dirty bars, then draws the
     * state image, button row, volume, time digits and slider on every call.
     */
    private void renderFrame(boolean fullScreen) {
        // For the first three full-screen frames the whole buffer is blacked out; the video is
        // then moved to the full rectangle once, and videoDirty is set so that the next normal
        // frame restores the box.
        if(fullScreen) {
            if(fullFrames < 3) {
                fullFrames++;
                canvasGraphics.setColor(0);
                canvasGraphics.setClip(0, 0, screenWidth, screenHeight);
                canvasGraphics.fillRect(0, 0, screenWidth, screenHeight);
            }
            if(displayState == 1) {
                videoDirty = 1;
                controlFrames = 0;
                try {
                   videoControl.setDisplayLocation(fullVideoX, fullVideoY - 5);
                   videoControl.setDisplaySize(fullVideoWidth, fullVideoHeight);
                   displayState = 0;
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            }
            System.gc();
            return;
        }
        if(player != null) {
            if(fadingOut) {
                if(fadeFrames < 5) {
                    fadeFrames++;
                    canvasGraphics.setColor(0);
                    canvasGraphics.fillRect(0, topLineImage.getHeight(), screenWidth, controlBarY);
                } else {
                    fadingOut = false;
                }
            }
        }
        // Each counter here, after something resets it to 0, blacks out the band below the title
        // bar for three frames.
        if(controlFrames < 3) {
            controlFrames++;
            canvasGraphics.setColor(0);
            canvasGraphics.fillRect(0, topLineImage.getHeight(), screenWidth, controlBarY);
        }
        if(controlsVisible) {
            if(stateFrames < 3) {
                if(stateFrames < 3 ) {
                    stateFrames++;
                    canvasGraphics.setColor(0);
                    canvasGraphics.fillRect(0, topLineImage.getHeight(), screenWidth, controlBarY);
                }
            }
        }
        if(!controlsHidden) {
            if(clearFrames < 3) {
                clearFrames++;
                canvasGraphics.setColor(0);
                canvasGraphics.fillRect(0, topLineImage.getHeight(), screenWidth, controlBarY);
            }
        }
        // Marks the normal layout as active and resets fullFrames, so the next entry into full
        // screen clears the screen again.
        if(displayState != 1) {
            displayState = 1;
            fullFrames = 0;
        }
        
        try {
            if(videoControl != null) {
                // Re-applies the normal video box after leaving full screen (or on the first
                // frame) and asks for the title and bottom bars to be redrawn around it.
                if(videoDirty == 1) {
                	videoControl.setDisplayLocation(videoX, videoY);
                	videoControl.setDisplaySize(videoWidth, videoHeight);
                	videoControl.setVisible(true);
                    clockDirty = true;
                    blinkActive = true;
                    videoDirty = 0;
                }
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        // Keeps the control at volumeValue, undoing any level change that did not go through that
        // field.
        if(player != null) {
	        if(volumeControl != null) {
	            if(volumeControl.getLevel() != volumeValue) {
	            	volumeControl.setLevel(volumeValue);
	            }
	        } 
        }
        if(clockDirty || barsDirty || stateDirty || errorState) { 
            this.clockDirty = false;
            this.barsDirty = false;
            drawTitleBar();
        }
        // While stateDirty is false, the title bar is also redrawn on the first ten frames after
        // timeFrames is reset.
        if(!stateDirty) {
            if(timeFrames < 10){
                timeFrames++;
                drawTitleBar();
            }
        }
        if(titleDirty || errorState || controlsDirty) {
        	this.titleDirty = false;
            drawBottomBar();
        }
        // Blacks out a band from 2 px above the video box to 2 px below it, then draws bgImage
        // there.
        if(this.controlsDirty || errorState || controlsHidden) {
            Graphics g = canvasGraphics;
            g.setColor(0);
            g.fillRect(0, topLineImage.getHeight() - 2, screenWidth, this.videoHeight + 4);
            canvasGraphics.drawImage(bgImage, 0, this.topLineImage.getHeight(), 0);
        }
        // For the first 59 frames after blinkActive is set (or on every frame in the error state),
        // the bottom bar is redrawn.
        if(blinkActive || errorState) {
        	this.blinkCounter++;
        	if(blinkCounter < 60) {
        		drawBottomBar();
        	} else {
        		this.blinkCounter = 0;
                this.blinkActive = false;
        	}
        }
        // Clears a 23-px strip starting 19 px above the time bar and centres the state image,
        // (screenWidth − width) >> 1, with its top set by playStateImage's height, so every state
        // image shares that line.
        Image img = stateImage;
        canvasGraphics.setColor(0);
        canvasGraphics.fillRect(0, this.controlRowY - 19, screenWidth, 23);
        canvasGraphics.drawImage(img, screenWidth - img.getWidth() >> 1, this.controlRowY - this.playStateImage.getHeight() - 4, 0);
       
        // footer
        canvasGraphics.drawImage(this.playBarImage, 0, this.controlBarY, 0);
        // The play bar and its buttons are drawn on every normal frame, so a flag change shows on
        // the next frame.
        if(!this.fullScreenToggled) {
        	canvasGraphics.drawImage(this.fullScreenImage, buttonSpacing, controlBarY + iconOffsetY, 0);
        } else if(this.fullScreenToggled) {
        	 canvasGraphics.drawImage(this.fullScreenAltImage, buttonSpacing, controlBarY + iconOffsetY, 0);
        }
       
        if(pauseHeld) {
            canvasGraphics.drawImage(this.pauseAltImage, playDrawX, controlBarY + iconOffsetY, 0);
        } else if(pauseVisible) {
            canvasGraphics.drawImage(pauseImage, playDrawX, controlBarY + iconOffsetY, 0);
        } else if(fastForwardActive) {
        	canvasGraphics.drawImage(this.playAltImage, playDrawX, controlBarY + iconOffsetY, 0);
        } else if(playHeld) {
            canvasGraphics.drawImage(this.playImage, playDrawX, controlBarY + iconOffsetY, 0); 
        }
        // These checks draw over the image chosen above: playImage in the error, muteHeld or
        // not-ready case (only when media loaded), while failureState is 1 or failedRetry is set,
        // and otherwise playAltImage while seeking.
        if(errorState || muteHeld || pendingReady == false) {
            if(mediaLoaded) {
                canvasGraphics.drawImage(this.playImage, playDrawX, controlBarY + iconOffsetY, 0);
            }
        }
        if(failureState == 1) {
        	canvasGraphics.drawImage(this.playImage, playDrawX, controlBarY + iconOffsetY, 0);
        }
        if(failedRetry) {
            canvasGraphics.drawImage(this.playImage, playDrawX, controlBarY + iconOffsetY, 0);
        } else if(seeking) {
            canvasGraphics.drawImage(this.playAltImage, playDrawX, controlBarY + iconOffsetY, 0);
        }
        
        // Speaker image priority when not muted: on, on-pressed, off, off-pressed, then the mute
        // image; if none of the flags is set, nothing is drawn there.
        if(!muted) { 
            if(soundOnVisible)
                canvasGraphics.drawImage(this.soundOnImage, buttonSpacing * 3 + playImage.getWidth() + fullScreenImage.getWidth(), this.controlBarY + iconOffsetY, 0);
            else if(soundOnAltVisible)
                canvasGraphics.drawImage(this.soundOnAltImage, buttonSpacing * 3 + playImage.getWidth() + fullScreenImage.getWidth(), this.controlBarY + iconOffsetY, 0);
            else if(soundOffVisible)
                canvasGraphics.drawImage(this.soundOffImage, 
                							buttonSpacing * 3 + playImage.getWidth() + fullScreenImage.getWidth(),this.controlBarY + iconOffsetY, 0);
            else if(soundOffAltVisible)
                canvasGraphics.drawImage(this.soundOffAltImage, buttonSpacing * 3 + playImage.getWidth() + fullScreenImage.getWidth(), this.controlBarY + iconOffsetY, 0);
            else if(muteVisible)
            	 canvasGraphics.drawImage(soundOffImage, buttonSpacing * 3 + playImage.getWidth() + fullScreenImage.getWidth(), this.controlBarY + iconOffsetY, 0);
        }
        else if(muted) {
            canvasGraphics.drawImage(soundOffImage, buttonSpacing * 3 + playImage.getWidth() + fullScreenImage.getWidth(), controlBarY + iconOffsetY, 0);
        }
        // 绘制音量条
        canvasGraphics.drawImage(soundLineImage, buttonSpacing * 4 + fullScreenImage.getWidth() + playImage.getWidth() + soundOffImage.getWidth(), controlBarY + iconOffsetY + 6, 0);
        // The knob x comes from updateVolumeBar; sliderY centres it on the line.
        canvasGraphics.drawImage(this.soundBarImage, volumeBarX, sliderY, 0);
        
        // The arguments are in (duration, position) order; the time row and slider are redrawn on
        // every frame.
        updateControlRow(durationText, positionText);
        // When the minute changes, the new clock is stored and clockDirty makes the next frame
        // redraw the title bar.
        if (!clockText.equals(currentTimeString())) {
        	this.clockDirty = true;
        	this.clockText = currentTimeString();
        }
    }

    /**
     * Clears from below the video box plus one font line down to the play bar, then draws the time
     * bar, the digit rows, the track and the knob, which sits 1 px higher than the track.
     */
    private void updateControlRow(String duration, String position) {
        Graphics g = canvasGraphics;
        g.setColor(0);
        g.fillRect(0, 
        			topLineImage.getHeight() + this.videoHeight + this.font.getHeight(),
        			screenWidth,
        			screenHeight 
        			- (topLineImage.getHeight() + this.videoHeight + this.font.getHeight()) - this.playBarImage.getHeight()
        			- this.bottomLineImage.getHeight()
        			);
        canvasGraphics.drawImage(this.timeBarImage, 0, controlRowY, 0);
        applyTextStyle(canvasGraphics);
        font.stringWidth(durationText);
        // An unknown (negative) duration leaves row 0 blank and draws only the position.
        if (this.mediaDuration >= 0) {
        	this.drawTimeDigits(duration, 0);
        }
        this.drawTimeDigits(position, 1);
        canvasGraphics.drawImage(sliderBackImage, 0, progressBaseY - 3, 0);
        // update progress bar position
        canvasGraphics.drawImage(sliderImage, progressFillX, progressBaseY - 4, 0);
    }

    private void drawBottomBar() {
    	canvasGraphics.drawImage(this.bottomLineImage, 0, this.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
    	applyTextStyle(canvasGraphics);    
    	// The shift binds looser than the minus: (bar height − back icon height) >> 1 is the
    	// bottom inset for both side icons.
    	int y = this.bottomLineImage.getHeight() - this.backImage.getHeight() >> 1;
    	if(this.showFullButton) {
    		canvasGraphics.drawImage(this.fullImage, this.fullPosX, this.screenHeight - y, Graphics.LEFT | Graphics.BOTTOM);
        }
    	canvasGraphics.drawImage(this.backImage, this.backPosX, this.screenHeight - y, Graphics.RIGHT | Graphics.BOTTOM);
    
        // The centre icon's inset is worked out from qPlayImage's height, whichever image is
        // current.
        y = this.bottomLineImage.getHeight() - this.qPlayImage.getHeight() >> 1;
    	canvasGraphics.drawImage(centerImage, screenWidth >> 1, 
    			screenHeight - y, Graphics.BOTTOM | Graphics.HCENTER );
    }
    
    /**
     * Draw the timer's time digits
     * @param timeText time string, formatted as hh:mm:ss
     * @param row row number
     */
    private void drawTimeDigits(String timeText, int row) {

        // Digits
        if(digitsY1 < this.controlRowY) {
            // Repairs the row positions if the constructor's math put them above the time bar: row
            // 1 then sits 1 px below the bar's bottom minus a digit height, and row 0 sits 2 px
            // into the bar.
            digitsY1 = controlRowY + timeBarImage.getHeight() - digitImages[1].getHeight() + 1;
        }
        if (digitsY0 < controlRowY){
            digitsY0 = controlRowY + 2;
        }    
        
        // Reads fixed positions of "hh:mm:ss"; a string shorter than 8 characters throws
        // StringIndexOutOfBoundsException.
        char ch1 = timeText.charAt(0);
        char ch2 = timeText.charAt(1);
        char ch3 = timeText.charAt(3);
        char ch4 = timeText.charAt(4);
        char ch5 = timeText.charAt(6);
        char ch6 = timeText.charAt(7);
        int h1 = digitValue(ch1);
        int h2 = digitValue(ch2);
        int m1 = digitValue(ch3);
        int m2 = digitValue(ch4);;
        int s1 = digitValue(ch5);
        int s2 = digitValue(ch6);
           
        // narrow screens show the hours folded into the minutes
        if (screenWidth < 225) {
            // On screens narrower than 225 px, when the hours' units digit is non-zero, hours are
            // folded into minutes. Example: "01:05:30" gives 65 minutes and is drawn "65:30";
            // "02:15:00" gives 135, whose third digit goes one slot left of digitsX. Totals of
            // four or more digits draw nothing.
            if (row == 0) {
                if (h2 > 0){
                    int time0 = h1*10 + h2;
                    int time = m1*10 + m2;
                    time = time0*60 + time;
                    String strs = String.valueOf(time);
                    int charLenght = 0;
                    charLenght = strs.length();
                    if (charLenght <= 3){
                        int prev_h = 0;
                        int prevhigh = 0;
                        int prevlow = 0;
                        if (charLenght == 2){
                            prevhigh = Integer.parseInt(strs.substring(0, 1));
                            prevlow = Integer.parseInt(strs.substring(1, 2));
                        }
                        else{
                            prev_h = Integer.parseInt(strs.substring(0, 1));
                            prevhigh = Integer.parseInt(strs.substring(1, 2));
                            prevlow = Integer.parseInt(strs.substring(2, 3));
                        }
                        if (charLenght == 3){
                            canvasGraphics.drawImage(digitImages[prev_h], digitsX - this.digitWidth - 1, digitsY0, 0);
                        }
                        canvasGraphics.drawImage(digitImages[prevhigh], digitsX, digitsY0, 0);
                        canvasGraphics.drawImage(digitImages[prevlow], digitsX + this.digitWidth, digitsY0, 0);
                        canvasGraphics.drawImage(colonImage, digitsX + this.digitWidth*2, digitsY0, 0);
                        canvasGraphics.drawImage(digitImages[s1], digitsX + this.digitWidth*3 - 2, digitsY0, 0);
                        canvasGraphics.drawImage(digitImages[s2], digitsX + this.digitWidth*4 - 1, digitsY0, 0);
                    }                
                }
                else{
                    // When the hours' units digit is 0, only the minutes and seconds are drawn.
                    canvasGraphics.drawImage(digitImages[m1], digitsX + 1, digitsY0, 0);
                    canvasGraphics.drawImage(digitImages[m2], digitsX + this.digitWidth, digitsY0, 0);
                    canvasGraphics.drawImage(colonImage, digitsX + this.digitWidth*2, digitsY0, 0);
                    canvasGraphics.drawImage(digitImages[s1], digitsX + this.digitWidth*3 - 2, digitsY0, 0);
                    canvasGraphics.drawImage(digitImages[s2], digitsX + this.digitWidth*4 - 1, digitsY0, 0);                   
                }
            }
            else if (row == 1) {  
                if (h2 > 0){
                    int time0 = h1*10 + h2;
                    int time = m1*10 + m2;
                    time = time0*60 + time;
                    String strs = String.valueOf(time);
                    int charLenght = 0;
                    charLenght = strs.length();
                    if (charLenght <= 3){
                        int prev_h = 0;
                        int prevhigh = 0;
                        int prevlow = 0;
                        if (charLenght == 2){
                            prevhigh = Integer.parseInt(strs.substring(0, 1));
                            prevlow = Integer.parseInt(strs.substring(1, 2));
                        }
                        else{
                            prev_h = Integer.parseInt(strs.substring(0, 1));
                            prevhigh = Integer.parseInt(strs.substring(1, 2));
                            prevlow = Integer.parseInt(strs.substring(2, 3));
                        }
                        if (charLenght == 3){
                            canvasGraphics.drawImage(digitImages[prev_h], digitsX - this.digitWidth - 1, digitsY1 + 1, 0);
                        }
                        canvasGraphics.drawImage(digitImages[prevhigh], digitsX, digitsY1 + 1, 0);
                        canvasGraphics.drawImage(digitImages[prevlow], digitsX + this.digitWidth + 1, digitsY1 + 1, 0);
                        canvasGraphics.drawImage(colonImage, digitsX + this.digitWidth*2, digitsY1 + 1, 0);
                        canvasGraphics.drawImage(digitImages[s1], digitsX + this.digitWidth*3 - 2 + 1, digitsY1 + 1, 0);
                        canvasGraphics.drawImage(digitImages[s2], digitsX + this.digitWidth*4, digitsY1 + 1, 0);
                    }                
                }
                else{
                    canvasGraphics.drawImage(digitImages[m1], digitsX, digitsY1 + 2, 0);
                    canvasGraphics.drawImage(digitImages[m2], digitsX + 1 + this.digitWidth, digitsY1 + 2, 0);
                    canvasGraphics.drawImage(colonImage, digitsX + this.digitWidth*2, digitsY1 + 2, 0);
                    canvasGraphics.drawImage(digitImages[s1], digitsX + 1 + this.digitWidth*3 - 2, digitsY1 + 2, 0);
                    canvasGraphics.drawImage(digitImages[s2], digitsX + this.digitWidth*4, digitsY1 + 2, 0);                    
                }
            }
        }
        else {
            // On wider screens the full hh:mm:ss is drawn: row 0 inside the time bar at digitsY0
            // and row 1 below it at digitsY1, each glyph nudged by a pixel or two.
            if (row == 0) {
                canvasGraphics.drawImage(digitImages[h1], digitsX + 1, digitsY0, 0);
                canvasGraphics.drawImage(digitImages[h2], digitsX + this.digitWidth, digitsY0, 0);
                canvasGraphics.drawImage(colonImage, digitsX + this.digitWidth*2, digitsY0, 0);
                canvasGraphics.drawImage(digitImages[m1], digitsX + this.digitWidth*3 - 2, digitsY0, 0);
                canvasGraphics.drawImage(digitImages[m2], digitsX + this.digitWidth*4 - 1, digitsY0, 0); 
                canvasGraphics.drawImage(colonImage, digitsX + 1 + this.digitWidth*5 - 2, digitsY0, 0);
                canvasGraphics.drawImage(digitImages[s1], digitsX + this.digitWidth*6 - 3, digitsY0, 0);
                canvasGraphics.drawImage(digitImages[s2], digitsX + this.digitWidth*7 - 2, digitsY0, 0);
            }
            else if (row == 1) {
                canvasGraphics.drawImage(digitImages[h1], digitsX, digitsY1, 0);
                canvasGraphics.drawImage(digitImages[h2], digitsX + 1 + this.digitWidth, digitsY1, 0);
                canvasGraphics.drawImage(colonImage, digitsX + this.digitWidth*2, digitsY1, 0);
                canvasGraphics.drawImage(digitImages[m1], digitsX + 1 + this.digitWidth*3 - 2, digitsY1, 0);
                canvasGraphics.drawImage(digitImages[m2], digitsX + this.digitWidth*4, digitsY1, 0); 
                canvasGraphics.drawImage(colonImage, digitsX + this.digitWidth*5 - 2, digitsY1, 0);
                canvasGraphics.drawImage(digitImages[s1], digitsX + this.digitWidth*6 - 3, digitsY1, 0);
                canvasGraphics.drawImage(digitImages[s2], digitsX + this.digitWidth*7 - 2, digitsY1, 0);
            }
        }
    }

    /**
     * 数字
     * @param s 数字字符
     * @return int 对应的数字
     */
    private int digitValue(char s) {
        // Any character other than 0–9 returns the previous result held in the digitValue field.
        if (s=='0'){
            digitValue = 0;
        }else if (s=='1'){
            digitValue = 1;
        }else if (s=='2'){
            digitValue = 2;
        }else if (s=='3'){
            digitValue = 3;
        }else if (s=='4'){
            digitValue = 4;
        }else if (s=='5'){
            digitValue = 5;
        }else if (s=='6'){
            digitValue = 6;
        }else if (s=='7'){
            digitValue = 7;
        }else if (s=='8'){
            digitValue = 8;
        }else if (s=='9'){
            digitValue = 9;
        }
        return digitValue;
    }

    /*
     * Format a time string.
     *
     * @param micros microsecond position을 입력한다.
     */
    private String formatTime(long micros) {
        // Reuses the one shared timeBuffer and returns a new String from it; each field is
        // zero-padded to two places.
        timeBuffer.delete(0, timeBuffer.length());
        // Splits microseconds into h, m and s; e.g. 3,725,000,000 µs is 3,725 s, which gives 1 h,
        // 2 min, 5 s and "01:02:05". Hours of 100 or more make the string longer than 8
        // characters.
        long hour = micros / 1000000 / 3600;
        long minute = micros / 1000000 / 60 - hour * 60;
        long second = micros / 1000000 - hour * 60 * 60 - minute * 60;
        // add hours
        if(hour < 10) {
            // For a negative part, the padding "0" is appended before the clamp, so it prints as
            // "00".
            if(hour < 0) 
                hour = 0;
            timeBuffer.append(0);
        }
        timeBuffer.append(hour);
        timeBuffer.append(':');
        // add minutes
        if(minute < 10) {
            if(minute < 0)
                minute = 0;
            timeBuffer.append(0);
        }
        timeBuffer.append(minute);
        timeBuffer.append(':');
        // add seconds
        if(second < 10) {
            if(second < 0) 
                second = 0;
            timeBuffer.append(0);
        }
        timeBuffer.append(second);
        return timeBuffer.toString();
    }
    /**
     * 创建播放器
     * @param locator String
     * @return Player
     */
    private Player createPlayer(String locator) {
        // Returns a new unrealized Player, or null after marking the load as failed (mediaLoaded
        // false, failureState 1 on the first try, playFailImage as the status).
        Player player1 = null;
        InputStream inputstream = null;
        try {
            if ( locator.startsWith("raw://")) {
                locator = locator.substring(6);
                locator = new StringBuffer("/").append(locator).toString();
                inputstream = "".getClass().getResourceAsStream( locator );
                int dot = locator.lastIndexOf('.');
                if (dot > 0) {
                    this.extension = locator.substring(dot + 1).toLowerCase();
                }
                // Only mpg, 3gp and mp4 are accepted, in any letter case; any other extension
                // throws a MediaException and ends up in the failure path below.
                if (extension.equalsIgnoreCase("mpg")) {
                    player1 = Manager.createPlayer(inputstream, "video/mpeg");
                }else if (extension.equalsIgnoreCase("3gp")) {
                    player1 = Manager.createPlayer(inputstream, "video/3gpp");
                }else if (extension.equalsIgnoreCase("mp4")) {
                    player1 = Manager.createPlayer(inputstream, "video/mp4");
                } else {
                    throw new MediaException(extension);
                }
            } else {
                // Any other locator goes to Manager.createPlayer(String) unchanged.
                player1 = Manager.createPlayer(locator);
            }
        } catch (IOException e) {
            mediaLoaded = false;
            if (this.firstTry) {
            	failureState = 1;
            }
            stateImage = playFailImage;
        } catch (MediaException e) {
            mediaLoaded = false;
            if (this.firstTry) {
            	failureState = 1;
            }
            stateImage = playFailImage;
        } finally {
            // a stream that no player took is closed here
            if (player1 == null && inputstream != null) {
                // The stream stays open once a player has been created on it.
                try {
                    inputstream.close();
                } catch (IOException e) {
                }
            }
        }
        return player1;
    }
    /**
     * 加载资源
     * @param url String
     */
    private void loadSource(String url) {
        // Loading runs on its own thread, so this returns at once; the new player shows up later
        // through the shared fields.
        synchronized(url) {
            new PlayerStartThread(this, url).start();
        }
    }

    /**
     * Maps a raw key code to the codes handled by the key handlers.
     * @param keyCode raw key code
     * @return mapped key code
     */
    private int mapKeyCode(int keyCode) {
        // Three passes: the game action maps UP/DOWN/LEFT/RIGHT to 1/2/3/4; the absolute code then
        // folds 5, 8 and 20 into 5, 6 and 21 into −6, and 7 and 22 into −7; finally the original
        // absolute code maps fixed alternative codes onto 35, 42 and 48–57, overriding the earlier
        // passes. Example: raw −6 becomes 6 and then −6.
        int kc = Math.abs(keyCode);
        int ki = kc;

        try {
            // getGameAction is given the raw code; codes with no game action fall through, and any
            // exception is ignored.
            switch (getGameAction(keyCode)) {
                case Canvas.UP:
                    kc = 1;
                    break;
                case Canvas.LEFT:
                    kc = 3;
                    break;
                case Canvas.RIGHT:
                    kc = 4;
                    break;
                case Canvas.DOWN:
                    kc = 2;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // key code without a game action
        }
        switch (kc) {
            case 5:
            case 8:
            case 20:
                kc = 5;
                break;
            case 6:
            case 21:
                kc = -6;
                break;
            case 7:
            case 22:
                kc = -7;
                break;
            default:
                break;
        }
        // Keyed on the unmapped absolute code, so a digit key with a game action still comes out
        // as its digit code, which the handlers treat like the arrow codes.
        switch (ki) {
            case 106:
            case 35:
                kc = 35;
                break;
            case 117:
            case 42:
                kc = 42;
                break;
            case 109:
            case 48:
                kc = 48;
                break;
            case 114:
            case 49:
                kc = 49;
                break;
            case 116:
            case 50:
                kc = 50;
                break;
            case 121:
            case 51:
                kc = 51;
                break;
            case 102:
            case 52:
                kc = 52;
                break;
            case 103:
            case 53:
                kc = 53;
                break;
            case 104:
            case 54:
                kc = 54;
                break;
            case 118:
            case 55:
                kc = 55;
                break;
            case 98:
            case 56:
                kc = 56;
                break;
            case 110:
            case 57:
                kc = 57;
                break;
            default:
                break;
        }
        return kc;
    }

    /**
     * 线程持有状态
     */
    public final void run() {
        // Ticks every 500 ms until releasePlayer clears running; each tick updates the knob and
        // position text, counts down stateTimer, and forces a synchronous repaint.
        while(running) {
            if(player != null) {
                if(player.getState() == Player.STARTED)
                    progressEnabled = true;
            }

            if(progressEnabled) {
                if(player != null) {
                    if(player.getState() == Player.STARTED) {
                        long mediaTime = player.getMediaTime();
                        // Skipped while the user drags the knob, so the drag preview is not
                        // overwritten.
                        if (player.getDuration() > 0 && !dragging) {
                            // Percent of the duration; e.g. 30 s of 120 s gives 25, so the knob
                            // goes to progressMaxWidth·25/100. Exactly 100 pins it to the end.
                            byte progressValue = (byte) (100 * mediaTime / player.getDuration());
                            progressFillX = progressMaxWidth * progressValue / 100;
                            if(progressValue == 100) {
                                progressFillX = progressMaxWidth;
                            }
                        }
                        // An unknown duration keeps the knob at the right end.
                        if (mediaDuration < 0) {
                            progressFillX = progressMaxWidth;
                        }
                        // positionText is left alone until the video control exists.
                        if (videoControl != null && positionText != null) {
                            positionText = formatTime(mediaTime);
                        }
                    }
                }
            }
            // The count goes down only while seeking is known to fail; at zero the status returns
            // to playStateImage.
            if(stateTimer > 0) {
                if(!mediaTimeSeekable) {
                	stateTimer--;
                    if (stateTimer <= 0) {
                    	stateImage = playStateImage;
                    }
                }
            }
            this.repaint();
            serviceRepaints();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Used by the loader thread: creates the player, registers the listener, realizes and
     * prefetches it, gets the controls, sets the volume, fits the normal and full-screen boxes,
     * then takes one advancePlayer step. Any exception marks the load as failed.
     */
    static void initPlayer(VideoPlayerCanvas v, String name)
    {
        try
        {
            // On success, mediaLoaded goes back to true and the retry look (seeking) ends.
            v.player = v.createPlayer(name);
            if(v.player != null){
                v.mediaLoaded = true;
                v.seeking = false;
            }
            if(v.player == null) 
                return;
            v.player.addPlayerListener(new PlayerEventListener(v));
            v.player.realize();
            // mediaLoaded was just set to true, so these checks reduce to streaming or errorState,
            // the cases where an earlier session existed.
            if((v.streaming || v.errorState) || !v.mediaLoaded) {
                v.stateImage = v.startBufferImage;
            }
        
            v.player.prefetch();
            
            v.videoControl = (VideoControl) v.player.getControl("VideoControl");
            v.volumeControl = (VolumeControl) v.player.getControl("VolumeControl");
            // A reload keeps the user's volumeValue (and its mute state below); a first load
            // starts at 30.
            if((v.streaming || v.errorState) || !v.mediaLoaded) {
            	v.volumeControl.setLevel(v.volumeValue);
            } else {
                v.volumeControl.setLevel(30);
                v.volumeValue = 30;
            }
            if((v.streaming || v.errorState) || !v.mediaLoaded) {
                v.stateDirty = true; 
                v.timeFrames = 0;
                v.pauseVisible = true;
                v.fastForwardActive = false;
                if(v.soundOffVisible)
                    v.volumeControl.setMute(true);
                v.stateImage = v.startBufferImage;
            }
            if(v.videoControl != null) {      
                v.sourceWidth = v.videoControl.getSourceWidth();
                v.sourceHeight = v.videoControl.getSourceHeight();
                // Whatever size the source reports, the layout uses 176×144.
                if (v.sourceWidth != 176 || v.sourceHeight != 144){
                	v.sourceWidth = 176;
                	v.sourceHeight = 144;
                }
                // Draws the video directly onto this canvas; it must be called before the display
                // location and size are set.
                v.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, v);

                // Compares width and height as percentages of the screen to pick the limiting
                // axis. Example on 240×320: 176·100/240 = 73 ≥ 45 = 144·100/320, so the width is
                // 240 and the height 144·240/176 = 196; if maxVideoHeight were 180, the height
                // becomes 178 and the width 178·176/144 = 217.
                if((v.sourceWidth * 100 / v.screenWidth) >= (v.sourceHeight * 100 / v.screenHeight)) {
	                v.videoWidth = v.screenWidth;
	                v.videoHeight = (v.sourceHeight * v.videoWidth) / v.sourceWidth;
	                if(v.videoHeight > v.maxVideoHeight) {
	                    v.videoHeight = v.maxVideoHeight - 2;
	                    v.videoWidth = (v.videoHeight * v.sourceWidth) / v.sourceHeight;
	                    if(v.videoWidth > v.screenWidth){
	                        v.videoWidth = v.screenWidth - 2;
	                    }
	                 }
                } else {
                	// The height-bound case fills maxVideoHeight − 2 and derives the width, capped
                	// at the screen width − 2.
                	v.videoHeight = v.maxVideoHeight - 2;
	                v.videoWidth = ((v.maxVideoHeight - 2) * v.sourceWidth) / v.sourceHeight;
	                if(v.videoWidth > v.screenWidth){
	                    v.videoWidth = v.screenWidth - 2;
	                }

                }
                
                // Device-specific tweaks keyed on platform prefixes: one forces a 209-px width,
                // another moves the box 17 px down.
                String str1 = System.getProperty("microedition.platform").toLowerCase();
                if(str1.startsWith("nokiac3-01")) {
                    v.videoWidth = 209;
                }
                // Centres horizontally with a 1-px left bias, clamped so the box never starts left
                // of 0.
                v.videoX = ((v.screenWidth - v.videoWidth) >> 1) - 1;
                if(str1.startsWith("haier_h-u90t")) {
                	v.videoY += 17;
                }
                if(v.videoX <= 0){
                	v.videoX = 0;
                }

                v.videoControl.setDisplayLocation(v.videoX, v.videoY);
                v.videoControl.setDisplaySize(v.videoWidth, v.videoHeight);
                v.videoControl.setVisible(true);
                // for filling the screen
                if((v.sourceWidth * 100 / v.screenWidth) >= (v.sourceHeight * 100 / v.screenHeight)) {
	                v.fullVideoWidth = v.screenWidth;
	                v.fullVideoHeight = (v.sourceHeight * v.screenWidth) / v.sourceWidth;
	                if(v.fullVideoHeight > v.screenHeight) {
	                    v.fullVideoHeight = v.screenHeight - 2;
	                }
                } else {
                	v.fullVideoHeight = v.screenHeight - 2;
	                v.fullVideoWidth = ((v.screenHeight - 2) * v.sourceWidth) / v.sourceHeight;
	                if(v.fullVideoWidth > v.screenWidth){
	                	v.fullVideoWidth = v.screenWidth;
	                }
                }
                v.fullVideoX = ((v.screenWidth - v.fullVideoWidth) >> 1);
                v.fullVideoY = ((v.screenHeight - v.fullVideoHeight) >> 1);
            }
            // The player is PREFETCHED at this point, so this single step starts playback.
            v.advancePlayer();
            v.barsDirty = true;
            return;
        }
        catch (Exception e){        
            // Any failure in the steps above is handled like a createPlayer failure: mediaLoaded
            // is cleared, failureState is set on the first try, and playFailImage is shown.
            System.out.println((new StringBuffer()).append("initVideoAndsStartPlay:").append(e.getMessage()).toString());
            v.mediaLoaded = false;
            if (v.firstTry) {
            	v.failureState = 1;
            }
            v.stateImage = v.playFailImage;
        }
    }
    /*
     *  同包其他类用到的方法
     */
    Image getQPlayImage() { return getQPlayImage(this); }
    /**
     * These instance wrappers call the static helpers below, which read or write this canvas's
     * private fields for other classes in the package.
     */
    void setCenterImage(Image img) { setCenterImage(this, img); }
    Image getQSoundImage() { return getQSoundImage(this); }
    Image getQPreImage() { return getQPreImage(this); }
    boolean isShowFullButton() { return isShowFullButton(this); }
    Image getQFullImage() { return getQFullImage(this); }
    Image getBufferingImage() { return getBufferingImage(this); }
    void setStateImage(Image img) { setStateImage(this, img); }
    Image getPlayStateImage() { return getPlayStateImage(this); }
    VideoControl getVideoControl() { return getVideoControl(this); }
    /**
     * Shares timeBuffer with run()'s calls to formatTime.
     */
    String formatMediaTime(long position) { return formatMediaTime(this, position); }
    Image getPauseStateImage() { return getPauseStateImage(this); }
    Image getStopStateImage() { return getStopStateImage(this); }
    /**
     * Only clears the flag; the next renderFrame(false) restores the normal box through
     * displayState and videoDirty.
     */
    void clearFullScreen() { clearFullScreen(this); }
    boolean isFullScreen() { return isFullScreen(this); }
    /**
     * Draws into frameBuffer only; the screen shows it after the next repaint.
     */
    void renderFrameFor(boolean fscreen) { render(this, fscreen); }
    Image getInternetFailImage() { return getInternetFailImage(this); }
    VolumeControl getVolumeControl() { return getVolumeControl(this); }
    void initPlayer(String name) { initPlayer(this, name); }
    
	/**
	 * Each static helper takes the canvas explicitly and only reads or writes a single field.
	 */
	static Image getQPlayImage(VideoPlayerCanvas v) {
		return v.qPlayImage;
	}

	static void setCenterImage(VideoPlayerCanvas v, Image img) {
		v.centerImage = img;
	}

	static Image getQSoundImage(VideoPlayerCanvas v) {
		return v.qSoundImage;
	}

	static Image getQPreImage(VideoPlayerCanvas v) {
		return v.qPreImage;
	}

	static boolean isShowFullButton(VideoPlayerCanvas v) {
		return v.showFullButton;
	}

	static Image getQFullImage(VideoPlayerCanvas v) {
		return v.qFullImage;
	}

	static Image getBufferingImage(VideoPlayerCanvas v) {
		return v.bufferingImage;
	}

	static void setStateImage(VideoPlayerCanvas v, Image img) {
		v.stateImage = img;
	}

	static Image getPlayStateImage(VideoPlayerCanvas v) {
		return v.playStateImage;
	}

	static VideoControl getVideoControl(VideoPlayerCanvas v) {
		return v.videoControl;
	}

	/*
	 * Format a time string.

	 * @param position microsecond
	 */
	static String formatMediaTime(VideoPlayerCanvas v, long position) {
		return v.formatTime(position);
	}

	static Image getPauseStateImage(VideoPlayerCanvas v) {
		return v.pauseStateImage;
	}

	static Image getStopStateImage(VideoPlayerCanvas v) {
		return v.stopStateImage;
	}

	static void clearFullScreen(VideoPlayerCanvas v) {
		v.fullScreen = false;
	}

	static boolean isFullScreen(VideoPlayerCanvas v) {
		return v.fullScreen;	
	}

	static void render(VideoPlayerCanvas v, boolean fscreen) {
		v.renderFrame(fscreen);
	}
	
	static Image getInternetFailImage(VideoPlayerCanvas v) {
		return v.internetFailImage;
	}
	
	static VolumeControl getVolumeControl(VideoPlayerCanvas v) {
		return v.volumeControl;
	}
}

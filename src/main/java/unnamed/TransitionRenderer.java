/*
 * Renders one frame of a screen transition per call to drawTransition, then an optional follow-up
 * effect, and finally the plain image with an optional overlay. The constructor converts a 16-bit
 * origin to a signed offset, scales it for the current screen class, and sizes the drawing area
 * from BookCanvas's static screen fields. The field progress works as a state machine across
 * calls. While it is positive it counts down one step per frame through the effect chosen by
 * transitionType. At zero, mode picks a follow-up effect run at -1, and -2 redraws the finished
 * image every call. Fields such as phase, index, frameCounter and snapshotImage carry an effect's
 * state from one call to the next, and BookCanvas.resultImage is read during transitions and
 * cleared at the switch point.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every counter lives in the instance and moves forward only when drawTransition is called, so one
 * instance must be driven by repeated calls, once per frame, for its effects to run to the end.
 */
public final class TransitionRenderer {

    /**
     * Signed offset into the image, scaled in the constructor. In the frame code it is added to
     * the image-side coordinates, the fourth and fifth arguments of drawClippedImage, while the
     * screen-side coordinates start at 0.
     */
    int originX;
    int originY;
    /**
     * Screen position where overlayImage, or its scaled copy, is drawn in the settled state at
     * progress -2.
     */
    int imageX;
    int imageY;
    /**
     * Selects the case of the big switch run while progress is positive. A value with no case
     * reaches default, which ends the transition after a single call that draws nothing in the
     * area.
     */
    int transitionType;
    /**
     * Half the starting value of progress, so a transition lasts 2 * transitionSteps frames. The
     * constructor forces it to 0 for transition type 0.
     */
    int transitionSteps;

    /**
     * Follow-up effect chosen when progress reaches 0. Mode 3 flashes, 7 calls platformRequest
     * with url, 8 shakes and vibrates, 10 shakes, and 11 vibrates once. Any other positive value
     * settles on the same call, and zero or a negative value settles without the -1 stage.
     */
    int mode;
    /**
     * In mode 3, the number of fill/image flash cycles and a multiplier of the vibration length.
     * In the other modes it sets the effect length to 2 * durationTicks frames and 100 ms of
     * vibration per tick.
     */
    int durationTicks;
    /**
     * In mode 3, picks how many frames each flash or image phase lasts: 0 gives 3, 1 gives 5, 2
     * gives 10. Any other value leaves frameCounter as it was.
     */
    int speed;
    /**
     * A nonzero value arms a single vibration at the start of mode 3.
     */
    int vibrateEnabled;
    /**
     * Flash cycles still to run in mode 3. It is loaded from durationTicks and drops by one each
     * time a fill phase ends.
     */
    private int vibrateCount = 0;
    /**
     * In mode 3, true while the current frames paint the fill color and false while they show the
     * image.
     */
    private boolean flashOn = false;
    /**
     * Makes the mode 3 vibration fire only on the first effect frame. It is cleared right after
     * Display.vibrate.
     */
    private boolean vibratePending = false;

    /**
     * Checked only by transition type 999. Any nonzero value makes that case fall through to
     * default.
     */
    int overlayNumber = 0;
    /**
     * Optional image drawn over the main image at imageX/imageY in the settled state.
     */
    Image overlayImage;
    /**
     * Scaled copy of overlayImage built within a single settled frame and dropped again at the end
     * of that frame.
     */
    private Image scaledOverlay;
    /**
     * Off-screen copy of the image at its origin, over the fill color. It is built on the first
     * frame of the squeeze and zoom types (109-116, 146), reused on later frames, and cleared at
     * the switch point so the next transition rebuilds it.
     */
    private Image snapshotImage;
    /**
     * Scaled copy of snapshotImage used for a single frame and released right after drawing.
     */
    private Image tempImage;
    /**
     * Passed to platformRequest in mode 7.
     */
    String url = "";
    /**
     * Transition state: positive means frames of the transition remain, 0 means switch to the
     * follow-up on the next call, -1 means the follow-up effect is running, and -2 means settled.
     * It starts at 2 * transitionSteps and drops by one per drawn transition frame.
     */
    int progress = 0;
    /**
     * Frame countdown for the -1 effects: the length of each flash or image phase in mode 3, and
     * the remaining shake frames in modes 8 and 10.
     */
    private int frameCounter = 0;
    /**
     * End offset for transition type 999. The pan starts here and moves toward originX/originY as
     * progress falls.
     */
    int targetX = 0;
    int targetY = 0;
    /**
     * Size of the drawing area. It stays 240 x 268 for screen classes the constructor does not
     * handle. Everything right of width and below height is repainted as a margin at the end of
     * each call.
     */
    int width = 240;
    int height = 268;
    /**
     * 999 is a sentinel meaning the phased effects (51, 59-77, 127, 128, 145) have not started.
     * They reset it to 0 on their first frame and then use it as a phase or step counter.
     */
    private int phase = 999;
    /**
     * Current tile number for the checkerboard types 127 and 128. It persists across frames so
     * each call continues where the last one stopped.
     */
    private int index = 0;
    /**
     * Color painted under each revealed part of the image, so transparent or uncovered pixels show
     * this instead of older screen content.
     */
    private int fillColor = 65793;

    /**
     * x and y are raw 16-bit values. transition selects the effect and speed gives
     * transitionSteps, which also sets progress to 2 * speed. Scaling factors come from the static
     * BookCanvas fields screenClass, screenWidth, screenHeight and designSize.
     */
    public TransitionRenderer(int x, int y, int transition, int speed) {
        // coordinates arrive as unsigned 16-bit values
        if (x >= 32768) {
            // Sign extension: for example, 65526 becomes 65526 - 65536 = -10, so an origin can
            // point left of or above the image's corner.
            x -= 65536;
        }
        originX = x;
        if (y >= 32768) {
            y -= 65536;
        }
        originY = y;
        // The origin is scaled only when the screen is wider than the design width, which the code
        // takes as designSize / 10000. Narrower or equal screens keep the raw offset.
        if (BookCanvas.designSize / 10000 < BookCanvas.screenWidth) {
            // Class 240 scales by screenWidth over the design width. With a design width of 240
            // and a screenWidth of 360, originX 100 becomes 100 * 360 / 240 = 150.
            if (BookCanvas.screenClass == 240) {
                originX = originX * BookCanvas.screenWidth / (BookCanvas.designSize / 10000);
                originY = originY * BookCanvas.screenWidth / (BookCanvas.designSize / 10000);
            }
            if (BookCanvas.screenClass == 320) {
                // Class 320 compares the screen to a 320 x 215 area with screenHeight - 30 as the
                // usable height, and scales by whichever side is the limit. With screenWidth 480
                // and screenHeight 400, 480 * 215 = 103200 is at most 370 * 320 = 118400, so width
                // limits and the factor is 480 / 320; otherwise the factor is (screenHeight - 30)
                // / 215.
                if (BookCanvas.screenWidth * 215 <= (BookCanvas.screenHeight - 30) * 320) {
                    originX = originX * BookCanvas.screenWidth / 320;
                    originY = originY * BookCanvas.screenWidth / 320;
                } else {
                    originX = originX * (BookCanvas.screenHeight - 30) / 215;
                    originY = originY * (BookCanvas.screenHeight - 30) / 215;
                }
            }
        }
        // With transitionSteps set to 0, progress starts at 0, so the very first call goes
        // straight to the switch point and no transition frames are drawn.
        transitionType = transition;
        transitionSteps = speed;
        if (transitionType == 0) {
            transitionSteps = 0;
        }
        // The countdown runs over twice the step count. A speed of 10 gives progress 20, which
        // makes 20 transition frames, each one call.
        progress = transitionSteps << 1;
        phase = 999;
        // Area size per screen class: 176 gets 176 x 180 and 320 gets 320 x 215 at design scale.
        // On class 320, the same width-or-height test as the origin scaling grows the area,
        // keeping the 320:215 shape.
        if (BookCanvas.screenClass == 176) {
            width = 176;
            height = 180;
        }
        if (BookCanvas.screenClass == 320) {
            width = 320;
            height = 215;
            if (BookCanvas.designSize / 10000 < BookCanvas.screenWidth) {
                if (BookCanvas.screenWidth * 215 <= (BookCanvas.screenHeight - 30) * 320) {
                    width = BookCanvas.screenWidth;
                    // Height follows the width at the 320:215 shape. With width 480 this gives 480
                    // * 215 / 320 = 322.
                    height = width * 215 / 320;
                } else {
                    height = BookCanvas.screenHeight - 30;
                    width = height * 320 / 215;
                }
            }
        }
        // Class 240 always takes the full screen width, with a height that keeps the shape of the
        // design size. The code treats designSize % 10000 / 10 as the design height. For example,
        // designSize 2402680 yields 240 and 268, and screenWidth 360 gives height 360 * 268 / 240
        // = 402.
        if (BookCanvas.screenClass == 240) {
            width = BookCanvas.screenWidth;
            height = width * (BookCanvas.designSize % 10000 / 10) / (BookCanvas.designSize / 10000);
        }
    }

    /**
     * Draws one frame and moves the state forward. A null image returns at once with no state
     * change and without repainting the margins. The transition, effect and settled stages are
     * tested one after another, so a single call can start the effect and also settle, drawing the
     * final frame on the same call.
     */
    public final void drawTransition(Image image) {
        if (image == null) {
            return;
        }
        // Switch point, reached on the call after the countdown ends or on the first call when no
        // steps were requested. Clearing the shared BookCanvas.resultImage and the cached snapshot
        // makes the next transition start without stale images.
        if (progress == 0) {
            phase = 999;
            BookCanvas.resultImage = null;
            snapshotImage = null;
            // A positive mode arms its effect and enters -1 in this same call. Otherwise the call
            // jumps directly to the settled stage.
            if (mode > 0) {
                // Mode 3 starts in a fill phase whose length depends on speed. Loading
                // vibrateCount from durationTicks sets the number of fill phases.
                if (mode == 3) {
                    vibrateCount = durationTicks;
                    if (vibrateEnabled == 0) {
                        vibratePending = false;
                    } else {
                        vibratePending = true;
                    }
                    switch (speed) {
                        case 0: {
                            frameCounter = 3;
                            break;
                        }
                        case 1: {
                            frameCounter = 5;
                            break;
                        }
                        case 2: {
                            frameCounter = 10;
                            break;
                        }
                    }
                    flashOn = true;
                } else {
                    // Every other mode runs for twice durationTicks frames. For example,
                    // durationTicks 3 gives 6 shake frames in modes 8 and 10.
                    frameCounter = (durationTicks << 1);
                }
                progress = -1;
            } else {
                progress = -2;
            }
        }
      // The labelled block lets an effect frame that must keep running leave with break
      // transition, which skips the shared progress = -2 below. A plain break out of the switch
      // falls onto that line and ends the effect.
      transition:
        {
            if (progress == -1) {
                // Modes without a case here, for example 1, leave the switch at once and settle
                // within this call.
                switch (mode) {
                    case 3: {
                        // The one vibration lasts frameCounter * 100 * durationTicks milliseconds,
                        // using the fill-phase length loaded above. With speed 1 and durationTicks
                        // 2 that is 5 * 100 * 2 = 1000 ms.
                        if (vibratePending) {
                            Display.getDisplay(GlobalState.midlet).vibrate(frameCounter * 100 * durationTicks);
                            vibratePending = false;
                        }
                        // Fill phase. It blanks the area for frameCounter frames. For example,
                        // with speed 1 and durationTicks 2 the sequence is 5 fill frames, 5 image
                        // frames, then 5 fill frames, and the last of these also draws the settled
                        // frame.
                        if (flashOn) {
                            GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                            if (--frameCounter <= 0) {
                                flashOn = false;
                                --vibrateCount;
                                // A remaining cycle reloads the phase length and stays at -1. If
                                // speed is outside 0-2, no case matches and control drops to the
                                // end of the effect below.
                                if (vibrateCount > 0) {
                                    switch (speed) {
                                        case 0: {
                                            frameCounter = 3;
                                            break transition;
                                        }
                                        case 1: {
                                            frameCounter = 5;
                                            break transition;
                                        }
                                        case 2: {
                                            frameCounter = 10;
                                            break transition;
                                        }
                                    }
                                }
                                // After the last fill phase the effect ends. break transition
                                // still reaches the settled block below, so the finished image is
                                // drawn over the fill on this same call.
                                progress = -2;
                            }
                            break transition;
                        }
                        // Image phase. It shows the image for as many frames as the fill phase,
                        // then flips back to filling with a freshly loaded count.
                        FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                        if (--frameCounter <= 0) {
                            flashOn = true;
                            switch (speed) {
                                case 0: {
                                    frameCounter = 3;
                                    break;
                                }
                                case 1: {
                                    frameCounter = 5;
                                    break;
                                }
                                case 2: {
                                    frameCounter = 10;
                                    break;
                                }
                            }
                        }
                        break transition;
                    }
                    case 7: {
                        try {
                            // A successful request settles immediately. An exception is swallowed
                            // by a plain break, which reaches the shared progress = -2, so the
                            // result is the same either way.
                            GlobalState.midlet.platformRequest(url);
                            progress = -2;
                            break transition;
                        } catch (Exception ex) {
                            break;
                        }
                    }
                    case 8: {
                        // frameCounter equals its starting value only on the first shake frame, so
                        // this vibrates once, for 100 ms per tick.
                        if (frameCounter == (durationTicks << 1)) {
                            Display.getDisplay(GlobalState.midlet).vibrate(durationTicks * 100);
                        }
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        // Shake: on odd frameCounter values the drawn region moves down by 5 rows
                        // and loses 5 rows of height, so it stays inside the area. With a start of
                        // 6, frames alternate between offsets 0, 5, 0, 5 and so on.
                        FrameAnimator.drawClippedImage(image, 0, frameCounter % 2 * 5, originX, originY, width, height - frameCounter % 2 * 5);
                        // At zero a plain break reaches the shared settle line. Otherwise break
                        // transition keeps the effect running.
                        if (--frameCounter == 0) {
                            break;
                        }
                        break transition;
                    }
                    case 10: {
                        // Same shake as mode 8 without the vibration. This case sets -2 itself
                        // when the count runs out.
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, 0, frameCounter % 2 * 5, originX, originY, width, height - frameCounter % 2 * 5);
                        if (--frameCounter == 0) {
                            progress = -2;
                            break transition;
                        }
                        break transition;
                    }
                    case 11: {
                        // Vibrates for durationTicks * 100 ms, then settles on the same call.
                        Display.getDisplay(GlobalState.midlet).vibrate(durationTicks * 100);
                        break;
                    }
                }
                progress = -2;
            }
        }
        // Settled stage, repeated on every call while progress is -2. The whole canvas is cleared
        // to black, the image is redrawn from its origin, and the overlay is drawn on top.
        if (progress == -2) {
            // The clip is widened to the full canvas first, so the black fill covers all of it and
            // not only the area set by earlier drawing.
            BookCanvas.screenGraphics.setClip(0, 0, ((Displayable) BookCanvas.instance).getWidth(), ((Displayable) BookCanvas.instance).getHeight());
            BookCanvas.screenGraphics.setColor(0);
            BookCanvas.screenGraphics.fillRect(0, 0, ((Displayable) BookCanvas.instance).getWidth(), ((Displayable) BookCanvas.instance).getHeight());
            FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
            if (overlayImage != null) {
                // The overlay gets the same scale factors as the origin in the constructor. When
                // the screen is not wider than the design width, scaledOverlay stays null and the
                // unscaled overlay is drawn.
                if (BookCanvas.designSize / 10000 < BookCanvas.screenWidth) {
                    if (BookCanvas.screenClass == 240) {
                        scaledOverlay = FrameAnimator.scaleImage(overlayImage, overlayImage.getWidth() * BookCanvas.screenWidth / (BookCanvas.designSize / 10000), overlayImage.getHeight() * BookCanvas.screenWidth / (BookCanvas.designSize / 10000));
                    }
                    if (BookCanvas.screenClass == 320) {
                        if (BookCanvas.screenWidth * 215 <= (BookCanvas.screenHeight - 30) * 320) {
                            scaledOverlay = FrameAnimator.scaleImage(overlayImage, overlayImage.getWidth() * BookCanvas.screenWidth / 320, overlayImage.getHeight() * BookCanvas.screenWidth / 320);
                        } else {
                            scaledOverlay = FrameAnimator.scaleImage(overlayImage, overlayImage.getWidth() * (BookCanvas.screenHeight - 30) / 215, overlayImage.getHeight() * (BookCanvas.screenHeight - 30) / 215);
                        }
                    }
                }
                // On class 240 and class 320 screens wider than the design width, one of the
                // scaling branches above has set scaledOverlay in this call. Otherwise it is null,
                // because it is cleared at the end of every settled frame.
                if (scaledOverlay == null) {
                    FrameAnimator.drawClippedImage(overlayImage, imageX, imageY, 0, 0, overlayImage.getWidth(), overlayImage.getHeight());
                } else {
                    FrameAnimator.drawClippedImage(scaledOverlay, imageX, imageY, 0, 0, scaledOverlay.getWidth(), scaledOverlay.getHeight());
                }
                // Dropping the copy stops it from being kept between frames. The overlay is
                // therefore scaled again on each settled call.
                scaledOverlay = null;
            }
        }
        // Transition stage. Most cases compute the fraction progress / (2 * transitionSteps),
        // which falls from 1 toward 1 / (2 * transitionSteps). Shapes sized by width - width *
        // progress / (2 * transitionSteps) grow from nothing to nearly the full area. With width
        // 240, 2 * transitionSteps = 20 and progress 15, that size is 240 - 180 = 60.
        if (progress > 0) {
            switch (transitionType) {
                // A strip at the left edge grows while its image offset shrinks. At progress 15 of
                // 20 the 60-wide strip at x 0 comes from 180 columns into the image, so the image
                // enters from the left.
                case 2: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX + width * progress / (transitionSteps << 1), originY, width - width * progress / (transitionSteps << 1), height);
                    break;
                }
                // The strip grows from the right edge, with the image's own left columns placed at
                // x = width * progress / 20. The image is pushed in from the right.
                case 3: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), 0, originX, originY, width - width * progress / (transitionSteps << 1), height);
                    break;
                }
                // Vertical form of type 2: a band at the top shows image rows taken from lower
                // down, so the image enters from the top.
                case 4: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY + height * progress / (transitionSteps << 1), width, height - height * progress / (transitionSteps << 1));
                    break;
                }
                // Vertical form of type 3: the image's top rows appear at a moving y, so it enters
                // from the bottom.
                case 5: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1), originX, originY, width, height - height * progress / (transitionSteps << 1));
                    break;
                }
                // A centered window grows, sized from the smaller of the area and the image. With
                // 20 steps, progress 15 and a side of 240, cw = 5 * 240 / 20 = 60 and ox = (240 -
                // 60) / 2 = 90. A negative origin adds its magnitude to ox, so the window stays
                // centered on the visible part.
                case 6: {
                    final int cw = ((transitionSteps << 1) - progress) * Math.min(width, image.getWidth()) / (transitionSteps << 1);
                    final int ch = ((transitionSteps << 1) - progress) * Math.min(height, image.getHeight()) / (transitionSteps << 1);
                    final int ox = Math.abs(Math.min(0, originX)) + (Math.min(width, image.getWidth()) - cw) / 2;
                    final int oy = Math.abs(Math.min(0, originY)) + (Math.min(height, image.getHeight()) - ch) / 2;
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, ox, oy, originX + ox, originY + oy, cw, ch);
                    break;
                }
                // Same slide as type 2, but only the strip itself is filled, so the part of the
                // area to its right keeps what the screen showed before.
                case 7: {
                    GraphicsUtil.fillRect(0, 0, width - width * progress / (transitionSteps << 1), height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX + width * progress / (transitionSteps << 1), originY, width - width * progress / (transitionSteps << 1), height);
                    break;
                }
                // Right-edge form of type 7, with the part-area fill and the push from type 3.
                case 8: {
                    GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), 0, width - width * progress / (transitionSteps << 1), height, fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), 0, originX, originY, width - width * progress / (transitionSteps << 1), height);
                    break;
                }
                // Vertical forms of types 7 and 8: top entry, then bottom entry, each filling only
                // the revealed band.
                case 9: {
                    GraphicsUtil.fillRect(0, 0, width, height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY + height * progress / (transitionSteps << 1), width, height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 10: {
                    GraphicsUtil.fillRect(0, height * progress / (transitionSteps << 1), width, height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1), originX, originY, width, height - height * progress / (transitionSteps << 1));
                    break;
                }
                // The image's own top-left part is drawn with no offset, in a rectangle that grows
                // from the top-left corner.
                case 13: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                // Screen position and image offset shift by the same amount, so the content stays
                // in place while the uncovered rectangle grows from the top-right corner.
                case 14: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), 0, originX + width * progress / (transitionSteps << 1), originY, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                // In-place corner growth from the bottom-left (type 15) and from the bottom-right
                // (type 16).
                case 15: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1), originX, originY + height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 16: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1), originX + width * progress / (transitionSteps << 1), originY + height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                // Type 7 plus BookCanvas.resultImage in the remaining strip. That image starts at
                // x = width - width * progress / 20, so it is pushed out to the right while the
                // new image slides in.
                case 17: {
                    GraphicsUtil.fillRect(0, 0, width - width * progress / (transitionSteps << 1), height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX + width * progress / (transitionSteps << 1), originY, width - width * progress / (transitionSteps << 1), height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1), 0, 0, 0, width * progress / (transitionSteps << 1), height);
                        break;
                    }
                    break;
                }
                // The push from type 8 mirrored: resultImage keeps its right part at the left edge
                // and leaves to the left.
                case 18: {
                    GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), 0, width - width * progress / (transitionSteps << 1), height, fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), 0, originX, originY, width - width * progress / (transitionSteps << 1), height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, width - width * progress / (transitionSteps << 1), 0, width * progress / (transitionSteps << 1), height);
                        break;
                    }
                    break;
                }
                // Vertical forms of the pushes in types 17 and 18: resultImage is pushed down in
                // type 19 and up in type 20.
                case 19: {
                    GraphicsUtil.fillRect(0, 0, width, height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY + height * progress / (transitionSteps << 1), width, height - height * progress / (transitionSteps << 1));
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height - height * progress / (transitionSteps << 1), 0, 0, width, height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 20: {
                    GraphicsUtil.fillRect(0, height * progress / (transitionSteps << 1), width, height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1), originX, originY, width, height - height * progress / (transitionSteps << 1));
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, 0, height - height * progress / (transitionSteps << 1), width, height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                // Columns of 32 x 64 cells, with odd columns raised by 32 rows so the cells
                // stagger. Each cell shows a band from its top edge whose height is 64 - 64 *
                // progress / 20, which gives 16 rows at progress 15. The + 1 in each loop bound
                // covers a partial last column or row.
                case 50: {
                    for (int col = 0; col < width / 32 + 1; ++col) {
                        for (int row = 0; row < height / 64 + 1; ++row) {
                            GraphicsUtil.fillRect(col << 5, (row << 6) - (col % 2 << 5), 32, 64 - 64 * progress / (transitionSteps << 1), fillColor);
                            FrameAnimator.drawClippedImage(image, col << 5, (row << 6) - (col % 2 << 5), (col << 5) + originX, originY + (row << 6) - (col % 2 << 5), 32, 64 - 64 * progress / (transitionSteps << 1));
                        }
                    }
                    break;
                }
                case 51: {
                    // Nine phases each draw one 4 x 4 dot in every 12 x 12 cell. A phase runs only
                    // when (20 - progress) * 9 / 20 has reached it, so the phases spread over the
                    // countdown. With 20 steps, progress 20 draws phase 0, 19 and 18 draw nothing,
                    // and 17 draws phase 1 because 3 * 9 / 20 = 1. With few steps not all nine
                    // phases run before the settled frame covers the rest.
                    if (phase == 999) {
                        phase = 0;
                    }
                    if (((transitionSteps << 1) - progress) * 9 / (transitionSteps << 1) >= phase) {
                        // Cells are numbered row by row. cell % (width / 12 + 1) gives the column
                        // and cell / (width / 12 + 1) the row. A 240 x 268 area has 21 * 23 = 483
                        // cells.
                        for (int cell = 0; cell < (width / 12 + 1) * (height / 12 + 1); ++cell) {
                            switch (phase) {
                                // The dot order inside a cell starts at the center (4, 4), then
                                // the corners (0, 0), (8, 8), (8, 0) and (0, 8), then the edge
                                // midpoints.
                                case 0: {
                                    GraphicsUtil.fillRect(cell % (width / 12 + 1) * 12 + 4, cell / (width / 12 + 1) * 12 + 4, 4, 4, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 12 + 1) * 12 + 4, cell / (width / 12 + 1) * 12 + 4, cell % (width / 12 + 1) * 12 + 4 + originX, originY + cell / (width / 12 + 1) * 12 + 4, 4, 4);
                                    break;
                                }
                                case 1: {
                                    GraphicsUtil.fillRect(cell % (width / 12 + 1) * 12, cell / (width / 12 + 1) * 12, 4, 4, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 12 + 1) * 12, cell / (width / 12 + 1) * 12, cell % (width / 12 + 1) * 12 + originX, originY + cell / (width / 12 + 1) * 12, 4, 4);
                                    break;
                                }
                                case 2: {
                                    GraphicsUtil.fillRect(cell % (width / 12 + 1) * 12 + 8, cell / (width / 12 + 1) * 12 + 8, 4, 4, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 12 + 1) * 12 + 8, cell / (width / 12 + 1) * 12 + 8, cell % (width / 12 + 1) * 12 + 8 + originX, originY + cell / (width / 12 + 1) * 12 + 8, 4, 4);
                                    break;
                                }
                                case 3: {
                                    GraphicsUtil.fillRect(cell % (width / 12 + 1) * 12 + 8, cell / (width / 12 + 1) * 12, 4, 4, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 12 + 1) * 12 + 8, cell / (width / 12 + 1) * 12, cell % (width / 12 + 1) * 12 + 8 + originX, originY + cell / (width / 12 + 1) * 12, 4, 4);
                                    break;
                                }
                                case 4: {
                                    GraphicsUtil.fillRect(cell % (width / 12 + 1) * 12, cell / (width / 12 + 1) * 12 + 8, 4, 4, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 12 + 1) * 12, cell / (width / 12 + 1) * 12 + 8, cell % (width / 12 + 1) * 12 + originX, originY + cell / (width / 12 + 1) * 12 + 8, 4, 4);
                                    break;
                                }
                                case 5: {
                                    GraphicsUtil.fillRect(cell % (width / 12 + 1) * 12 + 8, cell / (width / 12 + 1) * 12 + 4, 4, 4, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 12 + 1) * 12 + 8, cell / (width / 12 + 1) * 12 + 4, cell % (width / 12 + 1) * 12 + 8 + originX, originY + cell / (width / 12 + 1) * 12 + 4, 4, 4);
                                    break;
                                }
                                case 6: {
                                    GraphicsUtil.fillRect(cell % (width / 12 + 1) * 12, cell / (width / 12 + 1) * 12 + 4, 4, 4, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 12 + 1) * 12, cell / (width / 12 + 1) * 12 + 4, cell % (width / 12 + 1) * 12 + originX, originY + cell / (width / 12 + 1) * 12 + 4, 4, 4);
                                    break;
                                }
                                case 7: {
                                    GraphicsUtil.fillRect(cell % (width / 12 + 1) * 12 + 4, cell / (width / 12 + 1) * 12 + 8, 4, 4, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 12 + 1) * 12 + 4, cell / (width / 12 + 1) * 12 + 8, cell % (width / 12 + 1) * 12 + 4 + originX, originY + cell / (width / 12 + 1) * 12 + 8, 4, 4);
                                    break;
                                }
                                case 8: {
                                    GraphicsUtil.fillRect(cell % (width / 12 + 1) * 12 + 4, cell / (width / 12 + 1) * 12, 4, 4, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 12 + 1) * 12 + 4, cell / (width / 12 + 1) * 12, cell % (width / 12 + 1) * 12 + 4 + originX, originY + cell / (width / 12 + 1) * 12, 4, 4);
                                    break;
                                }
                            }
                        }
                        ++phase;
                        break;
                    }
                    break;
                }
                // Random horizontal lines, 2 rows high and on even y. Each frame draws height / (2
                // * transitionSteps) of them, 268 / 20 = 13 in the default area. Lines may repeat
                // or be missed, and later full-image draws cover any gap.
                case 53: {
                    for (int line = 0; line < height / (transitionSteps << 1); ++line) {
                        final int y = GraphicsUtil.randomInt(height / 2 + 1) << 1;
                        GraphicsUtil.fillRect(0, y, width, 2, fillColor);
                        FrameAnimator.drawClippedImage(image, 0, y, originX, originY + y, width, 2);
                    }
                    break;
                }
                case 54: {
                    // Column form of type 53: width / (2 * transitionSteps) random 2-wide vertical
                    // lines on even x.
                    for (int line = 0; line < width / (transitionSteps << 1); ++line) {
                        final int x;
                        GraphicsUtil.fillRect(x = GraphicsUtil.randomInt(width / 2 + 1) << 1, 0, 2, height, fillColor);
                        FrameAnimator.drawClippedImage(image, x, 0, originX + x, originY, 2, height);
                    }
                    break;
                }
                case 55: {
                    // The new image is drawn whole first, then resultImage on top in a shrinking
                    // right strip that keeps its own left part, so the old picture slides out to
                    // the right and uncovers the new one.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1), 0, 0, 0, width * progress / (transitionSteps << 1), height);
                        break;
                    }
                    break;
                }
                case 57: {
                    // In-place wipe growing leftward from the right edge: screen x and image
                    // offset shift together, and only the revealed strip is filled.
                    GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), 0, width - width * progress / (transitionSteps << 1), height, fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), 0, originX + width * progress / (transitionSteps << 1), originY, width - width * progress / (transitionSteps << 1), height);
                    break;
                }
                case 59:
                case 61: {
                    // Diagonal sweep of 31 x 31 tiles. Each phase draws one anti-diagonal, where
                    // col + row is the same for every tile. The first is the bottom-right
                    // diagonal, with index width / 31 + height / 31 - phase. For 240 x 268 that
                    // value is 7 + 8 = 15, and the phase limit grows as (20 - progress) * 15 / 20.
                    if (phase == 999) {
                        phase = 0;
                    }
                    if (((transitionSteps << 1) - progress) * (width / 31 + height / 31) / (transitionSteps << 1) >= phase) {
                        for (int col = 0; col < width / 31 + 1; ++col) {
                            for (int row = 0; row < height / 31 + 1; ++row) {
                                if (col + row == width / 31 + height / 31 - phase) {
                                    GraphicsUtil.fillRect(col * 31, row * 31, 31, 31, fillColor);
                                    FrameAnimator.drawClippedImage(image, col * 31, row * 31, originX + col * 31, originY + row * 31, 31, 31);
                                }
                            }
                        }
                        ++phase;
                        break;
                    }
                    break;
                }
                case 60: {
                    // The revealed rectangle grows from the bottom-right corner and holds the
                    // image's own top-left part, so the image enters diagonally from there.
                    GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1), originX, originY, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 62: {
                    // resultImage is drawn over the new image in a rectangle that shrinks into the
                    // bottom-right corner and shows its own top-left part, so it leaves toward
                    // that corner.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), 0, 0, width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 63:
                case 65: {
                    // Same phased diagonal reveal as types 59/61, along the other direction. The
                    // key width / 31 - col + row is 0 at the top-right tile, so the sweep runs
                    // from there toward the bottom-left.
                    if (phase == 999) {
                        phase = 0;
                    }
                    if (((transitionSteps << 1) - progress) * (width / 31 + height / 31) / (transitionSteps << 1) >= phase) {
                        for (int col = 0; col < width / 31 + 1; ++col) {
                            for (int row = 0; row < height / 31 + 1; ++row) {
                                if (width / 31 - col + row == phase) {
                                    GraphicsUtil.fillRect(col * 31, row * 31, 31, 31, fillColor);
                                    FrameAnimator.drawClippedImage(image, col * 31, row * 31, originX + col * 31, originY + row * 31, 31, 31);
                                }
                            }
                        }
                        ++phase;
                        break;
                    }
                    break;
                }
                case 64: {
                    // The revealed rectangle grows from the top-right corner and holds rows from
                    // lower in the image, so the image enters from that corner.
                    GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), 0, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), 0, originX, originY + height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 66: {
                    // resultImage shrinks toward the top-right corner, keeping its own bottom-left
                    // part.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1), 0, 0, height - height * progress / (transitionSteps << 1), width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 68: {
                    // In-place reveal growing rightward from the left edge, with no offset. Only
                    // the revealed strip is filled.
                    GraphicsUtil.fillRect(0, 0, width - width * progress / (transitionSteps << 1), height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width - width * progress / (transitionSteps << 1), height);
                    break;
                }
                case 69: {
                    // resultImage shrinks to a left strip that keeps its own right part, so it
                    // leaves to the left.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, width - width * progress / (transitionSteps << 1), 0, width * progress / (transitionSteps << 1), height);
                        break;
                    }
                    break;
                }
                case 71:
                case 73: {
                    // Phased diagonal sweep matching tiles whose width / 31 - col + row equals
                    // width / 31 + height / 31 - phase. It starts at the bottom-left tile and
                    // moves toward the top-right.
                    if (phase == 999) {
                        phase = 0;
                    }
                    if (((transitionSteps << 1) - progress) * (width / 31 + height / 31) / (transitionSteps << 1) >= phase) {
                        for (int col = 0; col < width / 31 + 1; ++col) {
                            for (int row = 0; row < height / 31 + 1; ++row) {
                                if (width / 31 - col + row == width / 31 + height / 31 - phase) {
                                    GraphicsUtil.fillRect(col * 31, row * 31, 31, 31, fillColor);
                                    FrameAnimator.drawClippedImage(image, col * 31, row * 31, originX + col * 31, originY + row * 31, 31, 31);
                                }
                            }
                        }
                        ++phase;
                        break;
                    }
                    break;
                }
                case 72: {
                    // The rectangle grows from the bottom-left corner with the image's top-right
                    // part, so the image enters from there.
                    GraphicsUtil.fillRect(0, height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1), originX + width * progress / (transitionSteps << 1), originY, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 74: {
                    // resultImage shrinks toward the bottom-left corner, keeping its own top-right
                    // part.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height - height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), 0, width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 75:
                case 77: {
                    // Phased diagonal sweep from the top-left tile, where col + row is 0, toward
                    // the bottom-right.
                    if (phase == 999) {
                        phase = 0;
                    }
                    if (((transitionSteps << 1) - progress) * (width / 31 + height / 31) / (transitionSteps << 1) >= phase) {
                        for (int col = 0; col < width / 31 + 1; ++col) {
                            for (int row = 0; row < height / 31 + 1; ++row) {
                                if (col + row == phase) {
                                    GraphicsUtil.fillRect(col * 31, row * 31, 31, 31, fillColor);
                                    FrameAnimator.drawClippedImage(image, col * 31, row * 31, originX + col * 31, originY + row * 31, 31, 31);
                                }
                            }
                        }
                        ++phase;
                        break;
                    }
                    break;
                }
                case 76: {
                    // The rectangle grows from the top-left corner and shows the image's
                    // bottom-right part, so the image enters from that corner.
                    GraphicsUtil.fillRect(0, 0, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX + width * progress / (transitionSteps << 1), originY + height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 78: {
                    // resultImage shrinks toward the top-left corner, showing its own bottom-right
                    // part.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 80: {
                    // In-place wipe growing upward from the bottom edge.
                    GraphicsUtil.fillRect(0, height * progress / (transitionSteps << 1), width, height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1), originX, originY + height * progress / (transitionSteps << 1), width, height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 81: {
                    // resultImage shrinks to a bottom band holding its own top rows, so it leaves
                    // downward.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height - height * progress / (transitionSteps << 1), 0, 0, width, height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 84: {
                    // In-place wipe growing downward from the top edge.
                    GraphicsUtil.fillRect(0, 0, width, height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 85: {
                    // resultImage shrinks to a top band holding its own bottom rows, so it leaves
                    // upward.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, 0, height - height * progress / (transitionSteps << 1), width, height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 87: {
                    // Horizontal blinds: every 12-row band reveals 12 - 12 * progress / 20 rows
                    // from its top. At progress 15 that is 12 - 9 = 3 rows.
                    for (int line = 0; line < height / 12 + 1; ++line) {
                        GraphicsUtil.fillRect(0, line * 12, width, 12 - 12 * progress / (transitionSteps << 1), fillColor);
                        FrameAnimator.drawClippedImage(image, 0, line * 12, originX, originY + line * 12, width, 12 - 12 * progress / (transitionSteps << 1));
                    }
                    break;
                }
                case 88: {
                    // Vertical blinds of 12 columns, growing from each band's left edge.
                    for (int line = 0; line < width / 12 + 1; ++line) {
                        GraphicsUtil.fillRect(line * 12, 0, 12 - 12 * progress / (transitionSteps << 1), height, fillColor);
                        FrameAnimator.drawClippedImage(image, line * 12, 0, originX + line * 12, originY, 12 - 12 * progress / (transitionSteps << 1), height);
                    }
                    break;
                }
                case 89: {
                    // Two bands close in from the top and bottom edges toward the middle. With
                    // height 268 and progress 15 of 20, 268 * 15 / 20 = 201, so each band is (268
                    // - 201) / 2 = 33 rows and the lower one starts at (268 + 201) / 2 = 234.
                    GraphicsUtil.fillRect(0, 0, width, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, (height - height * progress / (transitionSteps << 1)) / 2);
                    GraphicsUtil.fillRect(0, (height + height * progress / (transitionSteps << 1)) / 2, width, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, (height + height * progress / (transitionSteps << 1)) / 2, originX, originY + (height + height * progress / (transitionSteps << 1)) / 2, width, (height - height * progress / (transitionSteps << 1)) / 2);
                    break;
                }
                case 90: {
                    // Horizontal form of type 89: bands close in from the left and right edges.
                    GraphicsUtil.fillRect(0, 0, (width - width * progress / (transitionSteps << 1)) / 2, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, (width - width * progress / (transitionSteps << 1)) / 2, height);
                    GraphicsUtil.fillRect((width + width * progress / (transitionSteps << 1)) / 2, 0, (width - width * progress / (transitionSteps << 1)) / 2, height, fillColor);
                    FrameAnimator.drawClippedImage(image, (width + width * progress / (transitionSteps << 1)) / 2, 0, originX + (width + width * progress / (transitionSteps << 1)) / 2, originY, (width - width * progress / (transitionSteps << 1)) / 2, height);
                    break;
                }
                case 91: {
                    // Two bands open from the center outward. With width 240 at progress 15 of 20,
                    // the left band starts at 180 / 2 = 90 and the right band at 120, each 30
                    // wide.
                    GraphicsUtil.fillRect(width * progress / (transitionSteps << 1) / 2, 0, (width - width * progress / (transitionSteps << 1)) / 2, height, fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1) / 2, 0, originX + width * progress / (transitionSteps << 1) / 2, originY, (width - width * progress / (transitionSteps << 1)) / 2, height);
                    GraphicsUtil.fillRect(width / 2, 0, (width - width * progress / (transitionSteps << 1)) / 2, height, fillColor);
                    FrameAnimator.drawClippedImage(image, width / 2, 0, originX + width / 2, originY, (width - width * progress / (transitionSteps << 1)) / 2, height);
                    break;
                }
                case 92: {
                    // Vertical form of type 91: bands grow up and down from the middle row.
                    GraphicsUtil.fillRect(0, height * progress / (transitionSteps << 1) / 2, width, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1) / 2, originX, originY + height * progress / (transitionSteps << 1) / 2, width, (height - height * progress / (transitionSteps << 1)) / 2);
                    GraphicsUtil.fillRect(0, height / 2, width, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, height / 2, originX, originY + height / 2, width, (height - height * progress / (transitionSteps << 1)) / 2);
                    break;
                }
                case 93: {
                    // A centered rectangle grows in place. At progress 15 of 20 in a 240 x 268
                    // area it is 60 x 67 at (90, 100). Only that rectangle is filled.
                    final int cw = ((transitionSteps << 1) - progress) * width / (transitionSteps << 1);
                    final int ch = ((transitionSteps << 1) - progress) * height / (transitionSteps << 1);
                    final int ox = (width - cw) / 2;
                    final int oy = (height - ch) / 2;
                    GraphicsUtil.fillRect(ox, oy, cw, ch, fillColor);
                    FrameAnimator.drawClippedImage(image, ox, oy, originX + ox, originY + oy, cw, ch);
                    break;
                }
                case 94: {
                    // The new image is drawn whole, then a centered rectangle of resultImage is
                    // drawn over it at the same screen and image position, and that rectangle
                    // shrinks. At progress 15 of 20 it is 180 wide starting at x 30.
                    final int cw = progress * width / (transitionSteps << 1);
                    final int ch = progress * height / (transitionSteps << 1);
                    final int ox = (width - cw) / 2;
                    final int oy = (height - ch) / 2;
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        GraphicsUtil.fillRect(ox, oy, cw, ch, fillColor);
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, ox, oy, ox, oy, cw, ch);
                        break;
                    }
                    break;
                }
                case 95: {
                    // Random 24 x 24 tiles. Each frame draws the tile count divided by
                    // transitionSteps, not by twice it. The default area has 11 * 12 = 132 tiles,
                    // so with 10 steps that is 13 tiles per frame over 20 frames, and picks can
                    // repeat.
                    for (int cell = 0; cell < (width / 24 + 1) * (height / 24 + 1) / transitionSteps; ++cell) {
                        final int rand = GraphicsUtil.randomInt((width / 24 + 1) * (height / 24 + 1));
                        GraphicsUtil.fillRect(24 * (rand % (width / 24 + 1)), 24 * (rand / (width / 24 + 1)), 24, 24, fillColor);
                        FrameAnimator.drawClippedImage(image, 24 * (rand % (width / 24 + 1)), 24 * (rand / (width / 24 + 1)), originX + 24 * (rand % (width / 24 + 1)), originY + 24 * (rand / (width / 24 + 1)), 24, 24);
                    }
                    break;
                }
                case 96: {
                    // Same as type 95 with 24 x 48 tiles.
                    for (int cell = 0; cell < (width / 24 + 1) * (height / 48 + 1) / transitionSteps; ++cell) {
                        final int rand = GraphicsUtil.randomInt((width / 24 + 1) * (height / 48 + 1));
                        GraphicsUtil.fillRect(24 * (rand % (width / 24 + 1)), 48 * (rand / (width / 24 + 1)), 24, 48, fillColor);
                        FrameAnimator.drawClippedImage(image, 24 * (rand % (width / 24 + 1)), 48 * (rand / (width / 24 + 1)), originX + 24 * (rand % (width / 24 + 1)), originY + 48 * (rand / (width / 24 + 1)), 24, 48);
                    }
                    break;
                }
                case 97: {
                    // resultImage is cut into four corner pieces, each width * progress / 20 / 2
                    // wide, that shrink into their corners in place over the fully drawn new
                    // image.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        GraphicsUtil.fillRect(0, 0, width * progress / (transitionSteps << 1) / 2, height * progress / (transitionSteps << 1) / 2, fillColor);
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, 0, 0, width * progress / (transitionSteps << 1) / 2, height * progress / (transitionSteps << 1) / 2);
                        GraphicsUtil.fillRect(width - width * progress / (transitionSteps << 1) / 2, 0, width * progress / (transitionSteps << 1) / 2, height * progress / (transitionSteps << 1) / 2, fillColor);
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1) / 2, 0, width - width * progress / (transitionSteps << 1) / 2, 0, width * progress / (transitionSteps << 1) / 2, height * progress / (transitionSteps << 1) / 2);
                        GraphicsUtil.fillRect(0, height - height * progress / (transitionSteps << 1) / 2, width * progress / (transitionSteps << 1) / 2, height * progress / (transitionSteps << 1) / 2, fillColor);
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height - height * progress / (transitionSteps << 1) / 2, 0, height - height * progress / (transitionSteps << 1) / 2, width * progress / (transitionSteps << 1) / 2, height * progress / (transitionSteps << 1) / 2);
                        GraphicsUtil.fillRect(width - width * progress / (transitionSteps << 1) / 2, height - height * progress / (transitionSteps << 1) / 2, width * progress / (transitionSteps << 1) / 2, height * progress / (transitionSteps << 1) / 2, fillColor);
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1) / 2, height - height * progress / (transitionSteps << 1) / 2, width - width * progress / (transitionSteps << 1) / 2, height - height * progress / (transitionSteps << 1) / 2, width * progress / (transitionSteps << 1) / 2, height * progress / (transitionSteps << 1) / 2);
                        break;
                    }
                    break;
                }
                case 100: {
                    // Four corner pieces of the new image grow from the corners toward the center
                    // in place. At 240 wide and progress 15 of 20 each piece is (240 - 180) / 2 =
                    // 30 wide, and the right pieces start at (240 + 180) / 2 = 210.
                    GraphicsUtil.fillRect(0, 0, (width - width * progress / (transitionSteps << 1)) / 2, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, (width - width * progress / (transitionSteps << 1)) / 2, (height - height * progress / (transitionSteps << 1)) / 2);
                    GraphicsUtil.fillRect((width + width * progress / (transitionSteps << 1)) / 2, 0, (width - width * progress / (transitionSteps << 1)) / 2, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, (width + width * progress / (transitionSteps << 1)) / 2, 0, originX + (width + width * progress / (transitionSteps << 1)) / 2, originY, (width - width * progress / (transitionSteps << 1)) / 2, (height - height * progress / (transitionSteps << 1)) / 2);
                    GraphicsUtil.fillRect(0, (height + height * progress / (transitionSteps << 1)) / 2, (width - width * progress / (transitionSteps << 1)) / 2, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, (height + height * progress / (transitionSteps << 1)) / 2, originX, originY + (height + height * progress / (transitionSteps << 1)) / 2, (width - width * progress / (transitionSteps << 1)) / 2, (height - height * progress / (transitionSteps << 1)) / 2);
                    GraphicsUtil.fillRect((width + width * progress / (transitionSteps << 1)) / 2, (height + height * progress / (transitionSteps << 1)) / 2, (width - width * progress / (transitionSteps << 1)) / 2, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, (width + width * progress / (transitionSteps << 1)) / 2, (height + height * progress / (transitionSteps << 1)) / 2, originX + (width + width * progress / (transitionSteps << 1)) / 2, originY + (height + height * progress / (transitionSteps << 1)) / 2, (width - width * progress / (transitionSteps << 1)) / 2, (height - height * progress / (transitionSteps << 1)) / 2);
                    break;
                }
                case 109: {
                    // On the first frame, the image at its origin is copied onto a fill-colored
                    // off-screen image of the area's size, so later frames can scale one flat
                    // picture.
                    if (snapshotImage == null) {
                        snapshotImage = Image.createImage(width, height);
                        Graphics graphics;
                        GraphicsUtil.fillRectWith(graphics = snapshotImage.getGraphics(), width, height, fillColor);
                        FrameAnimator.drawOffsetImage(graphics, image, originX, originY, width, height);
                    }
                    // BookCanvas.resultImage is replaced by a copy scaled to width * progress /
                    // 20. Each frame therefore scales the previous frame's already scaled copy,
                    // not the first one. Math.max keeps the width above zero.
                    if (BookCanvas.resultImage != null) {
                        BookCanvas.resultImage = FrameAnimator.scaleImage(BookCanvas.resultImage, width * Math.max(progress, 1) / (transitionSteps << 1), height);
                    }
                    // The new image's width grows as 20 - progress steps, with at least one step.
                    // On the first frame, progress 20 with a 240 area gives 240 * 1 / 20 = 12
                    // columns.
                    tempImage = FrameAnimator.scaleImage(snapshotImage, width * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1), height);
                    if (BookCanvas.resultImage != null) {
                        // Squeeze: the narrowing old image sits at the right and the widening new
                        // one at the left. Nothing else is filled, so those two images alone cover
                        // the area.
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1), 0, 0, 0, width, height);
                    }
                    FrameAnimator.drawClippedImage(tempImage, 0, 0, 0, 0, width, height);
                    tempImage = null;
                    break;
                }
                case 110: {
                    if (snapshotImage == null) {
                        snapshotImage = Image.createImage(width, height);
                        Graphics graphics;
                        GraphicsUtil.fillRectWith(graphics = snapshotImage.getGraphics(), width, height, fillColor);
                        FrameAnimator.drawOffsetImage(graphics, image, originX, originY, width, height);
                    }
                    if (BookCanvas.resultImage != null) {
                        BookCanvas.resultImage = FrameAnimator.scaleImage(BookCanvas.resultImage, width * Math.max(progress, 1) / (transitionSteps << 1), height);
                    }
                    tempImage = FrameAnimator.scaleImage(snapshotImage, width * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1), height);
                    if (BookCanvas.resultImage != null) {
                        // Mirror of type 109: the narrowing resultImage stays at the left and the
                        // widening new image is drawn from x = width * progress / 20.
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, 0, 0, width, height);
                    }
                    FrameAnimator.drawClippedImage(tempImage, width * progress / (transitionSteps << 1), 0, 0, 0, width, height);
                    tempImage = null;
                    break;
                }
                case 111: {
                    if (snapshotImage == null) {
                        snapshotImage = Image.createImage(width, height);
                        Graphics graphics;
                        GraphicsUtil.fillRectWith(graphics = snapshotImage.getGraphics(), width, height, fillColor);
                        FrameAnimator.drawOffsetImage(graphics, image, originX, originY, width, height);
                    }
                    if (BookCanvas.resultImage != null) {
                        // Vertical squeeze: the old image narrows in height and sits at the bottom
                        // while the new one grows at the top.
                        BookCanvas.resultImage = FrameAnimator.scaleImage(BookCanvas.resultImage, width, height * Math.max(progress, 1) / (transitionSteps << 1));
                    }
                    tempImage = FrameAnimator.scaleImage(snapshotImage, width, height * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1));
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height - height * progress / (transitionSteps << 1), 0, 0, width, height);
                    }
                    FrameAnimator.drawClippedImage(tempImage, 0, 0, 0, 0, width, height);
                    tempImage = null;
                    break;
                }
                case 112: {
                    if (snapshotImage == null) {
                        snapshotImage = Image.createImage(width, height);
                        Graphics graphics;
                        GraphicsUtil.fillRectWith(graphics = snapshotImage.getGraphics(), width, height, fillColor);
                        FrameAnimator.drawOffsetImage(graphics, image, originX, originY, width, height);
                    }
                    if (BookCanvas.resultImage != null) {
                        // Mirror of type 111: the old image stays at the top and the new one grows
                        // up from the bottom.
                        BookCanvas.resultImage = FrameAnimator.scaleImage(BookCanvas.resultImage, width, height * Math.max(progress, 1) / (transitionSteps << 1));
                    }
                    tempImage = FrameAnimator.scaleImage(snapshotImage, width, height * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1));
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, 0, 0, width, height);
                    }
                    FrameAnimator.drawClippedImage(tempImage, 0, height * progress / (transitionSteps << 1), 0, 0, width, height);
                    tempImage = null;
                    break;
                }
                case 113: {
                    if (snapshotImage == null) {
                        snapshotImage = Image.createImage(width, height);
                        Graphics graphics;
                        GraphicsUtil.fillRectWith(graphics = snapshotImage.getGraphics(), width, height, fillColor);
                        FrameAnimator.drawOffsetImage(graphics, image, originX, originY, width, height);
                    }
                    // Squeeze without an old image: only the new snapshot widens from the left.
                    // The rest of the area is not painted and shows whatever was there before.
                    tempImage = FrameAnimator.scaleImage(snapshotImage, width * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1), height);
                    FrameAnimator.drawClippedImage(tempImage, 0, 0, 0, 0, width, height);
                    tempImage = null;
                    break;
                }
                case 114: {
                    if (snapshotImage == null) {
                        snapshotImage = Image.createImage(width, height);
                        Graphics graphics;
                        GraphicsUtil.fillRectWith(graphics = snapshotImage.getGraphics(), width, height, fillColor);
                        FrameAnimator.drawOffsetImage(graphics, image, originX, originY, width, height);
                    }
                    tempImage = FrameAnimator.scaleImage(snapshotImage, width * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1), height);
                    // As type 113, anchored at the right edge.
                    FrameAnimator.drawClippedImage(tempImage, width * progress / (transitionSteps << 1), 0, 0, 0, width, height);
                    tempImage = null;
                    break;
                }
                case 115: {
                    if (snapshotImage == null) {
                        snapshotImage = Image.createImage(width, height);
                        Graphics graphics;
                        GraphicsUtil.fillRectWith(graphics = snapshotImage.getGraphics(), width, height, fillColor);
                        FrameAnimator.drawOffsetImage(graphics, image, originX, originY, width, height);
                    }
                    // Height-only squeezes of the snapshot: anchored at the top in type 115 and at
                    // the bottom in type 116.
                    tempImage = FrameAnimator.scaleImage(snapshotImage, width, height * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1));
                    FrameAnimator.drawClippedImage(tempImage, 0, 0, 0, 0, width, height);
                    tempImage = null;
                    break;
                }
                case 116: {
                    if (snapshotImage == null) {
                        snapshotImage = Image.createImage(width, height);
                        Graphics graphics;
                        GraphicsUtil.fillRectWith(graphics = snapshotImage.getGraphics(), width, height, fillColor);
                        FrameAnimator.drawOffsetImage(graphics, image, originX, originY, width, height);
                    }
                    tempImage = FrameAnimator.scaleImage(snapshotImage, width, height * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1));
                    FrameAnimator.drawClippedImage(tempImage, 0, height * progress / (transitionSteps << 1), 0, 0, width, height);
                    tempImage = null;
                    break;
                }
                case 119: {
                    // Interleaved bands 30 rows high: even bands grow from the left edge and odd
                    // bands from the right, revealing the image in place.
                    for (int line = 0; line < height / 30 + 1; ++line) {
                        if (line % 2 == 0) {
                            GraphicsUtil.fillRect(0, line * 30, width - width * progress / (transitionSteps << 1), 30, fillColor);
                            FrameAnimator.drawClippedImage(image, 0, line * 30, originX, originY + line * 30, width - width * progress / (transitionSteps << 1), 30);
                        } else {
                            GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), line * 30, width - width * progress / (transitionSteps << 1), 30, fillColor);
                            FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), line * 30, originX + width * progress / (transitionSteps << 1), originY + line * 30, width - width * progress / (transitionSteps << 1), 30);
                        }
                    }
                    break;
                }
                case 120: {
                    // Same as type 119 with the sides swapped: odd bands grow from the left.
                    for (int line = 0; line < height / 30 + 1; ++line) {
                        if (line % 2 == 1) {
                            GraphicsUtil.fillRect(0, line * 30, width - width * progress / (transitionSteps << 1), 30, fillColor);
                            FrameAnimator.drawClippedImage(image, 0, line * 30, originX, originY + line * 30, width - width * progress / (transitionSteps << 1), 30);
                        } else {
                            GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), line * 30, width - width * progress / (transitionSteps << 1), 30, fillColor);
                            FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), line * 30, originX + width * progress / (transitionSteps << 1), originY + line * 30, width - width * progress / (transitionSteps << 1), 30);
                        }
                    }
                    break;
                }
                case 121: {
                    // Column form: even 30-wide columns grow down from the top and odd ones up
                    // from the bottom. Type 122 swaps the parities.
                    for (int line = 0; line < width / 30 + 1; ++line) {
                        if (line % 2 == 0) {
                            GraphicsUtil.fillRect(line * 30, 0, 30, height - height * progress / (transitionSteps << 1), fillColor);
                            FrameAnimator.drawClippedImage(image, line * 30, 0, originX + line * 30, originY, 30, height - height * progress / (transitionSteps << 1));
                        } else {
                            GraphicsUtil.fillRect(line * 30, height * progress / (transitionSteps << 1), 30, height - height * progress / (transitionSteps << 1), fillColor);
                            FrameAnimator.drawClippedImage(image, line * 30, height * progress / (transitionSteps << 1), originX + line * 30, originY + height * progress / (transitionSteps << 1), 30, height - height * progress / (transitionSteps << 1));
                        }
                    }
                    break;
                }
                case 122: {
                    for (int line = 0; line < width / 30 + 1; ++line) {
                        if (line % 2 == 1) {
                            GraphicsUtil.fillRect(line * 30, 0, 30, height - height * progress / (transitionSteps << 1), fillColor);
                            FrameAnimator.drawClippedImage(image, line * 30, 0, originX + line * 30, originY, 30, height - height * progress / (transitionSteps << 1));
                        } else {
                            GraphicsUtil.fillRect(line * 30, height * progress / (transitionSteps << 1), 30, height - height * progress / (transitionSteps << 1), fillColor);
                            FrameAnimator.drawClippedImage(image, line * 30, height * progress / (transitionSteps << 1), originX + line * 30, originY + height * progress / (transitionSteps << 1), 30, height - height * progress / (transitionSteps << 1));
                        }
                    }
                    break;
                }
                case 127: {
                    // Checkerboard fill with 32 x 32 tiles numbered row by row. Phase 0 steps
                    // index by 2 and nudges it by row % 2 - col % 2, so it lands on tiles where
                    // row + col is even. Phase 1 adds 1 - row % 2 - col % 2 to reach the odd ones.
                    // Each frame draws tiles / (2 * transitionSteps) + 1 of them. A 240 x 268 area
                    // has 8 * 9 = 72 tiles, so with 20 steps that is 4 per frame.
                    if (phase == 999) {
                        phase = 0;
                        index = 0;
                    }
                    for (int cell = 0; cell < (width / 32 + 1) * (height / 32 + 1) / (transitionSteps << 1) + 1; ++cell) {
                        if (phase == 0) {
                            index += index / (width / 32 + 1) % 2 - index % (width / 32 + 1) % 2;
                        }
                        if (phase == 1) {
                            index += phase - index / (width / 32 + 1) % 2 - index % (width / 32 + 1) % 2;
                        }
                        GraphicsUtil.fillRect(index % (width / 32 + 1) << 5, index / (width / 32 + 1) << 5, 32, 32, fillColor);
                        FrameAnimator.drawClippedImage(image, index % (width / 32 + 1) << 5, index / (width / 32 + 1) << 5, originX + (index % (width / 32 + 1) << 5), originY + (index / (width / 32 + 1) << 5), 32, 32);
                        // When stepping runs past the last tile, drawing restarts at tile 1 in
                        // phase 1. This reset happens in either phase.
                        if ((index += 2) >= (width / 32 + 1) * (height / 32 + 1)) {
                            phase = 1;
                            index = 1;
                        }
                    }
                    break;
                }
                case 128: {
                    // Checkerboard fill from the last tile backward. Once stepping reaches tile 0
                    // or below, it switches to phase 1 and restarts at the second-to-last tile.
                    if (phase == 999) {
                        phase = 0;
                        index = (width / 32 + 1) * (height / 32 + 1) - 1;
                    }
                    for (int cell = 0; cell < (width / 32 + 1) * (height / 32 + 1) / (transitionSteps << 1) + 1; ++cell) {
                        if (phase == 0) {
                            index += index / (width / 32 + 1) % 2 - index % (width / 32 + 1) % 2;
                        }
                        if (phase == 1) {
                            index += phase - index / (width / 32 + 1) % 2 - index % (width / 32 + 1) % 2;
                        }
                        GraphicsUtil.fillRect(index % (width / 32 + 1) << 5, index / (width / 32 + 1) << 5, 32, 32, fillColor);
                        FrameAnimator.drawClippedImage(image, index % (width / 32 + 1) << 5, index / (width / 32 + 1) << 5, originX + (index % (width / 32 + 1) << 5), originY + (index / (width / 32 + 1) << 5), 32, 32);
                        if ((index -= 2) <= 0) {
                            phase = 1;
                            index = (width / 32 + 1) * (height / 32 + 1) - 2;
                        }
                    }
                    break;
                }
                case 129: {
                    // The two halves of the image slide in from the sides and meet at the center.
                    // The left band ends with the image's center column, and the right band starts
                    // with it. At 240 wide and progress 15 of 20, each band is 30 wide.
                    GraphicsUtil.fillRect(0, 0, (width - width * progress / (transitionSteps << 1)) / 2, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX + width * progress / (transitionSteps << 1) / 2, originY, (width - width * progress / (transitionSteps << 1)) / 2, height);
                    GraphicsUtil.fillRect((width + width * progress / (transitionSteps << 1)) / 2, 0, (width - width * progress / (transitionSteps << 1)) / 2, height, fillColor);
                    FrameAnimator.drawClippedImage(image, (width + width * progress / (transitionSteps << 1)) / 2, 0, originX + width / 2, originY, (width - width * progress / (transitionSteps << 1)) / 2, height);
                    break;
                }
                case 130: {
                    // resultImage splits like a pair of doors: each half keeps the part next to
                    // the center and slides outward, to the left and to the right.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, (width - width * progress / (transitionSteps << 1)) / 2, 0, width * progress / (transitionSteps << 1) / 2, height);
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1) / 2, 0, width / 2, 0, width * progress / (transitionSteps << 1) / 2, height);
                        break;
                    }
                    break;
                }
                case 131: {
                    // Vertical form of type 129: the top and bottom halves slide in and meet at
                    // the middle row.
                    GraphicsUtil.fillRect(0, 0, width, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY + height * progress / (transitionSteps << 1) / 2, width, (height - height * progress / (transitionSteps << 1)) / 2);
                    GraphicsUtil.fillRect(0, (height + height * progress / (transitionSteps << 1)) / 2, width, (height - height * progress / (transitionSteps << 1)) / 2, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, (height + height * progress / (transitionSteps << 1)) / 2, originX, originY + height / 2, width, (height - height * progress / (transitionSteps << 1)) / 2);
                    break;
                }
                case 132: {
                    // Vertical form of type 130: resultImage's halves slide out up and down.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, 0, (height - height * progress / (transitionSteps << 1)) / 2, width, height * progress / (transitionSteps << 1) / 2);
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height - height * progress / (transitionSteps << 1) / 2, 0, height / 2, width, height * progress / (transitionSteps << 1) / 2);
                        break;
                    }
                    break;
                }
                case 133: {
                    // In-place growth from the top-left corner that fills only the revealed
                    // rectangle. The visible result matches type 13, except that the rest of the
                    // area is not cleared.
                    GraphicsUtil.fillRect(0, 0, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 134: {
                    // resultImage shrinks in place into the top-left corner over the new image.
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, 0, 0, width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 135: {
                    // In-place growth from the top-right corner. The odd-numbered types 135-139
                    // use the other corners, and their even neighbours 136-140 shrink resultImage
                    // in place into the same corners.
                    GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), 0, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), 0, originX + width * progress / (transitionSteps << 1), originY, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 136: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1), 0, width - width * progress / (transitionSteps << 1), 0, width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 137: {
                    GraphicsUtil.fillRect(0, height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1), originX, originY + height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 138: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height - height * progress / (transitionSteps << 1), 0, height - height * progress / (transitionSteps << 1), width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 139: {
                    GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), fillColor);
                    FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1), originX + width * progress / (transitionSteps << 1), originY + height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1));
                    break;
                }
                case 140: {
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), width - width * progress / (transitionSteps << 1), height - height * progress / (transitionSteps << 1), width * progress / (transitionSteps << 1), height * progress / (transitionSteps << 1));
                        break;
                    }
                    break;
                }
                case 141: {
                    // Two-stage slide split at transitionSteps. While progress is at least half,
                    // the new image sits at x = width - width * progress / 20, at 0 when progress
                    // is 20 and 120 when it is 10, and resultImage is drawn over it offset by the
                    // same amount. Below half, resultImage moves left by width * progress / 20 and
                    // the new image is drawn from that x. At progress 9 that is x 108, and it
                    // reaches 0 at the end.
                    if (progress >= transitionSteps) {
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, width - width * progress / (transitionSteps << 1), 0, originX, originY, width, height);
                        if (BookCanvas.resultImage != null) {
                            FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, width - width * progress / (transitionSteps << 1), 0, width, height);
                            break;
                        }
                        break;
                    } else {
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        if (BookCanvas.resultImage != null) {
                            FrameAnimator.drawClippedImage(BookCanvas.resultImage, -width * progress / (transitionSteps << 1), 0, 0, 0, width, height);
                        }
                        GraphicsUtil.fillRect(width * progress / (transitionSteps << 1), 0, width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1), 0, originX, originY, width, height);
                        break;
                    }
                }
                case 142: {
                    // Mirror of type 141 with the directions reversed: the offsets change sign, so
                    // the images move to the right where type 141 moves them to the left.
                    if (progress >= transitionSteps) {
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, width * progress / (transitionSteps << 1) - width, 0, originX, originY, width, height);
                        if (BookCanvas.resultImage != null) {
                            FrameAnimator.drawClippedImage(BookCanvas.resultImage, width - width * progress / (transitionSteps << 1), 0, 0, 0, width, height);
                            break;
                        }
                        break;
                    } else {
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        if (BookCanvas.resultImage != null) {
                            FrameAnimator.drawClippedImage(BookCanvas.resultImage, width * progress / (transitionSteps << 1), 0, 0, 0, width, height);
                        }
                        GraphicsUtil.fillRect(-width * progress / (transitionSteps << 1), 0, width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, -width * progress / (transitionSteps << 1), 0, originX, originY, width, height);
                        break;
                    }
                }
                case 143: {
                    // Vertical form of the two-stage slide: the new image and resultImage move
                    // along y, switching stage at transitionSteps.
                    if (progress >= transitionSteps) {
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, 0, height - height * progress / (transitionSteps << 1), originX, originY, width, height);
                        if (BookCanvas.resultImage != null) {
                            FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height * progress / (transitionSteps << 1) - height, 0, 0, width, height);
                            break;
                        }
                        break;
                    } else {
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        if (BookCanvas.resultImage != null) {
                            FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, -height * progress / (transitionSteps << 1), 0, 0, width, height);
                        }
                        GraphicsUtil.fillRect(0, height * progress / (transitionSteps << 1), width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1), originX, originY, width, height);
                        break;
                    }
                }
                case 144: {
                    // Mirror of type 143 with the signs of the y offsets reversed.
                    if (progress >= transitionSteps) {
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, 0, height * progress / (transitionSteps << 1) - height, originX, originY, width, height);
                        if (BookCanvas.resultImage != null) {
                            FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height - height * progress / (transitionSteps << 1), 0, 0, width, height);
                            break;
                        }
                        break;
                    } else {
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        if (BookCanvas.resultImage != null) {
                            FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, height * progress / (transitionSteps << 1), 0, 0, width, height);
                        }
                        GraphicsUtil.fillRect(0, -height * progress / (transitionSteps << 1), width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, 0, -height * progress / (transitionSteps << 1), originX, originY, width, height);
                        break;
                    }
                }
                case 145: {
                    // Finer dissolve in the same nine-phase scheme as type 51: 2 x 2 dots in 6 x 6
                    // cells, with the dot order center (2, 2), then the corners, then the edge
                    // midpoints. A 240 x 268 area has 41 * 45 = 1845 cells per phase.
                    if (phase == 999) {
                        phase = 0;
                    }
                    if (((transitionSteps << 1) - progress) * 9 / (transitionSteps << 1) >= phase) {
                        for (int cell = 0; cell < (width / 6 + 1) * (height / 6 + 1); ++cell) {
                            switch (phase) {
                                case 0: {
                                    GraphicsUtil.fillRect(cell % (width / 6 + 1) * 6 + 2, cell / (width / 6 + 1) * 6 + 2, 2, 2, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 6 + 1) * 6 + 2, cell / (width / 6 + 1) * 6 + 2, cell % (width / 6 + 1) * 6 + 2 + originX, originY + cell / (width / 6 + 1) * 6 + 2, 2, 2);
                                    break;
                                }
                                case 1: {
                                    GraphicsUtil.fillRect(cell % (width / 6 + 1) * 6, cell / (width / 6 + 1) * 6, 2, 2, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 6 + 1) * 6, cell / (width / 6 + 1) * 6, cell % (width / 6 + 1) * 6 + originX, originY + cell / (width / 6 + 1) * 6, 2, 2);
                                    break;
                                }
                                case 2: {
                                    GraphicsUtil.fillRect(cell % (width / 6 + 1) * 6 + 4, cell / (width / 6 + 1) * 6 + 4, 2, 2, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 6 + 1) * 6 + 4, cell / (width / 6 + 1) * 6 + 4, cell % (width / 6 + 1) * 6 + 4 + originX, originY + cell / (width / 6 + 1) * 6 + 4, 2, 2);
                                    break;
                                }
                                case 3: {
                                    GraphicsUtil.fillRect(cell % (width / 6 + 1) * 6 + 4, cell / (width / 6 + 1) * 6, 2, 2, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 6 + 1) * 6 + 4, cell / (width / 6 + 1) * 6, cell % (width / 6 + 1) * 6 + 4 + originX, originY + cell / (width / 6 + 1) * 6, 2, 2);
                                    break;
                                }
                                case 4: {
                                    GraphicsUtil.fillRect(cell % (width / 6 + 1) * 6, cell / (width / 6 + 1) * 6 + 4, 2, 2, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 6 + 1) * 6, cell / (width / 6 + 1) * 6 + 4, cell % (width / 6 + 1) * 6 + originX, originY + cell / (width / 6 + 1) * 6 + 4, 2, 2);
                                    break;
                                }
                                case 5: {
                                    GraphicsUtil.fillRect(cell % (width / 6 + 1) * 6 + 4, cell / (width / 6 + 1) * 6 + 2, 2, 2, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 6 + 1) * 6 + 4, cell / (width / 6 + 1) * 6 + 2, cell % (width / 6 + 1) * 6 + 4 + originX, originY + cell / (width / 6 + 1) * 6 + 2, 2, 2);
                                    break;
                                }
                                case 6: {
                                    GraphicsUtil.fillRect(cell % (width / 6 + 1) * 6, cell / (width / 6 + 1) * 6 + 2, 2, 2, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 6 + 1) * 6, cell / (width / 6 + 1) * 6 + 2, cell % (width / 6 + 1) * 6 + originX, originY + cell / (width / 6 + 1) * 6 + 2, 2, 2);
                                    break;
                                }
                                case 7: {
                                    GraphicsUtil.fillRect(cell % (width / 6 + 1) * 6 + 2, cell / (width / 6 + 1) * 6 + 4, 2, 2, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 6 + 1) * 6 + 2, cell / (width / 6 + 1) * 6 + 4, cell % (width / 6 + 1) * 6 + 2 + originX, originY + cell / (width / 6 + 1) * 6 + 4, 2, 2);
                                    break;
                                }
                                case 8: {
                                    GraphicsUtil.fillRect(cell % (width / 6 + 1) * 6 + 2, cell / (width / 6 + 1) * 6, 2, 2, fillColor);
                                    FrameAnimator.drawClippedImage(image, cell % (width / 6 + 1) * 6 + 2, cell / (width / 6 + 1) * 6, cell % (width / 6 + 1) * 6 + 2 + originX, originY + cell / (width / 6 + 1) * 6, 2, 2);
                                    break;
                                }
                            }
                        }
                        ++phase;
                        break;
                    }
                    break;
                }
                case 146: {
                    if (snapshotImage == null) {
                        snapshotImage = Image.createImage(width, height);
                        Graphics graphics;
                        GraphicsUtil.fillRectWith(graphics = snapshotImage.getGraphics(), width, height, fillColor);
                        FrameAnimator.drawOffsetImage(graphics, image, originX, originY, width, height);
                    }
                    // Zoom from the center: the snapshot is shrunk in both directions by the
                    // elapsed fraction, with at least one step, and centered. The first frame of
                    // 20 in a 240 x 268 area gives a 12 x 13 image at (114, 127).
                    tempImage = FrameAnimator.scaleImage(snapshotImage, width * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1), height * Math.max((transitionSteps << 1) - progress, 1) / (transitionSteps << 1));
                    FrameAnimator.drawClippedImage(tempImage, (width - tempImage.getWidth()) / 2, (height - tempImage.getHeight()) / 2, 0, 0, width, height);
                    tempImage = null;
                    break;
                }
                case 151: {
                    // startFade is called only on the first frame, when progress still equals 2 *
                    // transitionSteps. After that, updateFade gets the total frame count and flag
                    // 1 every frame, and reset runs once updateFade returns true. This case draws
                    // resultImage.
                    if (progress == transitionSteps << 1) {
                        GraphicsUtil.startFade();
                    }
                    if (BookCanvas.resultImage != null) {
                        FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, 0, 0, width, height);
                    }
                    if (GraphicsUtil.updateFade(transitionSteps << 1, 1)) {
                        GraphicsUtil.reset();
                        break;
                    }
                    break;
                }
                case 152: {
                    // Same fade sequence with flag 0, drawing the new image over the fill color.
                    if (progress == transitionSteps << 1) {
                        GraphicsUtil.startFade();
                    }
                    GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                    FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                    if (GraphicsUtil.updateFade(transitionSteps << 1, 0)) {
                        GraphicsUtil.reset();
                        break;
                    }
                    break;
                }
                case 153: {
                    // Two fades over transitionSteps frames each. Above the midpoint, resultImage
                    // is shown with flag 1 and the fade starts on the first frame. From progress
                    // equal to transitionSteps down, the new image is shown with flag 0 and a
                    // second startFade begins that half.
                    if (progress > transitionSteps) {
                        if (progress == transitionSteps << 1) {
                            GraphicsUtil.startFade();
                        }
                        if (BookCanvas.resultImage != null) {
                            FrameAnimator.drawClippedImage(BookCanvas.resultImage, 0, 0, 0, 0, width, height);
                        }
                        if (GraphicsUtil.updateFade(transitionSteps, 1)) {
                            GraphicsUtil.reset();
                            break;
                        }
                        break;
                    } else {
                        if (progress == transitionSteps) {
                            GraphicsUtil.startFade();
                        }
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, 0, 0, originX, originY, width, height);
                        if (GraphicsUtil.updateFade(transitionSteps, 0)) {
                            GraphicsUtil.reset();
                            break;
                        }
                        break;
                    }
                }
                case 999: {
                    // Pan: the image offset moves from targetX/targetY toward the origin as
                    // progress falls. With originX 0, targetX 100 and progress 15 of 20, the x
                    // offset is 75. A nonzero overlayNumber falls through into default.
                    if (overlayNumber == 0) {
                        GraphicsUtil.fillRect(0, 0, width, height, fillColor);
                        FrameAnimator.drawClippedImage(image, 0, 0, originX + (targetX - originX) * progress / (transitionSteps << 1), originY + (targetY - originY) * progress / (transitionSteps << 1), width, height);
                        break;
                    }
                }
                default: {
                    // Setting 1 makes the decrement below yield 0, so an unknown type ends after
                    // this call without drawing in the area.
                    progress = 1;
                    break;
                }
            }
            // One step per drawn transition frame. Reaching 0 here does not start the follow-up in
            // this call; the next call sees 0 at the switch point.
            --progress;
        }
        // Every call repaints the canvas right of width and below height with a fixed color, after
        // whichever stage ran, so effects that draw past the area do not stay visible there. When
        // width equals the canvas width, the first rectangle has zero width.
        GraphicsUtil.fillRect(width, 0, ((Displayable) BookCanvas.instance).getWidth() - width, ((Displayable) BookCanvas.instance).getHeight(), 1973790);
        GraphicsUtil.fillRect(0, height, width, ((Displayable) BookCanvas.instance).getHeight() - height, 1973790);
    }
}

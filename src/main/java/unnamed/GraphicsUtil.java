/*
 * Static drawing and data helpers that draw onto one Graphics taken from
 * BookCanvas.screenGraphics. updateFade draws a full-screen black overlay whose alpha steps each
 * frame, with a shared countdown, so only one fade may run at a time. cutString splits text into
 * pixel-width lines via measureLine; the rest pack digits, convert bytes, pick random numbers and
 * classify the screen.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {
    /**
     * Read once when the class initialises, so BookCanvas.screenGraphics must be set before any
     * use of this class; later changes to it are not seen.
     */
    private static Graphics graphics = BookCanvas.screenGraphics;

    private static boolean logEnabled = true;

    private static Random random = new Random(System.currentTimeMillis());
    private static int lastFadeStep = -1;
    private static int lastFadeColor = -1;
    private static int[] pixelBuffer;

    /**
     * 999 marks no fade in progress; the first updateFade call replaces it with the step count.
     */
    private static int fadeCountdown = 999;
    private static boolean fading = false;

    // PNG 文件头、tRNS 数据块与 IEND 数据块（未被使用）
    static {
        byte[] PNGFILEHEADER = new byte[]{
                (byte) 0x89,
                (byte) 0x50,
                (byte) 0x4e,
                (byte) 0x47,
                (byte) 0x0d,
                (byte) 0x0a
                , (byte) 0x1a,
                (byte) 0x0a
        };

        byte[] PNGFileTRNS = new byte[]{
                // 数据字段大小
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x01,
                (byte) 0x74,
                (byte) 0x52,
                (byte) 0x4e,
                (byte) 0x53,
                (byte) 0x00,
                (byte) 0x40,
                // crc值
                (byte) 0xe6,
                (byte) 0xd8,
                (byte) 0x66
        };

        byte[] PNGFileIEND = new byte[]{
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00
                , (byte) 0x49,
                (byte) 0x45,
                (byte) 0x4e,
                (byte) 0x44,
                (byte) 0xae,
                (byte) 0x42,
                (byte) 0x60,
                (byte) 0x82
        };
    }

    /**
     * Covers width x height from the origin with black at the given alpha, drawing one cached row
     * of width pixels once per line with alpha blending on.
     */
    private static void fillFadeBuffer(int level, int alpha, int width, int height) {
        final int step = 0;
        // The row is rebuilt only when the alpha changes, as step is fixed at 0, so width must not
        // grow between calls with the same alpha; reset() forces a rebuild.
        if (GraphicsUtil.lastFadeStep != step || alpha != GraphicsUtil.lastFadeColor) {
            GraphicsUtil.lastFadeStep = step;
            GraphicsUtil.lastFadeColor = alpha;

            GraphicsUtil.pixelBuffer = new int[width];

            for (int j = 0; j < width; j++) {
                GraphicsUtil.pixelBuffer[j] = (GraphicsUtil.lastFadeColor << 24) | (GraphicsUtil.lastFadeStep & 0xFFFFF);
            }
        }
        graphics.setClip(0, 0, width, height);

        for (int j = 0; j < height; j++) {
            graphics.drawRGB(
                    GraphicsUtil.pixelBuffer,
                    0,
                    width,
                    0,
                    j,
                    width,
                    1,
                    true);

        }
    }

    /**
     * 重置静态变量
     */
    public static void reset() {
        lastFadeStep = -1;
        lastFadeColor = -1;
        pixelBuffer = new int[1];
    }

    /**
     * 调用fillFadeBuffer 逐帧绘制黑色遮罩：
     * dir为0时（需先调用startFade）透明度由255降到0，dir为1时由0升到255；结束时返回true
     */
    public static boolean updateFade(int step, int dir) {
        // Example with step 4: the countdown goes 4, 3, 2, 1, 0 and alpha 255, 191, 127, 63, 0, so
        // the fade takes step + 1 frames; step must be positive or the division fails.
        if (dir == 0 && fading) {
            if (fadeCountdown == 999)
                fadeCountdown = step;
            int alpha = (255 * fadeCountdown) / step;
            fillFadeBuffer(0,
                    alpha,
                    BookCanvas.screenWidth,
                    BookCanvas.screenHeight);

            if (--fadeCountdown < 0) {
                fading = false;
                fadeCountdown = 999;
                return true;
            }
        }
        // The countdown is shared with dir 0, so the directions must not interleave; with step 4
        // alpha goes 0, 63, 127, 191, 255.
        if (dir == 1) {
            if (fadeCountdown == 999) {
                fadeCountdown = step;
            }
            int alpha = 255 - (255 * fadeCountdown) / step;
            fillFadeBuffer(0,
                    alpha,
                    BookCanvas.screenWidth,
                    BookCanvas.screenHeight);
            fadeCountdown--;
            if (fadeCountdown < 0) {
                fadeCountdown = 999;
                return true;
            }
        }
        return false;
    }

    public static void startFade() {
        fading = true;
        fadeCountdown = 999;
    }

    public static void log(String msg) {
        if (logEnabled) {
            System.out.println(msg);
        }
    }

    /**
     * The clip is left at this rectangle on the shared Graphics; drawText widens it again.
     */
    public static void fillRect(int x, int y, int width, int height, int color) {
        graphics.setClip(x, y, width, height);
        graphics.setColor(color);
        graphics.fillRect(x, y, width, height);
    }

    public static void fillRectWith(Graphics g, int width, int height, int color) {
        g.setClip(0, 0, width, height);
        g.setColor(color);
        g.fillRect(0, 0, width, height);
    }

    public static void drawText(String text, int x, int y, int color, int dir) {
        graphics.setColor(color);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.setFont(font);
        // Reset to 1000 x 1000 so a clip left by an earlier fill does not cut the text.
        graphics.setClip(0, 0, 1000, 1000);
        graphics.drawString(text, x, y, dir);
    }

    /**
     * Draws numStr digit by digit from a horizontal strip of digit images, each cell digitWidth
     * wide from stripX, placing digits digitWidth + 1 apart.
     */
    public static void drawNumber(Image image, int x, int y, int stripX,
                                  String numStr, int digitWidth, int height) {
        // Pads to at least three digits, so "7" becomes "007"; longer strings are drawn in full.
        if (numStr.length() < 3) {
            int zeros = (3 - numStr.length());
            for (int i = 0; i < zeros; i++) {
                numStr = new StringBuffer("0").append(numStr).toString();
            }
        }
        for (int i = 0; i < numStr.length(); i++) {
            FrameAnimator.drawClippedImage(image, x + i * (digitWidth + 1),
                    y, stripX + Character.digit(numStr.charAt(i), 10) * digitWidth, 0,
                    digitWidth, height);
        }
    }

    /**
     * len 0 means to the end of b from off; any exception, such as a range past the array, returns
     * null.
     */
    public static String bytesToUtf8(byte[] b, int off, int len) {
        try {
            if (len == 0) {
                len = b.length - off;
            }
            return new String(b, off, len, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Reads len bytes as an unsigned little-endian number, the byte at off lowest: {0x01, 0x02}
     * gives 0x0201 = 513. len 0 means to the end of b; only lengths up to 4 fit an int.
     */
    public static int bytesToInt(byte[] b, int off, int len) {
        int sum = 0;
        if (len == 0) {
            len = b.length - off;
        }
        for (int i = 0; i < len; i++) {
            int shift = (len - 1 - i) << 3;
            sum |= (0xFF & b[off + (len - 1 - i)]) << shift;
        }
        return sum;
    }

    /**
     * Splits text into lines, the first at most firstLineMaxW pixels and the rest lineMaxW,
     * breaking at newlines or before the first overflowing character: "ab\ncd" with room gives
     * ["ab", "cd"]. Negative widths count as 0; any exception, including null text, gives null.
     */
    public static String[] cutString(String text, int firstLineMaxW, int lineMaxW) {
        try {
            if (firstLineMaxW < 0) {
                firstLineMaxW = 0;
            }
            if (lineMaxW < 0) {
                lineMaxW = 0;
            }
            Vector vecStr = new Vector();
            String cutStr = null;
            // 折断位置
            int dotPos = 0;
            int lineCount = 0;
            for (int i = 0; ; i++) {
                int maxW = 0;
                if (i == 0) {
                    maxW = firstLineMaxW;
                    dotPos = GraphicsUtil.measureLine(text, maxW, false);
                } else {
                    maxW = lineMaxW;
                    dotPos = GraphicsUtil.measureLine(text, maxW, false);
                }
                if (dotPos == -1) {
                    vecStr.addElement(text);
                    break;
                }
                // After the first line at least one character is taken even if wider than the
                // line, so the loop always advances.
                if (dotPos == 0 && i > 0) {
                    dotPos = 1; // a line narrower than one character still takes one
                }
                if (dotPos == 0) {
                    vecStr.addElement("");
                    continue;
                }

                // dotPos points just past a newline, so the line drops that newline and a carriage
                // return before it.
                if (text.charAt(dotPos - 1) == '\n') {
                    cutStr = text.substring(0, dotPos - 1);
                    if (dotPos > 1 && text.charAt(dotPos - 2) == '\r') {
                        cutStr = text.substring(0, dotPos - 2);
                    }
                } else {
                    cutStr = text.substring(0, dotPos);
                    // A width break skips a CR, LF or CRLF right after the break so the next line
                    // does not start with it.
                    if (dotPos < text.length()) {
                        if (text.charAt(dotPos) == '\r') {
                            dotPos++;
                        }
                        if (dotPos < text.length() && text.charAt(dotPos) == '\n') {
                            dotPos++;
                        }
                    }
                }
                vecStr.addElement(cutStr);

                text = text.substring(dotPos, text.length());
                if (text.equals("")) {
                    break;
                }
            }
            if (vecStr.size() > 0) {
                int size = vecStr.size();
                String[] result = new String[size];
                for (int j = 0; j < size; j++) {
                    result[j] = (String) vecStr.elementAt(j);
                }
                return result;
            } else {
                return null;
            }
        } catch (Exception exception) {
            System.out.println("A.cutString() ERROR");
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 if the whole string fits within x pixels with no newline, the index just past a
     * newline reached first, otherwise the index of the first overflowing character, which is 0 if
     * even the first is too wide.
     */
    private static int measureLine(String lineData, int x,
                                   boolean centered) {
        int next = 0;
        int width = 0;
        int n4 = 0;
        // Sets the shared Graphics font to the system face, plain style and FontSizes.textSize,
        // and leaves it set after returning.
        graphics.setFont(Font.getFont(
                0, 0, FontSizes.textSize));
        for (int i = next; i < lineData.length(); i++) {
            if (lineData.charAt(i) == 10) {
                next = i + 1;
                n4 = 0;
                if (next > lineData.length()) {
                    return -1;
                }
                return next;
            }
            width += graphics.getFont().charWidth(lineData.charAt(i));
            if (width > x) {
                n4 = i;
                break;
            }
        }
        if (n4 == 0 && width <= x) {
            return -1;
        }
        return n4;
    }

    /**
     * The shift pair clears the sign bit, so the result lies in 0 to value - 1 for positive value;
     * value 0 throws ArithmeticException.
     */
    public static int randomInt(int value) {
        int rand = (random.nextInt() << 1) >>> 1;
        return rand % value;
    }

    /**
     * Buckets by width: under 176 gives 128, exactly 176 or 208 gives 176, other portrait or
     * square screens 240, landscape 320; 240 x 320 gives 240, 320 x 240 gives 320.
     */
    public static int screenClass() {
        int width = BookCanvas.screenWidth;
        int height = BookCanvas.screenHeight;
        if (width < 176) {
            return 128;
        } else if (width == 176 || width == 208) {
            return 176;
        } else if (width <= height) {
            return 240;
        } else {
            return 320;
        }
    }

}

/*
 * Wraps an lcdui Image, either loaded from a resource path or decoded from bytes, and can make a
 * resized copy. The copy reads the pixels as ARGB ints, maps each target pixel to one source
 * pixel, and builds a new RGB image with alpha.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** Toolkit image (LWUIT Image): wraps an lcdui Image; loading and scaling. */
public class Icon {
    private final Image image;

    public Icon(Image image) {
        this.image = image;
    }

    public static Icon load(String path) throws IOException {
        return new Icon(Image.createImage(path));
    }

    public static Icon createImage(byte[] data, int offset, int length) {
        return new Icon(Image.createImage(data, offset, length));
    }

    public Image getImage() {
        return image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** Scaled copy (nearest neighbour, alpha kept). */
    public Icon scaled(int w, int h) {
        int sw = image.getWidth();
        int sh = image.getHeight();
        // A size of zero or less, or the current size, returns this same instance rather than a
        // copy.
        if (w <= 0 || h <= 0 || (w == sw && h == sh)) {
            return this;
        }
        int[] src = new int[sw * sh];
        image.getRGB(src, 0, sw, 0, 0, sw, sh);
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            // This picks the source row for target row y by integer scaling. For example, with sh
            // 100 and h 50, target row 10 reads source row 20, and row * sw is where that row
            // starts in src.
            int row = (y * sh / h) * sw;
            for (int x = 0; x < w; x++) {
                // The column is scaled the same way: with sw 100 and w 50, x 3 reads source column
                // 6.
                dst[y * w + x] = src[row + x * sw / w];
            }
        }
        return new Icon(Image.createRGBImage(dst, w, h, true));
    }
}

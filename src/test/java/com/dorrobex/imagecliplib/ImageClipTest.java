/*
 * Checks ImageClip's clip, getRoundBitmap, getImageSize and clearCache against the 300 by 200
 * examples/img.png. Setup also decodes that image into source, so output pixels can be compared
 * with input pixels. Each result is read back by decoding the path the method returned. The last
 * test expects an error result from each of four calls: clipping icon.png with the default rect,
 * and the three calls on a file that does not exist.
 */
package com.dorrobex.imagecliplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrobex.runner.Runner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageClipTest {
    private static final String MODULE = ImageClip.class.getName();
    private final Runner host = new Runner();
    private Bitmap source;

    @Before
    public void open() {
        host.open(new File("examples"));
        // Decoded once per test, so the pixel checks compare each output with the same input
        // pixels.
        source = BitmapFactory.decodeFile("examples/img.png");
    }

    private Bitmap result(String method) throws Exception {
        return BitmapFactory.decodeFile(host.last(method).getString("path"));
    }

    @Test
    public void clipKeepsExactlyThatPartAsPng() throws Exception {
        host.call(MODULE, "clip", "{path: 'widget://img.png', rect: {x: 140, y: 90, w: 30, h: 20}}");
        String path = host.last("clip").getString("path");
        // Only the first four bytes are read. Bytes 1 to 3 of the PNG signature spell PNG, which
        // shows the clip was written as PNG.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(path)) {
            in.read(head);
        }
        assertEquals("PNG", new String(head, 1, 3));
        Bitmap clip = BitmapFactory.decodeFile(path);
        assertEquals(30, clip.getWidth());
        assertEquals(20, clip.getHeight());
        // The rect x 140, y 90, w 30, h 20 covers source columns 140 to 169 and rows 90 to 109. So
        // clip (0,0) is source (140,90) and clip (29,19) is source (169,109). Exact pixel equality
        // means there was no scaling or lossy re-encoding.
        assertEquals(source.getPixel(140, 90), clip.getPixel(0, 0));
        assertEquals(source.getPixel(169, 109), clip.getPixel(29, 19));
    }

    @Test
    public void clipWithoutRectTakes50At0() throws Exception {
        // Only the size is checked here; the 50 by 50 default comes from the module.
        host.call(MODULE, "clip", "{path: 'widget://img.png'}");
        assertEquals(50, result("clip").getWidth());
        assertEquals(50, result("clip").getHeight());
    }

    @Test
    public void roundBitmapIsTheCentredSquareInACircle() throws Exception {
        host.call(MODULE, "getRoundBitmap", "{path: 'widget://img.png'}");
        Bitmap round = result("getRoundBitmap");
        // The centred square of a 300 by 200 image is 200 by 200 and starts at source column (300
        // - 200) / 2 = 50. So round (20,90) maps to source (70,90), and round (180,110) maps to
        // source (230,110).
        assertEquals(200, round.getWidth());
        assertEquals(200, round.getHeight());
        // >>> 24 keeps only the alpha byte, so 0 at (2,2) means the corner outside the circle is
        // fully transparent.
        assertEquals(0, round.getPixel(2, 2) >>> 24);
        assertEquals(source.getPixel(70, 90), round.getPixel(20, 90));
        assertEquals(source.getPixel(230, 110), round.getPixel(180, 110));
    }

    @Test
    public void roundBitmapOfAJpegKeepsItsCornersClear() throws Exception {
        // A JPEG stores no alpha, so this checks that the round output still gets transparent
        // corners when its source is fully opaque.
        File jpeg = new File(host.activity.getFilesDir(), "img.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        host.call(MODULE, "getRoundBitmap", "{path: '" + jpeg.getPath() + "'}");
        assertEquals(0, result("getRoundBitmap").getPixel(2, 2) >>> 24);
    }

    @Test
    public void roundBitmapWithARadiusRoundsOnlyTheCorners() throws Exception {
        host.call(MODULE, "getRoundBitmap", "{path: 'widget://img.png', radius: 20}");
        Bitmap round = result("getRoundBitmap");
        assertEquals(0, round.getPixel(1, 1) >>> 24);
        // With radius 20, only the corner arcs are cut. Pixel (1,1) is clear, while (1,100) on the
        // left edge still shows source (51,100), the same 50-column offset of the centred square.
        assertEquals(source.getPixel(51, 100), round.getPixel(1, 100));
    }

    @Test
    public void imageSize() throws Exception {
        host.call(MODULE, "getImageSize", "{path: 'widget://img.png'}");
        assertEquals(300, host.last("getImageSize").getInt("w"));
        assertEquals(200, host.last("getImageSize").getInt("h"));
    }

    @Test
    public void clearCacheRemovesTheClips() throws Exception {
        host.call(MODULE, "clip", "{path: 'widget://img.png'}");
        File clip = new File(host.last("clip").getString("path"));
        assertTrue(clip.exists());
        host.call(MODULE, "clearCache", "{}");
        // clearCache reports a boolean status of true.
        assertTrue(host.last("clearCache").getBoolean("status"));
        assertFalse(clip.exists());
        // The clip's folder stays but is empty, so clearCache removes every file in it, not just
        // this one clip.
        assertEquals(0, clip.getParentFile().list().length);
    }

    @Test
    public void aPathThatDoesNotLoadOrARectPastTheEdgeSendsAnError() throws Exception {
        host.call(MODULE, "clip", "{path: 'widget://icon.png'}");
        host.call(MODULE, "clip", "{path: 'widget://none.png'}");
        host.call(MODULE, "getRoundBitmap", "{path: 'widget://none.png'}");
        host.call(MODULE, "getImageSize", "{path: 'widget://none.png'}");
        // Four failing calls give four results, so each failure still sends exactly one result,
        // and each of those has status error.
        assertEquals(4, host.results.size());
        for (JSONObject result : host.results) {
            assertEquals("error", result.getString("status"));
        }
    }
}

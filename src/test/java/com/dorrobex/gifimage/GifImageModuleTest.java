package com.dorrobex.gifimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.dorrobex.gifimage.utils.ImageUtil;
import com.dorrobex.gifimage.utils.LogUtil;
import com.dorrobex.runner.Runner;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifImageModuleTest {
    private static final String MODULE = GifImageModule.class.getName();
    private final Runner host = new Runner();

    @Before
    public void open() {
        host.open(new File("examples"));
    }

    @After
    public void debugOn() {
        LogUtil.setDebug(true);
    }

    @Test
    public void saveGifKeepsTheBytesInTheCacheFolder() throws Exception {
        host.call(MODULE, "saveGIF", "{path: 'widget://anim.gif'}");
        File saved = new File(host.last("saveGIF").getString("path"));
        assertEquals(ImageUtil.getImageCacheDir(host.activity), saved.getParent());
        // The saved name is only digits before .gif, so the copy does not reuse the name anim.gif.
        assertTrue(saved.getName().matches("\\d+\\.gif"));
        assertArrayEquals(Files.readAllBytes(new File("examples/anim.gif").toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void saveImageWritesAJpegOfTheSameSize() throws Exception {
        host.call(MODULE, "saveImage", "{path: 'widget://img.png'}");
        File saved = new File(host.last("saveImage").getString("path"));
        assertEquals(ImageUtil.getImageCacheDir(host.activity), saved.getParent());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile with a fresh Options fills outMimeType, outWidth and outHeight from the file.
        // The 300 by 200 size matches img.png as ImageClipTest measures it.
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(300, options.outWidth);
        assertEquals(200, options.outHeight);
    }

    @Test
    public void eachSaveIsLoggedUntilDebugIsOff() throws Exception {
        File log = new File(UZUtility.getExternaStoragePath() + ".timer/info.log");
        host.call(MODULE, "saveGIF", "{path: 'widget://anim.gif'}");
        // The size after one logged save is kept so that the later save, made with debug off, can
        // be shown to add no bytes.
        long size = log.length();
        // (?s) lets .* cross line ends. The log line must start with a date and time in the form
        // yyyy-MM-dd HH-mm-ss, then :saveGIF, the source path, " -> " and the saved path, and it
        // must end in a newline.
        assertTrue(new String(Files.readAllBytes(log.toPath())).matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d:saveGIF .*anim\\.gif -> .*\\n"));
        LogUtil.setDebug(false);
        host.call(MODULE, "saveImage", "{path: 'widget://img.png'}");
        assertEquals(size, log.length());
    }
}

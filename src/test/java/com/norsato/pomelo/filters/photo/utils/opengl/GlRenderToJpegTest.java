package com.norsato.pomelo.filters.photo.utils.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The editor's render path off the screen: a task on the GL task thread uploads a photo, draws it
 * through the texture renderer into a framebuffer of another size, reads the framebuffer back and
 * writes it as a JPEG. Robolectric's GL draws nothing, so the pixels are not checked; the size
 * read back and the written file are.
 */
@RunWith(RobolectricTestRunner.class)
public class GlRenderToJpegTest {

    @Test
    public void taskThreadRendersPhotoIntoFramebufferAndSavesJpeg() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File out = new File(app.getCacheDir(), "render.jpg");
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicReference<Bitmap> readBack = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);

        GlTaskThread thread = new GlTaskThread();
        thread.postTask(() -> {
            try {
                FboEntity source = BitmapReader.createTexture(photo);
                PingPongFbo buffers = new PingPongFbo(32, 32);
                TextureRenderer renderer = new TextureRenderer();
                renderer.init(app);
                renderer.drawCover(source, buffers.current());
                Bitmap result = BitmapReader.readBitmap(buffers.current());
                readBack.set(result);
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                }
                renderer.release();
                buffers.release();
                source.release();
            } catch (Throwable t) {
                failure.set(t);
            } finally {
                done.countDown();
            }
        });
        assertTrue("GL task ran", done.await(10, TimeUnit.SECONDS));
        thread.quit();
        if (failure.get() != null) throw new AssertionError(failure.get());

        assertNotNull(readBack.get());
        assertEquals(32, readBack.get().getWidth());
        assertEquals(32, readBack.get().getHeight());
        assertTrue("JPEG written", out.length() > 0);
    }
}

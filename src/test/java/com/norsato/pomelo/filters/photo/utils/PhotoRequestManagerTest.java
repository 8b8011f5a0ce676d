/*
 * Checks that image loads run through the app's own Glide request classes, end to end and option
 * by option. The first test writes a solid-colour PNG, opens SaveCopyActivity on it and polls the
 * visible ImageView until a decoded bitmap arrives, then compares its colour and aspect ratio. The
 * second test drives a PhotoRequestManager from GlideUtils directly. It checks that options
 * applied or set on it reach the builders it makes. It also checks that the typed setters, clone
 * and downloadOnly keep the PhotoRequestBuilder type. Native graphics mode lets bitmaps hold and
 * report real pixels.
 */
package com.norsato.pomelo.filters.photo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.share.saveCopy.SaveCopyActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import standin.StandInServer;

/**
 * The app's image loads go through its own request classes: Glide builds PhotoRequestManager
 * (through the generated module's factory), which hands out PhotoRequestBuilder, and the picture a
 * screen asks for arrives decoded in its ImageView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRequestManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void dropGlide() {
        // Glide is one per process; the next test's app start builds its own.
        GlideUtils.clearGlideMemory();
    }

    private static File writePng(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The colour is in the file name, so each colour written gets its own file in the cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoded pixels can be
            // compared exactly with the colour written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Polls for up to 10 s of real time. Each round advances the main looper by 50 ms, so posted
     * main-thread work, including setting the drawable, can run. It then sleeps 5 ms of real time
     * to let work off the main thread progress.
     */
    private static Drawable awaitDrawable(ImageView view) {
        long end = System.currentTimeMillis() + 10_000;
        while (view.getDrawable() == null) {
            if (System.currentTimeMillis() > end) {
                fail("the image never arrived");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupted sleep ends the wait with an unchecked exception instead of a
                // silent early return.
                throw new IllegalStateException(e);
            }
        }
        return view.getDrawable();
    }

    @Test
    public void savedCopyScreenShowsThePhotoDecodedThroughTheAppsRequestClasses() throws Exception {
        // A 48 by 32 image gives an aspect ratio of 1.5, checked after decoding.
        File photo = writePng(48, 32, Color.rgb(200, 40, 90));
        ImageEntity image = new ImageEntity();
        image.setPath(photo.getPath());
        ArrayList<ImageEntity> images = new ArrayList<>();
        images.add(image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveCopyActivity.class)
                .putExtra(SaveCopyActivity.EXTRA_IMAGES, images);

        SaveCopyActivity activity = Robolectric.buildActivity(SaveCopyActivity.class, intent).setup().get();
        // The screen shows one target per photo and hides the others.
        ImageView view = null;
        // The last visible target among the three wins; the assertion below only requires that at
        // least one is visible.
        for (int id : new int[] {R.id.iv_target, R.id.iv_target_2, R.id.iv_target_3}) {
            ImageView target = activity.findViewById(id);
            if (target.getVisibility() == android.view.View.VISIBLE) {
                view = target;
            }
        }
        assertNotNull(view);
        Drawable drawable = awaitDrawable(view);

        assertTrue(drawable instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        // The centre pixel is checked, so any scaling or cropping at the edges does not affect the
        // colour test.
        assertEquals(Color.rgb(200, 40, 90), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // A width over height of 1.5 within 0.01 shows any resizing kept the photo's proportions.
        assertEquals(48f / 32f, shown.getWidth() / (float) shown.getHeight(), 0.01f);
        // The manager GlideUtils hands out is the one that made the request.
        assertTrue(GlideUtils.getRequestManager(activity).load(photo.getPath()) instanceof PhotoRequestBuilder);
    }

    @Test
    public void defaultOptionsAndTypedSettersReachTheBuildersTheManagerMakes() {
        // Built without the images extra; only the activity context is needed to get the manager.
        SaveCopyActivity activity = Robolectric.buildActivity(SaveCopyActivity.class).setup().get();
        PhotoRequestManager manager = GlideUtils.getRequestManager(activity);

        // Options applied onto the manager's defaults, and options set in their place (wrapped into
        // a GlideRequestOptions first), reach every builder it makes after.
        assertSame(manager, manager.applyDefaultRequestOptions(new RequestOptions().override(7, 9)));
        // Height 9 comes from override(7, 9) applied onto the defaults.
        assertEquals(9, manager.load("a").getOverrideHeight());
        // setDefaultRequestOptions replaces rather than merges. The next builder has width 3 and
        // not the earlier 7, and skipMemoryCache(true) makes it not memory-cacheable.
        assertSame(manager, manager.setDefaultRequestOptions(new RequestOptions().override(3, 4).skipMemoryCache(true)));
        RequestBuilder<Drawable> loaded = manager.load("b");
        assertEquals(3, loaded.getOverrideWidth());
        assertFalse(loaded.isMemoryCacheable());

        // The typed setters change the builder in place; a clone keeps the type and the options.
        PhotoRequestBuilder<Bitmap> builder = manager.asBitmap();
        // assertSame shows each setter returns the same builder it changed, so calls can be
        // chained.
        assertSame(builder, builder.setOverrideSize(5, 6).setSkipMemoryCache(false).setSizeMultiplier(0.5f));
        assertEquals(6, builder.getOverrideHeight());
        assertTrue(builder.isMemoryCacheable());
        // A zero delta works because 0.5 is exact in float.
        assertEquals(0.5f, builder.getSizeMultiplier(), 0f);
        RequestBuilder<Bitmap> copy = builder.clone();
        assertTrue(copy instanceof PhotoRequestBuilder);
        assertEquals(5, copy.getOverrideWidth());
        assertTrue(manager.downloadOnly() instanceof PhotoRequestBuilder);
    }
}

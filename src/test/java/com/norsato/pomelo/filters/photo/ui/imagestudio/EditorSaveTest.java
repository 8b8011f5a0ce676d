package com.norsato.pomelo.filters.photo.ui.imagestudio;

import static com.norsato.pomelo.filters.photo.ui.imagestudio.EditorTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.ui.album.ImageDao;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.TuneFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandInServer;

/**
 * The editor opened from the album on a photo; one tune change is rendered on the editor's GL
 * thread, read back, written as a JPEG and recorded as an edited image in the database. A
 * recreated editor ends the render thread of the view it leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RgbBitmapShadow.class)
public class EditorSaveTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void tuneChangeIsRenderedSavedAsJpegAndRecorded() throws Exception {
        File photo = EditorTestSupport.placePhotoInAlbum();
        ImageStudioActivity editor = EditorTestSupport.openEditorFromAlbum(photo);
        ImageStudioViewModel viewModel = editor.viewModel;

        // opening the photo saves nothing: once the first render's work on the worker has run,
        // the photo keeps its own path and no edited copy is recorded
        AtomicBoolean drained = new AtomicBoolean();
        viewModel.getHandler().post(() -> drained.set(true));
        await(drained::get);
        assertEquals(photo.getAbsolutePath(), viewModel.getImageEntity().getPath());
        assertTrue(Database.getInstance(RuntimeEnvironment.getApplication()).getAlbumDao().getAll().isEmpty());

        // the Tune tab's centred adjustment (Brightness) set through its slider
        StudioScreen.tab(editor, StudioBottomFunctionEnum.Tune);
        TuneFragment tune = (TuneFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.Tune.getFragmentTag());
        StudioScreen.touch(tune.getBinding().tuneSeekBar, 0.9f);
        float brightness = EffectHelper.findEffect(EffectEnum.Brightness, viewModel.getEffectEntities()).getAlpha();
        assertTrue(brightness > 0);

        // the render's read-back is written as a JPEG and recorded as the photo's edited copy
        ImageDao dao = Database.getInstance(RuntimeEnvironment.getApplication()).getAlbumDao();
        await(() -> dao.getAll().stream().anyMatch(row -> Math.abs(
                        EffectHelper.findEffect(EffectEnum.Brightness, row.getImageEditEffect().getEffectEntityList()).getAlpha() - brightness) < 0.001f));
        List<ImageEntity> rows = dao.getAll();
        assertEquals(1, rows.size());
        ImageEntity saved = rows.get(0);
        assertEquals(photo.getAbsolutePath(), saved.getOriPath());
        assertNotEquals(photo.getAbsolutePath(), saved.getPath());
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(saved.getPath())) {
            assertEquals(3, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head); // JPEG start of image
        assertEquals(saved.getPath(), viewModel.getImageEntity().getPath());
    }

    @Test
    public void recreatedEditorEndsTheOldViewsRenderThread() throws Exception {
        ImageStudioActivity editor = EditorTestSupport.openEditorFromAlbum(EditorTestSupport.placePhotoInAlbum());
        Thread renderThread = (Thread) editor.binding.glTextureView.getGLThreadExecutor();
        assertTrue(renderThread.isAlive());

        // a configuration change destroys the screen while its view model lives on
        editor.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        renderThread.join(5_000);
        assertFalse(renderThread.isAlive());
    }
}

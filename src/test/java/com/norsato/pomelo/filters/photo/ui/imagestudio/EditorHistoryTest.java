package com.norsato.pomelo.filters.photo.ui.imagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.TuneFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel.TimeMachineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Undo and redo (the editor's top buttons) walk the effect state back and forth through the
 * recorded edits; the History tab's revert-all, confirmed, takes it back to the original.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RgbBitmapShadow.class)
public class EditorHistoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static float brightness(ImageStudioViewModel viewModel) {
        return EffectHelper.findEffect(EffectEnum.Brightness, viewModel.getEffectEntities()).getAlpha();
    }

    @Test
    public void undoRedoAndHistoryRevertWalkTheEffectStateBack() throws Exception {
        ImageStudioActivity editor = EditorTestSupport.openEditorFromAlbum(EditorTestSupport.placePhotoInAlbum());
        ImageStudioViewModel viewModel = editor.viewModel;
        float original = brightness(viewModel);

        // two brightness edits
        EditorTestSupport.tapTab(editor, StudioBottomFunctionEnum.Tune);
        TuneFragment tune = (TuneFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.Tune.getFragmentTag());
        EditorTestSupport.tap(tune.getBinding().tuneSeekBar, 0.9f);
        EditorTestSupport.settle();
        float first = brightness(viewModel);
        EditorTestSupport.tap(tune.getBinding().tuneSeekBar, 0.2f);
        EditorTestSupport.settle();
        float second = brightness(viewModel);
        assertTrue(first != original && second != first);

        // undo, redo
        EditorTestSupport.click(editor.binding.ivFive);
        assertEquals(first, brightness(viewModel), 0.001f);
        EditorTestSupport.click(editor.binding.ivThree);
        assertEquals(second, brightness(viewModel), 0.001f);

        // the History tab (its first-open guide already seen): revert all, confirmed
        ConfigManager.getConfig(ApplicationConfig.class).putBoolean("is_first_open_tm", false);
        EditorTestSupport.tapTab(editor, StudioBottomFunctionEnum.History);
        TimeMachineFragment history = (TimeMachineFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.History.getFragmentTag());
        assertTrue(history.isVisible());
        EditorTestSupport.click(history.getBinding().ivFirst);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        EditorTestSupport.click(EditorTestSupport.findText(confirm.getWindow().getDecorView(), "OK"));
        assertEquals(original, brightness(viewModel), 0.001f);
    }
}

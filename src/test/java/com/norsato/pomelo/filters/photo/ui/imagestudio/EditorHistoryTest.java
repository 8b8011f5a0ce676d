/*
 * Robolectric test that opens the editor on an album photo and makes two brightness edits through
 * the Tune slider. It reads each result from the view model's effect list and then checks undo,
 * redo and the History tab's confirmed revert-all against those values. Every interaction settles
 * the main looper before a value is read.
 */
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
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;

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
        // Runs once, before any test in the class opens an editor.
        StandInServer.start();
    }

    private static float brightness(ImageStudioViewModel viewModel) {
        // Takes the alpha of the Brightness entry in the view model's current effect list; every
        // comparison below uses this one value.
        return EffectHelper.findEffect(EffectEnum.Brightness, viewModel.getEffectEntities()).getAlpha();
    }

    @Test
    public void undoRedoAndHistoryRevertWalkTheEffectStateBack() throws Exception {
        ImageStudioActivity editor = EditorTestSupport.openEditorFromAlbum(EditorTestSupport.placePhotoInAlbum());
        ImageStudioViewModel viewModel = editor.viewModel;
        float original = brightness(viewModel);

        // two brightness edits
        StudioScreen.tab(editor, StudioBottomFunctionEnum.Tune);
        TuneFragment tune = (TuneFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.Tune.getFragmentTag());
        // Taps at 0.9 and then 0.2 of the slider's width, two distinct positions, so that the two
        // recorded edits hold different values.
        StudioScreen.touch(tune.getBinding().tuneSeekBar, 0.9f);
        StudioScreen.settle();
        float first = brightness(viewModel);
        StudioScreen.touch(tune.getBinding().tuneSeekBar, 0.2f);
        StudioScreen.settle();
        float second = brightness(viewModel);
        // Without this guard, an edit that left brightness unchanged would let the undo and redo
        // checks pass trivially.
        assertTrue(first != original && second != first);

        // undo, redo
        StudioScreen.click(editor.binding.ivUndo);
        // One undo lands on the first edit, not the original, so history moves one recorded edit
        // per step.
        assertEquals(first, brightness(viewModel), 0.001f);
        StudioScreen.click(editor.binding.ivRedo);
        assertEquals(second, brightness(viewModel), 0.001f);

        // the History tab (its first-open guide already seen): revert all, confirmed
        ConfigManager.getConfig(ApplicationConfig.class).putBoolean("is_first_open_tm", false);
        StudioScreen.tab(editor, StudioBottomFunctionEnum.History);
        TimeMachineFragment history = (TimeMachineFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.History.getFragmentTag());
        assertTrue(history.isVisible());
        StudioScreen.click(history.getBinding().ivClearAll);
        // The confirmation dialog is the most recent one, raised by the clear-all click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        StudioScreen.click(StudioScreen.findText(confirm.getWindow().getDecorView(), "OK"));
        // Revert-all returns to the value read before any edit, even after the redo.
        assertEquals(original, brightness(viewModel), 0.001f);
    }
}

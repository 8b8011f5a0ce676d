package com.norsato.pomelo.filters.photo.ui.imagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.CropRotateFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.hsl.HslEffectViewHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.hsl.HslFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;
import com.norsato.pomelo.filters.photo.ui.imagestudio.widget.EditCropView;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.opengl.Rotation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The HSL and Crop tabs change the photo's effect state through their own controls: an HSL
 * slider sets the first colour's hue; the crop tab turns the photo a quarter and crops it 1:1.
 * (Tune is in EditorSaveTest, which saves its change.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RgbBitmapShadow.class)
public class EditorAdjustTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void hslSliderAndCropControlsChangeTheEffectState() throws Exception {
        // HSL is a subscriber's tool
        SubscribePrefs.activateSubscription(RuntimeEnvironment.getApplication(), 0L);
        ImageStudioActivity editor = EditorTestSupport.openEditorFromAlbum(EditorTestSupport.placePhotoInAlbum(160, 120));
        ImageStudioViewModel viewModel = editor.viewModel;

        StudioScreen.tab(editor, StudioBottomFunctionEnum.HSL);
        HslFragment hsl = (HslFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.HSL.getFragmentTag());
        RecyclerView rows = hsl.getBinding().valueRecycler;
        RecyclerView.ViewHolder hueRow = rows.findViewHolderForAdapterPosition(0);
        assertTrue(hueRow instanceof HslEffectViewHolder);
        EffectEntity hue = ((HslEffectViewHolder) hueRow).getItem().getData();
        StudioScreen.touch(((HslEffectViewHolder) hueRow).getBinding().seekBar, 0.9f);
        StudioScreen.settle();
        assertEquals(EffectEnum.Hue, hue.getEffectEnum());
        assertTrue(viewModel.getEffectEntities().contains(hue));
        assertTrue(hue.getAlpha() > 0.5f);

        StudioScreen.tab(editor, StudioBottomFunctionEnum.Crop);
        CropRotateFragment crop = (CropRotateFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.Crop.getFragmentTag());
        CropEntity cropState = viewModel.getCropEntity();
        // the frame starts on the whole photo, the area the crop state holds
        EditCropView frame = crop.getView().findViewById(R.id.edit_crop_view);
        assertEquals(new RectF(0, 0, 1, 1), frame.getCropRotateRatio());
        StudioScreen.click(crop.getView().findViewById(R.id.iv_rotate90));
        assertEquals(Rotation.ROTATION_270, cropState.getRotation());

        StudioScreen.click(crop.getView().findViewById(R.id.iv_crop_ratio));
        Dialog ratios = ShadowDialog.getLatestDialog();
        View square = StudioScreen.findText(ratios.getWindow().getDecorView(), editor.getString(R.string.crop_1_1));
        assertNotNull(square);
        StudioScreen.click(square);
        // leaving the tab writes the crop rectangle into the effect
        StudioScreen.tab(editor, StudioBottomFunctionEnum.Crop);
        RectF rect = viewModel.getCropEntity().getRectF();
        // square on the 160 x 120 photo
        assertNotEquals(new RectF(0, 0, 1, 1), rect);
        assertEquals(rect.width() * 160, rect.height() * 120, 1f);
        // the cropped render is saved as the photo's edit, a whole 120 x 120 square
        EditorTestSupport.await(() -> viewModel.getImageEntity().getWidth() != 160);
        assertEquals(120, viewModel.getImageEntity().getWidth());
        assertEquals(120, viewModel.getImageEntity().getHeight());
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingTestSupport;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.RgbBitmapShadow;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.TuneSelectHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;
import com.norsato.pomelo.filters.photo.utils.FaceDataConverter;
import com.renvozo.core.MTRtEffectFaceData;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.detect.feature.MTAttributeKey;
import com.renvozo.face.ext.MTFaceData;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Makeup follows the face the face stand-in finds: with one the tab opens on the database's
 * looks, and a look and a part's strength change the photo's effect. (Without a face:
 * MakeupNoFaceTest; the editor opens once per class, as the album's state lives in the process.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FaceFinderShadow.class, RgbBitmapShadow.class})
public class MakeupJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void withAFaceItsStylesAndStrengthsChangeTheEffect() throws Exception {
        // a face between x 40..80 of the 120 x 80 photo
        FaceFinderShadow.faces.clear();
        FaceFinderShadow.faces.add(new float[]{60, 36, 20});
        ImageStudioActivity editor = openAfterFaceSearch();
        MTFaceData faces = viewModel(editor).getFaceDataLiveData().getValue();
        assertEquals(1, faces.getFaceCounts());
        assertTrue(faces.getFaceFeautures().get(0).faceBounds.contains(60, 36));
        View cell = StudioScreen.item(editor.findViewById(R.id.rv_bottom_radio), StudioBottomFunctionEnum.Makeup.ordinal());
        assertEquals(1f, cell.getAlpha(), 0f);
        StudioScreen.tab(editor, StudioBottomFunctionEnum.Makeup);
        MakeupFragment fragment = makeup(editor);
        assertNotNull(fragment);
        // the first open shows the guide (its video is not in the tree: the dialog shows its cover)
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView styles = fragment.getBinding().rvStyle;
        // Original, the database's six looks by weight (Gigi, Kim, Bella, ...), Manage
        assertEquals(8, styles.getAdapter().getItemCount());
        View kim = StudioScreen.item(styles, 2);
        assertEquals("Kim", ((TextView) kim.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull("cover from the look's assets", ((ImageView) kim.findViewById(R.id.iv_thumb)).getDrawable());
        StudioScreen.touch(kim.findViewById(R.id.zoom_thumb), 0.5f);
        List<EffectEntity> effect = viewModel(editor).getEffectEntities();
        assertEquals(1102, EffectHelper.findEffect(EffectEnum.Makeup, effect).getEffectSubId());
        EffectEntity lips = EffectHelper.findEffect(EffectEnum.Lips, effect);
        // the look's lips strength (its configuration.json)
        assertEquals(0.5f, lips.getAlpha(), 0.001f);

        // the lips row of the parts strip, then its slider near the right end
        RecyclerView parts = fragment.getBinding().rvSeekbar;
        int row = -1;
        for (int i = 0; i < parts.getAdapter().getItemCount(); i++) {
            View item = StudioScreen.item(parts, i);
            if (lips == ((TuneSelectHolder) parts.getChildViewHolder(item)).getItem().getData()) {
                row = i;
            }
        }
        // the strip drops taps within 300 ms (wall clock) of the last
        StudioScreen.click(StudioScreen.item(parts, row));
        StudioScreen.touch(fragment.getBinding().seekBar, 0.9f);
        assertTrue("lips " + lips.getAlpha(), lips.getAlpha() > 0.8f);
        assertTrue(EffectHelper.hasMakeupEdits(effect));

        // Bella is a Pro look: a free user gets the Pro bar
        View subBar = editor.findViewById(R.id.in_sub_bar);
        assertFalse(subBar.isShown());
        StudioScreen.touch(StudioScreen.item(styles, 3).findViewById(R.id.zoom_thumb), 0.5f);
        assertEquals(1106, EffectHelper.findEffect(EffectEnum.Makeup, effect).getEffectSubId());
        assertTrue(subBar.isShown());

        // Manage opens the reorder dialog on the same six looks
        StudioScreen.click(StudioScreen.item(styles, 7));
        MakeupStyleManageDialog manage = (MakeupStyleManageDialog) ShadowDialog.getLatestDialog();
        RecyclerView order = manage.findViewById(R.id.rv);
        assertEquals(6, order.getAdapter().getItemCount());
        manage.findViewById(R.id.tv_close).performClick();
        assertFalse(manage.isShowing());
    }

    @Test
    public void aFaceScoredFemaleReachesTheRendererAsFemale() {
        MTFaceFeature face = new MTFaceFeature();
        face.attributes.put(MTAttributeKey.attr_key_gender_male, 0.2f);
        face.attributes.put(MTAttributeKey.attr_key_gender_female, 0.8f);
        MTRtEffectFaceData rendered = new MTRtEffectFaceData();
        FaceDataConverter.fillFaceData(new MTFaceData(null, new ArrayList<>(List.of(face))), rendered, null);
        assertEquals(MTRtEffectFaceData.RtEffectGender.FEMALE, rendered.getFace(0).gender);
    }

    static ImageStudioActivity openAfterFaceSearch() throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(210, 160, 130));
        ImageStudioActivity editor = StudioScreen.open(photo);
        BillingTestSupport.await(() -> viewModel(editor).getFaceDataLiveData().getValue() != null);
        StudioScreen.settle();
        return editor;
    }

    static ImageStudioViewModel viewModel(ImageStudioActivity editor) {
        return ViewModelProviders.of(editor).get(ImageStudioViewModel.class);
    }

    static MakeupFragment makeup(ImageStudioActivity editor) {
        return (MakeupFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.Makeup.getFragmentTag());
    }
}

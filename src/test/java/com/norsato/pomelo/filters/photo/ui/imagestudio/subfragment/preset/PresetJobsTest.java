package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * The preset jobs through the editor screen's preset panel: share to the server and import by
 * code, the free user's limit of three, and the share card's QR code read back into the preset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresetJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(180, 120, 90));
        return photo;
    }

    /** A My preset in the table, as the create dialog leaves it. */
    static NewPresetEntity savedPreset(String name, EffectEnum effect, float alpha) {
        EffectEntity entity = new EffectEntity(effect);
        entity.setAlpha(alpha);
        NewPresetEntity preset = new NewPresetEntity(name);
        preset.setEffectEntities(Collections.singletonList(entity));
        preset.setWeight(System.currentTimeMillis());
        NewPresetManager.getInstance().savePreset(preset);
        StudioScreen.settle();
        return preset;
    }

    static NewPresetEntity find(String name) {
        for (NewPresetEntity preset : myPresets()) {
            if (name.equals(preset.getName())) {
                return preset;
            }
        }
        return null;
    }

    static List<NewPresetEntity> myPresets() {
        return Database.getInstance(RuntimeEnvironment.getApplication()).getNewPresetDao().findByType(2);
    }

    /** Opens the preset panel and waits for My to hold count presets. */
    static RecyclerView presetStrip(ImageStudioActivity activity, int count) {
        StudioScreen.tab(activity, StudioBottomFunctionEnum.Preset);
        RecyclerView strip = activity.findViewById(R.id.rv_preset);
        // [add tile, the presets, manage tile]
        await(() -> strip.getAdapter().getItemCount() == count + 2);
        StudioScreen.settle();
        return strip;
    }

    /** Selects My's first preset and taps share: the share screen's intent. */
    static Intent shareFirst(ImageStudioActivity activity, RecyclerView strip) {
        StudioScreen.item(strip, 1).performClick();
        StudioScreen.settle();
        activity.findViewById(R.id.tv_share).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PresetShareActivity.class.getName(), share.getComponent().getClassName());
        return share;
    }

    @Test
    public void sharedPresetIsImportedBackByItsCode() throws Exception {
        ImageStudioActivity activity = StudioScreen.open(photo());
        // My, as the app's first start fills it: Recipe A, Recipe B
        RecyclerView strip = presetStrip(activity, 2);
        shareFirst(activity, strip);
        NewPresetEntity shared = find("Recipe A");
        String code = shared.getCode();
        assertNotNull(code);
        assertEquals(code, Uri.parse(shared.getShareUrl()).getQueryParameter("preset_code"));

        // Add tile -> "Add via Preset Code" -> the code dialog
        StudioScreen.item(strip, 0).performClick();
        StudioScreen.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        StudioScreen.findText(sheet.getWindow().getDecorView(), "Add via Preset Code").performClick();
        StudioScreen.settle();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertNotEquals(sheet, codeDialog);
        EditText input = codeDialog.findViewById(R.id.etv_effect_name);
        input.setText(code);
        codeDialog.findViewById(R.id.tv_ok).performClick();

        await(() -> myPresets().size() == 3);
        NewPresetEntity imported = null;
        for (NewPresetEntity preset : myPresets()) {
            if (preset.getId() != shared.getId() && !"Recipe B".equals(preset.getName())) {
                imported = preset;
            }
        }
        assertEquals(code, imported.getCode());
        assertEquals(shared.getEditEffects(), imported.getEditEffects());
        // and it shows in the My strip: [add tile, 3 presets, manage tile]
        await(() -> strip.getAdapter().getItemCount() == 5);
    }

    @Test
    public void freeUserKeepsThreePresets() throws Exception {
        ImageStudioActivity activity = StudioScreen.open(photo());
        savedPreset("Warm", EffectEnum.Brightness, 0.4f);
        RecyclerView strip = presetStrip(activity, 3);
        assertFalse(SubscribePrefs.isEnabled());

        StudioScreen.item(strip, 0).performClick();
        StudioScreen.settle();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(StudioScreen.findText(dialog, "Max 3 Preset"));
        assertNull(StudioScreen.findText(dialog, "Add via Preset Code"));
        assertEquals(3, myPresets().size());
    }

    @Test
    public void shareCardQrCodeReadsBackIntoTheSamePreset() throws Exception {
        ImageStudioActivity activity = StudioScreen.open(photo());
        RecyclerView strip = presetStrip(activity, 2);
        Intent share = shareFirst(activity, strip);
        NewPresetEntity shared = find("Recipe A");

        // The share screen: a long press on the first card page, then "Save" puts it in the album.
        PresetShareActivity card = Robolectric.buildActivity(PresetShareActivity.class, share).setup().get();
        StudioScreen.settle();
        RecyclerView pages = card.findViewById(R.id.rv);
        StudioScreen.item(pages, 0).performLongClick();
        StudioScreen.settle();
        StudioScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save").performClick();
        await(() -> ImageRepository.getInstance().getCurrentImage() != null
                && ImageRepository.getInstance().getCurrentImage().getPath().endsWith("_preset.jpg"));
        File saved = new File(ImageRepository.getInstance().getCurrentImage().getPath());
        assertTrue(saved.isFile());

        // The saved card opened in the editor: PresetController finds the code, offers it, and a
        // tap imports the preset.
        ImageStudioActivity editor = StudioScreen.open(saved);
        View prompt = editor.findViewById(R.id.ll_preset_tips);
        await(() -> prompt.getVisibility() == View.VISIBLE);
        editor.findViewById(R.id.tv_add_preset).performClick();
        await(() -> myPresets().size() == 3);
        NewPresetEntity imported = null;
        for (NewPresetEntity preset : myPresets()) {
            if (shared.getCode().equals(preset.getCode()) && preset.getId() != shared.getId()) {
                imported = preset;
            }
        }
        assertNotNull(imported);
        assertEquals(shared.getEditEffects(), imported.getEditEffects());
    }
}

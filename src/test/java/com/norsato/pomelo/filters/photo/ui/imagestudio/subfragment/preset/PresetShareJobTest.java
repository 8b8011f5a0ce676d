package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** A My preset shared from the editor's preset panel to the server, and imported back by its code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresetShareJobTest {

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

    @Test
    public void sharedPresetIsImportedBackByItsCode() throws Exception {
        ImageStudioActivity activity = StudioScreen.open(photo());
        StudioScreen.tab(activity, StudioBottomFunctionEnum.Preset);
        RecyclerView strip = activity.findViewById(R.id.rv_preset);
        // My, as the app's first start fills it: [add tile, Recipe A, Recipe B, manage tile]
        await(() -> strip.getAdapter().getItemCount() == 4);
        StudioScreen.settle();
        StudioScreen.item(strip, 1).performClick();
        StudioScreen.settle();

        activity.findViewById(R.id.tv_share).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PresetShareActivity.class.getName(), share.getComponent().getClassName());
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
}

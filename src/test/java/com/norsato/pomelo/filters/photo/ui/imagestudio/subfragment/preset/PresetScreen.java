package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The editor's preset panel, as the preset job tests drive it. */
final class PresetScreen {

    private PresetScreen() {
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

    /**
     * The user's way: a filter chosen in the Filter tab (its panel then follows every applied
     * effect), then My's first preset selected in the panel and share tapped: the share screen's
     * intent.
     */
    static Intent shareFirst(ImageStudioActivity activity) {
        StudioScreen.tab(activity, StudioBottomFunctionEnum.Filter);
        RecyclerView filters = activity.findViewById(R.id.rv_filter);
        await(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() > 1);
        StudioScreen.item(filters, 1).performClick();
        StudioScreen.settle();
        // My, as the app's first start fills it: Recipe A, Recipe B
        RecyclerView strip = presetStrip(activity, 2);
        StudioScreen.item(strip, 1).performClick();
        StudioScreen.settle();
        activity.findViewById(R.id.tv_share).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PresetShareActivity.class.getName(), share.getComponent().getClassName());
        return share;
    }
}

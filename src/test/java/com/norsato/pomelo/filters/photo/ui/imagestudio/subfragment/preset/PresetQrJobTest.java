package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.StandInServer;

/**
 * A My preset's share card saved to the album, that photo opened in the editor: the editor finds
 * the card's QR code, prompts, and on accepting imports the same preset into My.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresetQrJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void savedShareCardIsReadBackIntoTheSamePreset() throws Exception {
        ImageStudioActivity editor = StudioScreen.open(PresetScreen.photo());
        Intent share = PresetScreen.shareFirst(editor);
        NewPresetEntity shared = PresetScreen.find("Recipe A");

        // The share screen covers the editor, which Android pauses and stops
        ActivityReflector editorLifecycle = reflector(ActivityReflector.class, editor);
        editorLifecycle.performPause();
        editorLifecycle.performStop(true, "stop()");
        // The share screen's first card (QR mode): long press -> "Save"
        PresetShareActivity shareScreen = Robolectric.buildActivity(PresetShareActivity.class, share).setup().get();
        StudioScreen.settle();
        RecyclerView cards = shareScreen.findViewById(R.id.rv);
        StudioScreen.item(cards, 0).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        StudioScreen.findText(sheet.getWindow().getDecorView(), "Save").performClick();
        File camera = new File(AppStoragePaths.DCIM_CAMERA_DIR);
        await(() -> savedCard(camera) != null);
        StudioScreen.settle();

        // The saved card opened from the album: the prompt shows, and tapping it imports the preset
        ImageStudioActivity reader = StudioScreen.open(savedCard(camera));
        View tips = reader.findViewById(R.id.ll_preset_tips);
        await(() -> tips.getVisibility() == View.VISIBLE);
        reader.findViewById(R.id.tv_add_preset).performClick();

        await(() -> PresetScreen.myPresets().size() == 3);
        NewPresetEntity imported = PresetScreen.myPresets().stream()
                .filter(p -> p.getId() != shared.getId() && !"Recipe B".equals(p.getName()))
                .findFirst().orElse(null);
        assertNotNull(imported);
        assertEquals(shared.getCode(), imported.getCode());
        assertEquals(shared.getEditEffects(), imported.getEditEffects());
    }

    private static File savedCard(File folder) {
        File[] cards = folder.listFiles((dir, name) -> name.endsWith("_preset.jpg"));
        return cards == null || cards.length == 0 ? null : cards[0];
    }
}

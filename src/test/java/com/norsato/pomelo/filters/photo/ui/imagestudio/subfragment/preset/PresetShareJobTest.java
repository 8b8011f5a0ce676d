package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A My preset shared from the editor's preset panel to the stand-in server, and imported back by its code through the code dialog. */
@RunWith(RobolectricTestRunner.class)
public class PresetShareJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void sharedPresetIsImportedBackByItsCode() throws Exception {
        ImageStudioActivity activity = StudioScreen.open(PresetScreen.photo());
        PresetScreen.shareFirst(activity);
        // shareFirst has already opened the preset panel, so this strip view is live and is later
        // checked for its grown item count.
        RecyclerView strip = activity.findViewById(R.id.rv_preset);
        NewPresetEntity shared = PresetScreen.find("Recipe A");
        String code = shared.getCode();
        assertNotNull(code);
        // The stored code must be the same value the share link carries as its preset_code query
        // parameter.
        assertEquals(code, Uri.parse(shared.getShareUrl()).getQueryParameter("preset_code"));

        // Add tile -> "Add via Preset Code" -> the code dialog
        StudioScreen.item(strip, 0).performClick();
        StudioScreen.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        StudioScreen.findText(sheet.getWindow().getDecorView(), "Add via Preset Code").performClick();
        StudioScreen.settle();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        // This proves the tap opened a new dialog rather than leaving the sheet as the latest one.
        assertNotEquals(sheet, codeDialog);
        EditText input = codeDialog.findViewById(R.id.etv_effect_name);
        input.setText(code);
        codeDialog.findViewById(R.id.tv_ok).performClick();

        // Three means the two presets the first start adds plus the import. The import is
        // whichever row is neither the shared preset, by id, nor Recipe B.
        await(() -> PresetScreen.myPresets().size() == 3);
        NewPresetEntity imported = null;
        for (NewPresetEntity preset : PresetScreen.myPresets()) {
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

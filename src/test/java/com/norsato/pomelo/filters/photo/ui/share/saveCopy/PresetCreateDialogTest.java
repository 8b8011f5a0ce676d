/*
 * Builds PresetCreateDialog on a plain Robolectric activity, either with create and a name or with
 * createForEdit and a NewPresetEntity, and reads its name field and buttons by id. The callback is
 * names::add, so names records each string the dialog hands back. Each test shows the dialog and
 * idles the main looper before looking up views, and ends by checking that the dialog has closed.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Save copy's preset name dialog: confirm hands back what was typed, cancel hands back nothing,
 * and renaming starts from the preset's own name.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetCreateDialogTest {

    private Activity activity;
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> names = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmHandsBackTheTypedName() {
        // The setters return the dialog, so the calls chain; the name and callback are both set
        // before show().
        PresetCreateDialog dialog = PresetCreateDialog.create(activity).setPresetName("Warm").setCallback(names::add);
        dialog.show();
        // Lets work posted while showing run before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = dialog.findViewById(R.id.etv_effect_name);
        assertEquals("Warm", name.getText().toString());

        // Changing the text after show checks that accept hands back the field's text at click
        // time, not the name the dialog was built with.
        name.setText("Warm evening");
        ((Button) dialog.findViewById(R.id.tv_dialog_accept)).performClick();

        // List.of and ArrayList compare equal by their elements, so this checks for exactly one
        // callback with the edited text.
        assertEquals(List.of("Warm evening"), names);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelHandsBackNothingAndRenameStartsFromThePresetsName() {
        NewPresetEntity preset = new NewPresetEntity("Faded film");
        PresetCreateDialog dialog = PresetCreateDialog.createForEdit(activity, preset).setCallback(names::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("Faded film", ((EditText) dialog.findViewById(R.id.etv_effect_name)).getText().toString());
        // In edit mode the accept button reads "Rename".
        assertEquals("Rename", ((Button) dialog.findViewById(R.id.tv_dialog_accept)).getText().toString());

        ((Button) dialog.findViewById(R.id.tv_dialog_refuse)).performClick();

        // The refuse click must not call the callback at all, not even with an empty name.
        assertTrue(names.isEmpty());
        assertFalse(dialog.isShowing());
    }
}

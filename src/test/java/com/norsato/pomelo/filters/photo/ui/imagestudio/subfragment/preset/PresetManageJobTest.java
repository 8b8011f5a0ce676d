package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;
import com.norsato.pomelo.filters.photo.ui.market.PresetDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * A preset made from the edited photo in the editor's preset panel: created through the add tile
 * and the name dialog, shown in My and stored with the edit's filter; a My preset applied from the
 * strip, and its effects put in the new one by the held preset's Replace; then renamed, moved and
 * deleted in the manage dialog. A market favourite's Info in the panel opens its market detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetManageJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void presetFromTheEditIsCreatedReplacedRenamedMovedAndDeleted() throws Exception {
        ImageStudioActivity activity = StudioScreen.open(PresetScreen.photo());
        ImageStudioViewModel editor = ViewModelProviders.of(activity).get(ImageStudioViewModel.class);

        // the edit: a filter chosen from the filter strip
        StudioScreen.tab(activity, StudioBottomFunctionEnum.Filter);
        RecyclerView filters = activity.findViewById(R.id.rv_filter);
        await(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() > 1);
        StudioScreen.item(filters, 1).performClick();
        StudioScreen.settle();
        int filterId = EffectHelper.findEffect(EffectEnum.Filter, editor.getEffectEntities()).getEffectSubId();
        assertNotEquals(0, filterId);

        // My, as the first start fills it: Recipe A, Recipe B; add tile -> "Add new preset" -> name
        RecyclerView strip = PresetScreen.presetStrip(activity, 2);
        StudioScreen.item(strip, 0).performClick();
        StudioScreen.settle();
        StudioScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add new preset").performClick();
        StudioScreen.settle();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.etv_effect_name)).setText("Mine");
        name.findViewById(R.id.tv_dialog_accept).performClick();
        StudioScreen.settle();

        // first in My and stored with the edit's filter
        await(() -> strip.getAdapter().getItemCount() == 5 && PresetScreen.find("Mine") != null);
        NewPresetEntity mine = PresetScreen.find("Mine");
        assertEquals(filterId, EffectHelper.findEffect(EffectEnum.Filter, EffectHelper.parseEffectList(mine.getEditEffects())).getEffectSubId());
        assertEquals("Mine", PresetScreen.myPresets().get(0).getName());
        assertNotNull(StudioScreen.findText(StudioScreen.item(strip, 1), "Mine"));

        // applying Recipe B from the strip sets its filter on the photo
        StudioScreen.item(strip, 3).performClick();
        StudioScreen.settle();
        NewPresetEntity recipeB = PresetScreen.find("Recipe B");
        EffectEntity recipeFilter = EffectHelper.findEffect(EffectEnum.Filter, EffectHelper.parseEffectList(recipeB.getEditEffects()));
        assertNotEquals(filterId, recipeFilter.getEffectSubId());
        assertEquals(recipeFilter.getEffectSubId(), EffectHelper.findEffect(EffectEnum.Filter, editor.getEffectEntities()).getEffectSubId());
        assertEquals("Recipe B", ((TextView) activity.findViewById(R.id.tv_preset_name)).getText().toString());

        // Mine held down: its menu's Replace stores the photo's effects, now Recipe B's, in it
        hold(StudioScreen.item(strip, 1));
        StudioScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Replace").performClick();
        await(() -> EffectHelper.findEffect(EffectEnum.Filter, EffectHelper.parseEffectList(PresetScreen.find("Mine").getEditEffects()))
                .getEffectSubId() == recipeFilter.getEffectSubId());
        StudioScreen.settle();

        // manage tile -> the manage dialog: rename
        StudioScreen.item(strip, 4).performClick();
        StudioScreen.settle();
        Dialog manage = ShadowDialog.getLatestDialog();
        RecyclerView rows = manage.findViewById(R.id.rv_preset);
        View renameButton = StudioScreen.item(rows, 0).findViewById(R.id.tv_rename);
        assertEquals(View.VISIBLE, renameButton.getVisibility());
        renameButton.performClick();
        StudioScreen.settle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etv_effect_name)).setText("Mine 2");
        rename.findViewById(R.id.tv_dialog_accept).performClick();
        StudioScreen.settle();
        await(() -> PresetScreen.find("Mine 2") != null);
        assertNotNull(StudioScreen.findText(rows, "Mine 2"));

        // moved below Recipe A by its drag handle
        drag(rows, StudioScreen.item(rows, 0).findViewById(R.id.v_drag), StudioScreen.item(rows, 1).getHeight() * 3 / 2);
        await(() -> !"Mine 2".equals(PresetScreen.myPresets().get(0).getName()));
        assertEquals("Recipe A", PresetScreen.myPresets().get(0).getName());
        StudioScreen.settle();
        assertNotNull(StudioScreen.findText(StudioScreen.item(strip, 1), "Recipe A"));

        // deleted
        View row = StudioScreen.item(rows, 1);
        assertNotNull(StudioScreen.findText(row, "Mine 2"));
        row.findViewById(R.id.tv_delete).performClick();
        StudioScreen.settle();
        await(() -> PresetScreen.myPresets().size() == 2);
        assertNull(PresetScreen.find("Mine 2"));
        assertEquals(2, rows.getAdapter().getItemCount());
        manage.findViewById(R.id.tv_close).performClick();
        await(() -> strip.getAdapter().getItemCount() == 4);

        // a market favourite, held down on Favourites: its Info opens the preset's market detail
        NewPresetEntity favourite = new NewPresetEntity("Grey City");
        favourite.setType(NewPresetEntity.TypeLevel.BASIC);
        favourite.setOnlineId("103");
        NewPresetManager.getInstance().savePreset(favourite);
        StudioScreen.item(activity.findViewById(R.id.rv_preset_type), PresetType.Favorites.ordinal()).performClick();
        // [the favourite, manage tile]
        await(() -> strip.getAdapter().getItemCount() == 2);
        StudioScreen.settle();
        hold(StudioScreen.item(strip, 0));
        StudioScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Info").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PresetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra(PresetDetailActivity.EXTRA_PRESET_ID));
    }

    /** A finger held on the cell past the long press, then lifted. */
    private static void hold(View cell) {
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        StudioScreen.settle();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Presses the handle, moves the finger down by dy over the list and lifts it. */
    private static void drag(RecyclerView list, View handle, int dy) {
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y + dy * step / 4f, 0));
            StudioScreen.settle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        StudioScreen.settle();
    }
}

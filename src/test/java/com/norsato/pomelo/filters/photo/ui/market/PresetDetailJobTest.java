package com.norsato.pomelo.filters.photo.ui.market;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.clickable;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.findInRows;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidPaymentSheet;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.MediaStoreRows;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetManager;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.ui.select.SelectPhotoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.billing.BillingTestSupport;
import standin.PlayLedger;
import standin.StandInServer;

/**
 * A preset's detail, opened from the market: favourite adds and removes it, share sends its code;
 * Try on a preset that isn't stored opens the editor on the picked photo with the preset's
 * effects, a paid one after paying.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetDetailJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Removes the paying sheet and the ledger's records so a purchase made in one test cannot open
     * the gate in the next.
     */
    @After
    public void tearDown() {
        PaidPaymentSheet.uninstall();
        PlayLedger.clear();
    }

    @Test
    public void detailFavouriteTogglesAndShareSendsTheCode() throws Exception {
        // The home pager, and with it the market list, is built only once storage access is
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView market = MarketJobTest.marketList(home);
        await(() -> findInRows(market, "Grey City") != null);
        clickable(findInRows(market, "Grey City")).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();

        PresetDetailActivity detail = Robolectric.buildActivity(PresetDetailActivity.class, open).setup().get();
        View favourite = detail.findViewById(R.id.zoom_favorite);
        tap(favourite);
        // The favourite state and count are awaited rather than read, because each tap is answered
        // asynchronously. The count goes from 0 to 1 and back to 0.
        await(detail::isFavorite);
        assertTrue(detail.findViewById(R.id.iv_favorite).isSelected());
        await(() -> detail.getFavoriteCount() == 1);
        tap(favourite);
        await(() -> !detail.isFavorite() && detail.getFavoriteCount() == 0);
        assertFalse(detail.findViewById(R.id.iv_favorite).isSelected());

        // Share sends the name and the preset's share code as the code import takes it.
        tap(detail.findViewById(R.id.zoom_share));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The share goes out as a chooser, so the text is read from the intent it wraps.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Grey City "));
        AtomicReference<NewPresetEntity> shared = new AtomicReference<>();
        // Everything after the "Grey City " prefix is fed to the code import. The await passes
        // only if the server resolves it to a preset, and the callback's status is ignored.
        NewPresetManager.getInstance().fetchPresetByCode(text.substring("Grey City ".length()), (status, preset) -> shared.set(preset));
        await(() -> shared.get() != null);
    }

    @Test
    public void tryOpensTheEditorWithThePreset() throws Exception {
        // The opened row is the editor's, and Morning Light must come through with Fade at 0.25
        // and Whites at 0.4.
        PresetDetailActivity detail = detail("Morning Light");
        detail.findViewById(R.id.tv_try).performClick();
        ImageStudioActivity editor = pickPhoto(detail);
        // The effects reach the view model after the editor starts, so the first alpha is awaited.
        // Until then alpha answers -1.
        await(() -> alpha(editor, EffectEnum.Fade) == 0.25f);
        assertEquals(0.4f, alpha(editor, EffectEnum.Whites), 0f);
        // the preset panel opens on Recent, the tried preset in it
        RecyclerView recent = editor.findViewById(R.id.rv_preset);
        assertNotNull(StudioScreen.findText(StudioScreen.item(recent, 0), "Morning Light"));
    }

    @Test
    public void tryOnACodeTheServerNoLongerHasEndsTheLoading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a market preset shared under a code nothing is shared under any more
        PresetMarketEntity gone = new PresetMarketEntity();
        // The id and name only need to reach the detail screen; the code is what Try sends to the
        // server.
        gone.setmId("199");
        gone.setName("Gone");
        // The code is URL-safe Base64 with no line breaks, but nothing on the server is shared
        // under it.
        gone.setCode(Base64.encodeToString("gone".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
        Intent open = new Intent(home, PresetDetailActivity.class).putExtra(PresetDetailActivity.EXTRA_PRESET, gone);
        PresetDetailActivity detail = Robolectric.buildActivity(PresetDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.tv_try).performClick();
        // The loading dialog must show at once on Try. The failed fetch must then close it with a
        // toast, and no picker may be started.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> "Load preset failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void paidPresetIsTriedAfterPaying() throws Exception {
        ShadowChoreographer.setPaused(true); // see ProDialogFlowTest.pauseFrames
        BillingTestSupport.startSdk(); // see ProGateTest
        PaidPaymentSheet.install();
        // Rose Skin is a paid preset, so Try shows the pro dialog first instead of the picker.
        PresetDetailActivity detail = detail("Rose Skin");
        detail.findViewById(R.id.tv_try).performClick();
        await(() -> detail.getSupportFragmentManager().findFragmentByTag("pro_dialog") != null);
        View offer = detail.getSupportFragmentManager().findFragmentByTag("pro_dialog").requireView();
        // Continue is pressed only after pb_c, the offer's third price spinner, has hidden.
        await(() -> offer.findViewById(R.id.pb_c).getVisibility() == View.GONE);
        offer.findViewById(R.id.tv_continue).performClick();
        // With the payment sheet installed the purchase succeeds and turns SubscribePrefs on. Try
        // then goes on to the picker that pickPhoto waits for.
        await(SubscribePrefs::isEnabled);
        ImageStudioActivity editor = pickPhoto(detail);
        // The paid preset's effects as the editor holds them: Skin at 0.5, Blush at 0.3.
        await(() -> alpha(editor, EffectEnum.Skin) == 0.5f);
        assertEquals(0.3f, alpha(editor, EffectEnum.Blush), 0f);
    }

    /** The market's preset tapped on the home screen, its detail opened. */
    private static PresetDetailActivity detail(String name) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A single photo row is added, so the picker lists exactly one item for pickPhoto to wait
        // for and tap.
        MediaStoreRows.install().addPhoto(Environment.getExternalStorageDirectory(), "DCIM", "try.jpg", 120, 80, 100);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView market = MarketJobTest.marketList(home);
        await(() -> findInRows(market, name) != null);
        clickable(findInRows(market, name)).performClick();
        // The detail is built from the intent the home screen started when the preset's row was
        // tapped.
        return Robolectric.buildActivity(PresetDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The picker Try opened: its photo tapped, the editor it starts. */
    private static ImageStudioActivity pickPhoto(PresetDetailActivity detail) {
        // Each screen is started from the previous one's next started intent. This step waits
        // because the picker is started asynchronously after Try.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView photos = picker.findViewById(R.id.rv);
        // Waits for the picker's single photo before tapping it; that tap starts the editor whose
        // intent is built next.
        await(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        await(() -> shadowOf(picker).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ImageStudioActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }

    private static float alpha(ImageStudioActivity editor, EffectEnum effect) {
        List<EffectEntity> effects = ViewModelProviders.of(editor).get(ImageStudioViewModel.class).getEffectEntities();
        // A null effect list, before the editor has loaded, gives -1 so awaits keep polling
        // instead of failing.
        return effects == null ? -1 : EffectHelper.findEffect(effect, effects).getAlpha();
    }
}

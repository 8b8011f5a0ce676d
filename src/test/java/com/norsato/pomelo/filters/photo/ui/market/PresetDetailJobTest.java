package com.norsato.pomelo.filters.photo.ui.market;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.clickable;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.findInRows;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetManager;
import com.norsato.pomelo.filters.photo.ui.select.SelectPhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * A preset's detail, opened from the market: favourite adds and removes it, share sends its code,
 * apply opens the picker with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetDetailJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void detailFavouriteTogglesAndApplyOpensPicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView market = MarketJobTest.marketList(home);
        await(() -> findInRows(market, "Grey City") != null);
        clickable(findInRows(market, "Grey City")).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();

        PresetDetailActivity detail = Robolectric.buildActivity(PresetDetailActivity.class, open).setup().get();
        View favourite = detail.findViewById(R.id.zoom_favorite);
        tap(favourite);
        await(detail::isFavorite);
        assertTrue(detail.findViewById(R.id.iv_favorite).isSelected());
        await(() -> detail.getFavoriteCount() == 1);
        tap(favourite);
        await(() -> !detail.isFavorite() && detail.getFavoriteCount() == 0);
        assertFalse(detail.findViewById(R.id.iv_favorite).isSelected());

        // Share sends the name and the preset's share code as the code import takes it.
        tap(detail.findViewById(R.id.zoom_share));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Grey City "));
        AtomicReference<NewPresetEntity> shared = new AtomicReference<>();
        NewPresetManager.getInstance().fetchPresetByCode(text.substring("Grey City ".length()), (status, preset) -> shared.set(preset));
        await(() -> shared.get() != null);

        detail.findViewById(R.id.tv_try).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("103", ((PresetMarketEntity) pick.getSerializableExtra("feature")).getmId());
    }
}

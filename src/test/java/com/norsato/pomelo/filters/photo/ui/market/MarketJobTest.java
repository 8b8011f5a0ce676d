package com.norsato.pomelo.filters.photo.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.clickable;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.findInRows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.StandInServer;

/** The market tab (page 0 of the home pager) against the stand-in server, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void marketListsServerPresetsOpensDetailAndFallsBackToBanners() throws Exception {
        // The home pager is built once storage access is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView market = marketList(activity);
        // The server's available categories and their available presets.
        await(() -> findInRows(market, "Portrait") != null && findInRows(market, "Rose Skin") != null);
        assertNotNull(findInRows(market, "Street"));
        assertNotNull(findInRows(market, "Grey City"));
        assertNull(findInRows(market, "Archive"));
        assertNull(findInRows(market, "Night Neon"));
        // A category's presets come three to a page, with no empty page: Community holds none.
        RecyclerView community = ((View) findInRows(market, "Community").getParent()).findViewById(R.id.rv);
        assertEquals(0, community.getAdapter().getItemCount());

        clickable(findInRows(market, "Rose Skin")).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PresetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", ((PresetMarketEntity) detail.getSerializableExtra(PresetDetailActivity.EXTRA_PRESET)).getmId());

        // Started again while the server is down: the featured banners instead.
        StandInServer.stop();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = marketList(offline);
        await(() -> findInRows(list, "Featured") != null);
        for (String feature : new String[]{"Beige", "Tropical Theme", "Makeup", "HSL"}) {
            assertNotNull(feature, findInRows(list, feature));
        }
        assertNull(findInRows(list, "Rose Skin"));
    }

    /** The market page's list, once the home pager has added its pages. */
    static RecyclerView marketList(MainActivity activity) {
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MarketFragment && f.getView() != null));
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MarketFragment)
                .findFirst().get().getView().findViewById(R.id.rv);
    }
}

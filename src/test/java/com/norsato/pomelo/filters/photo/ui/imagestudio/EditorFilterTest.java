package com.norsato.pomelo.filters.photo.ui.imagestudio;

import static com.norsato.pomelo.filters.photo.ui.imagestudio.EditorTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandInServer;

/**
 * The Filter tab: the built-in filters (asset glfilter/filter/internal_filter.json) and the
 * stand-in server's are listed, a server filter's zip is downloaded, and choosing a filter and its
 * strength in the panel sets the photo's filter effect; a paid one shows a free user the Pro bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RgbBitmapShadow.class)
public class EditorFilterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static FilterEntity loaded(int id) {
        List<FilterEntity> filters = FilterRepository.getInstance().getFilters();
        if (filters == null) return null;
        for (FilterEntity filter : filters) {
            if (filter.getId() == id) return filter;
        }
        return null;
    }

    @Test
    public void filterListLoadsDownloadsAndChosenFilterSetsTheEffect() throws Exception {
        ImageStudioActivity editor = EditorTestSupport.openEditorFromAlbum(EditorTestSupport.placePhotoInAlbum());
        ImageStudioViewModel viewModel = editor.viewModel;
        StudioScreen.tab(editor, StudioBottomFunctionEnum.Filter);
        FilterFragment panel = (FilterFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.Filter.getFragmentTag());
        assertTrue(panel.isVisible());

        // built-in list and the server's list; the server's filter is downloaded
        await(() -> loaded(101) != null && loaded(9101) != null && loaded(9101).isUsable());
        assertTrue(loaded(101).isUsable());

        // a tap on a filter of the strip chooses it
        RecyclerView strip = panel.getBinding().filterList;
        await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 1);
        StudioScreen.settle();
        RecyclerView.ViewHolder holder = strip.findViewHolderForAdapterPosition(1);
        assertNotNull(holder);
        holder.itemView.performClick();
        StudioScreen.settle();
        EffectEntity filter = EffectHelper.findEffect(EffectEnum.Filter, viewModel.getEffectEntities());
        assertTrue(filter.getEffectSubId() != 0);

        // its strength from the slider, which a second tap on the chosen filter opens
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        StudioScreen.settle();
        StudioScreen.touch(panel.getBinding().seekBar, 0.3f);
        StudioScreen.settle();
        assertEquals(0.3f, filter.getAlpha(), 0.05f);

        // the server's paid filter, brought into view on the strip and tapped: a free user gets
        // the Pro bar
        View proBar = editor.findViewById(R.id.in_sub_bar);
        assertFalse(proBar.isShown());
        ItemAdapter filters = (ItemAdapter) strip.getAdapter();
        await(() -> loaded(9201) != null && filters.getPosition(loaded(9201)) > 0);
        StudioScreen.click(StudioScreen.item(strip, filters.getPosition(loaded(9201))));
        assertEquals(9201, EffectHelper.findEffect(EffectEnum.Filter, viewModel.getEffectEntities()).getEffectSubId());
        assertTrue(proBar.isShown());
    }

    @Test
    public void aTappedFilterPastTheMiddleShowsTheBackButton() throws Exception {
        ImageStudioActivity editor = EditorTestSupport.openEditorFromAlbum(EditorTestSupport.placePhotoInAlbum());
        StudioScreen.tab(editor, StudioBottomFunctionEnum.Filter);
        FilterFragment panel = (FilterFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(StudioBottomFunctionEnum.Filter.getFragmentTag());
        RecyclerView strip = panel.getBinding().filterList;
        View back = panel.getBinding().ivScrollOriginFilter;
        await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 2);
        StudioScreen.settle();

        // the first filter that, centred, shows the back button; its left neighbour centred doesn't
        int far = 1;
        StudioScreen.item(strip, far);
        while (back.getVisibility() != View.VISIBLE) {
            StudioScreen.item(strip, ++far);
        }
        StudioScreen.item(strip, far - 1);
        assertEquals(View.GONE, back.getVisibility());

        // a tap on the neighbour scrolls the strip to centre it, so the button shows
        StudioScreen.click(strip.findViewHolderForAdapterPosition(far).itemView);
        assertEquals(View.VISIBLE, back.getVisibility());
    }
}

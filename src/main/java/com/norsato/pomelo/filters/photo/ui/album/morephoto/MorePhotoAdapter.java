/*
 * The adapter for the bucket strip. It rebuilds its item list from a list of buckets and keeps one
 * bucket selected. setBuckets replaces the items, then keeps the current selection if
 * getSelectedData still returns one, and otherwise selects the first bucket. An empty or null list
 * selects nothing.
 */
package com.norsato.pomelo.filters.photo.ui.album.morephoto;

import android.content.Context;

import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.nordadex.apm.core.trace.MethodTracer;

import java.util.List;

public class MorePhotoAdapter extends ItemAdapter {
    /**
     * Holds the last list built by setBuckets. It is null until the first call, and
     * getAdapterItems returns it as it is.
     */
    private List<AdapterItem> adapterItems;

    public MorePhotoAdapter(Context context){
        super(context);
    }

    public List<AdapterItem> getAdapterItems(){
        try {
            MethodTracer.enter(1210);
            return adapterItems;
        } finally {
            MethodTracer.exit(1210);
        }
    }

    public void setBuckets(List<Bucket> buckets) {
        try {
            MethodTracer.enter(1211);
            adapterItems = ItemListBuilder.create().addStickyItems(buckets, MoreAlbumViewHolder.class).getItems();
            registerItems(adapterItems, true);
            if (!CollectionUtils.isCollectionEmpty(buckets)) {
                // The selection is read after registerItems, so the bucket that is kept is
                // whatever the base adapter still reports once the new items are in place.
                Bucket selected = (Bucket) getSelectedData();
                if (selected != null) {
                    select(selected);
                } else {
                    select(buckets.get(0));
                }
            }
        } finally {
            MethodTracer.exit(1211);
        }
    }
}

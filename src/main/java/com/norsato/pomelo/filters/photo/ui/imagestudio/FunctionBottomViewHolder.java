/*
 * Binds one StudioBottomFunctionEnum entry into a bottom-bar cell. setAdapter sizes the cell to an
 * equal share of the screen's short side. bindItem sets the label, icon, lock, selection dot and,
 * for Makeup, face-dependent dimming. The adapter must be a StudioFunctionBar, because bindItem
 * reads its enabled flag and per-function state through studioState. setAdapter assigns that
 * field, so it has to run before bindItem.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemStudioBottomRadioBinding;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.renvozo.face.ext.MTFaceData;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class FunctionBottomViewHolder extends ItemViewHolder<StudioBottomFunctionEnum> {
    private ItemStudioBottomRadioBinding binding;

    /**
     * Same object as the adapter, cast once in setAdapter so bindItem can query isEnabledFlag and
     * isFunctionEnabled.
     */
    private StudioFunctionBar studioState;

    public FunctionBottomViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_studio_bottom_radio);
        // Binds the layout the superclass already inflated into itemView, giving typed access to
        // label, radioButton, ivLock, ivPoint and badge.
        binding = DataBindingUtil.bind(itemView);
    }


    @Override
    public void setAdapter(ItemAdapter adapter) {
        try {
            BlockTrace.begin(4782);
            super.setAdapter(adapter);
            // Throws ClassCastException unless the adapter is a StudioFunctionBar.
            studioState = (StudioFunctionBar) getAdapter();
            int listWidth = DeviceUtils.getScreenShortSideDefault();
            // Integer division spreads the screen's short side evenly over all items, not over the
            // list's real width. For example, 1080 px over 7 items gives 154 px per cell and
            // leaves 2 px unused.
            int colWidth = listWidth / adapter.getItemCount();
            ViewUtils.setWidth(binding.getRoot(), colWidth);
        } finally {
            BlockTrace.end(4782);
        }
    }

    @Override
    public void bindItem(int position, AdapterItem<StudioBottomFunctionEnum> item, List<Object> payloads) {
        try {
            BlockTrace.begin(4783);
            super.bindItem(position, item, payloads);
            // Text and icon are set only on full binds; a partial rebind that carries payloads
            // keeps them and updates only the state below.
            if (CollectionUtils.isCollectionEmpty(payloads)) {
                binding.label.setText(item.getData().getName());
                binding.radioButton.setButtonDrawable(item.getData().getDrawable());
            }
            // The lock is re-evaluated on every bind, partial or full, so it follows
            // SubscribePrefs without a full refresh.
            if (item.getData().isNeedSubscribe() && !SubscribePrefs.isEnabled()) {
                binding.ivLock.setVisibility(View.VISIBLE);
            } else {
                binding.ivLock.setVisibility(View.GONE);
            }

            // With the flag on, the bar acts as a radio group without labels. The checked state
            // mirrors selection, and a dot marks enabled functions: red when selected, black
            // otherwise. With the flag off, labels return and no item shows as checked.
            if (studioState.isEnabledFlag()) {
                binding.radioButton.setChecked(item.isSelected());
                binding.label.setVisibility(View.GONE);
                if (studioState.isFunctionEnabled(item.getData())) {
                    binding.ivPoint.setBackgroundResource(item.isSelected() ? R.drawable.ic_red_point : R.drawable.ic_black_point);
                    binding.ivPoint.setVisibility(View.VISIBLE);
                } else {
                    binding.ivPoint.setVisibility(View.GONE);
                }
            } else {
                binding.radioButton.setChecked(false);
                binding.label.setVisibility(View.VISIBLE);
                binding.ivPoint.setVisibility(View.GONE);
            }

            // Null payloads dim the cell to half opacity and hide the badge. A non-null list
            // without any MTFaceData leaves alpha and badge unchanged. Zero faces dims the cell;
            // otherwise it turns opaque. While the is_first_scan_face_data config value is still
            // true (default true), it also shows the badge and a toast.
            if (item.getData() == StudioBottomFunctionEnum.Makeup) {
                if (payloads != null) {
                    // only the first face data payload is handled
                    for (Object payload : payloads) {
                        if (payload instanceof MTFaceData) {
                            MTFaceData faceData = (MTFaceData) payload;
                            if (faceData.getFaceCounts() == 0) {
                                itemView.setAlpha(0.5f);
                                binding.badge.setVisibility(View.GONE);
                            } else {
                                itemView.setAlpha(1);
                                boolean first = ConfigManager.getConfig(ApplicationConfig.class).getBoolean("is_first_scan_face_data", true);
                                if (first) {
                                    binding.badge.setVisibility(View.VISIBLE);
                                    ToastUtils.showToast("Face detected.You can\nnow use the Makeup tool.");
                                } else {
                                    binding.badge.setVisibility(View.GONE);
                                }
                            }
                            // Returning inside the try still runs the finally block, so the trace
                            // is closed.
                            return;
                        }
                    }
                } else {
                    itemView.setAlpha(0.5f);
                    binding.badge.setVisibility(View.GONE);
                }
            }
        } finally {
            BlockTrace.end(4783);
        }
    }
}

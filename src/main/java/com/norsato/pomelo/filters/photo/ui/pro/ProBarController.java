/*
 * Drives a container that shows either a subscribe bar or an unlock bar, picking one from a filter
 * item, an effect list, or one or more images. Each update method resolves a state code (-1
 * hidden, 0 sub bar, 1 Instagram unlock, 2 Facebook unlock) and passes it to setBarState, which
 * acts only when the code changes, tells the VisibilityListener, then toggles the views. When a
 * resolver picks an unlock state, it also stores the FilterEntity behind that state as the unlock
 * bar root's tag. Every method wraps its body in BlockTrace.begin/end with a fixed id, and the end
 * call sits in finally, so it runs on early returns and exceptions too.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.LayoutSubBarBinding;
import com.norsato.pomelo.filters.photo.binding.LayoutUnlockBarBinding;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.renvozo.library.util.res.ResourceUtils;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class ProBarController {
    /**
     * Starts as HIDDEN to match the container the constructor hides; because setBarState ignores a
     * repeated code, an initial setBarState(-1) does not notify the listener.
     */
    private int barState = -1;
    private VisibilityListener listener;
    private View rootView;
    private LayoutSubBarBinding subBarBinding;
    private LayoutUnlockBarBinding unlockBarBinding;

    /**
     * updateFromImages keeps the largest code, so FACEBOOK (2) outranks INSTAGRAM (1), which
     * outranks SUB_BAR (0), which outranks HIDDEN (-1).
     */
    public @interface BarState {
        public static final int FACEBOOK = 2;
        public static final int HIDDEN = -1;
        public static final int INSTAGRAM = 1;
        public static final int SUB_BAR = 0;
    }

    /**
     * Callback for bar taps; handleSubBarClick and handleUnlockBarClick forward to it and do
     * nothing when it is null.
     */
    public interface BarActionListener {
        void onSubBarClick();

        void onUnlockBarClick();
    }

    /**
     * Gets true when the state changes to any shown code and false when it changes to HIDDEN; it
     * is not called when the same code is set again.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * The container is hidden before anything else, so nothing shows until a non-hidden state is
     * set; containerView must not be null, because findViewById is called on it without a check.
     */
    public ProBarController(View containerView, BarActionListener callback) {
        this.rootView = containerView;
        View view = this.rootView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Both bars are included layouts inside the container; the click wiring below and
        // setBarState skip a binding that is null.
        this.subBarBinding = DataBindingUtil.bind(containerView.findViewById(R.id.in_sub_bar));
        this.unlockBarBinding = DataBindingUtil.bind(containerView.findViewById(R.id.in_unlock_bar));
        LayoutSubBarBinding layoutSubBarBinding = this.subBarBinding;
        if (layoutSubBarBinding != null) {
            layoutSubBarBinding.getRoot().setOnClickListener(new SubscribeCloseClickListener(callback));
        }
        LayoutUnlockBarBinding layoutUnlockBarBinding = this.unlockBarBinding;
        if (layoutUnlockBarBinding != null) {
            layoutUnlockBarBinding.getRoot().setOnClickListener(new SubscribeActionClickListener(callback));
        }
    }

    /**
     * Calls callback.onSubBarClick only when callback is non-null; the trace block still closes if
     * the callback throws.
     */
    static void handleSubBarClick(BarActionListener callback, View view) {
        try {
            BlockTrace.begin(2353);
            if (callback != null) {
                callback.onSubBarClick();
            }
        } finally {
            BlockTrace.end(2353);
        }
    }

    /**
     * Same as handleSubBarClick, but calls onUnlockBarClick.
     */
    static void handleUnlockBarClick(BarActionListener callback, View view) {
        try {
            BlockTrace.begin(2352);
            if (callback != null) {
                callback.onUnlockBarClick();
            }
        } finally {
            BlockTrace.end(2352);
        }
    }

    /**
     * Null item gives HIDDEN. Otherwise the state becomes SUB_BAR when the subscription flag is
     * off and the item's group is visible, and an unlockable item then overrides it. For example,
     * an unlockable item with unlock type 3 gives 2 (FACEBOOK) even when the SUB_BAR conditions
     * also hold.
     */
    private int resolveSubState(FilterEntity item) {
        try {
            BlockTrace.begin(2345);
            int targetState = -1;
            if (item == null) {
                return -1;
            }
            if (!SubscribePrefs.isEnabled() && item.isGroupVisible()) {
                targetState = 0;
            }
            // Checked after the sub-bar case so an unlockable item always wins, whether or not
            // SubscribePrefs is enabled; the item is tagged on the unlock bar root for later
            // lookup.
            if (item.isUnlockable()) {
                this.unlockBarBinding.getRoot().setTag(item);
                targetState = item.getUnlockType() == 3 ? 2 : 1;
            }
            return targetState;
        } finally {
            BlockTrace.end(2345);
        }
    }

    /**
     * Same decision as resolveSubState, made from an effect list: null gives HIDDEN, the tip check
     * can give SUB_BAR, and an available filter overrides it with an unlock state based on that
     * filter's unlock type.
     */
    private int resolveFilterState(List<EffectEntity> effectList) {
        try {
            BlockTrace.begin(2346);
            int targetState = -1;
            if (effectList == null) {
                return -1;
            }
            // The negated OR gives SUB_BAR only when subBarBinding is non-null,
            // SubscribePrefs.isEnabled() is false and shouldShowEffectTip(effectList) is true.
            if (!(this.subBarBinding == null || SubscribePrefs.isEnabled() || !EffectHelper.shouldShowEffectTip(effectList))) {
                targetState = 0;
            }
            if (this.unlockBarBinding != null && EffectHelper.isFilterAvailable(effectList)) {
                // Relies on isFilterAvailable being true only when the list holds a Filter effect
                // whose sub id resolves in FilterRepository, since neither lookup result is
                // null-checked before use.
                FilterEntity filterItem = FilterRepository.getInstance().getFilterById(EffectHelper.findEffect(EffectEnum.Filter, effectList).getEffectSubId());
                this.unlockBarBinding.getRoot().setTag(filterItem);
                targetState = filterItem.getUnlockType() == 3 ? 2 : 1;
            }
            return targetState;
        } finally {
            BlockTrace.end(2346);
        }
    }

    public boolean isHidden() {
        try {
            BlockTrace.begin(2348);
            return this.barState == BarState.HIDDEN;
        } finally {
            BlockTrace.end(2348);
        }
    }

    public void updateFromEffects(List<EffectEntity> effectList) {
        try {
            BlockTrace.begin(2343);
            setBarState(resolveFilterState(effectList));
        } finally {
            BlockTrace.end(2343);
        }
    }

    public void updateFromSubItem(FilterEntity item) {
        try {
            BlockTrace.begin(2342);
            setBarState(resolveSubState(item));
        } finally {
            BlockTrace.end(2342);
        }
    }

    /**
     * A null image hides the bar; otherwise the image's edit-effect list goes through the same
     * resolution as updateFromEffects.
     */
    public void updateFromImage(ImageEntity entity) {
        try {
            BlockTrace.begin(2342);
            if (entity == null) {
                setBarState(-1);
            } else {
                setBarState(resolveFilterState(entity.getImageEditEffect().getEffectEntityList()));
            }
        } finally {
            BlockTrace.end(2342);
        }
    }

    /**
     * Shows the highest-ranked state over all images: images resolving to 0, -1 and 1 give 1
     * (INSTAGRAM). An empty list leaves -1, which hides the bar. The loop stops early at 2 because
     * no code ranks higher.
     */
    public void updateFromImages(List<ImageEntity> imageList) {
        try {
            BlockTrace.begin(2341);
            if (imageList == null) {
                setBarState(-1);
                return;
            }
            int dominantState = -1;
            for (ImageEntity imageItem : imageList) {
                int candidateState = resolveFilterState(imageItem.getImageEditEffect().getEffectEntityList());
                if (candidateState > dominantState) {
                    dominantState = candidateState;
                }
                if (dominantState == 2) {
                    break;
                }
            }
            setBarState(dominantState);
        } finally {
            BlockTrace.end(2341);
        }
    }

    /**
     * Any shown state reserves 70dp, converted to pixels by DeviceUtils, and HIDDEN reserves 0, so
     * this always agrees with isHidden.
     */
    public int getBarHeight() {
        try {
            BlockTrace.begin(2347);
            if (this.barState == BarState.HIDDEN) {
                return 0;
            }
            return DeviceUtils.dpToPx(70.0f);
        } finally {
            BlockTrace.end(2347);
        }
    }

    public LayoutSubBarBinding getSubBarBinding() {
        try {
            BlockTrace.begin(2349);
            return this.subBarBinding;
        } finally {
            BlockTrace.end(2349);
        }
    }

    public LayoutUnlockBarBinding getUnlockBarBinding() {
        try {
            BlockTrace.begin(2350);
            return this.unlockBarBinding;
        } finally {
            BlockTrace.end(2350);
        }
    }

    /**
     * Does nothing when the code is unchanged, so the listener fires only on transitions. The new
     * state is stored before the listener call, so a listener that reads isHidden or getBarHeight
     * sees it. HIDDEN hides the whole container. Any other code shows the container only when both
     * bindings exist, then shows exactly one bar. A code outside -1..2 shows the container but
     * leaves both bars' visibility as it was.
     */
    public void setBarState(@BarState int targetState) {
        try {
            BlockTrace.begin(2344);
            if (this.barState != targetState) {
                this.barState = targetState;
                VisibilityListener visibilityListener = this.listener;
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(targetState != BarState.HIDDEN);
                }
                if (targetState == BarState.HIDDEN) {
                    View view = this.rootView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                LayoutSubBarBinding layoutSubBarBinding = this.subBarBinding;
                if (layoutSubBarBinding != null) {
                    LayoutUnlockBarBinding layoutUnlockBarBinding = this.unlockBarBinding;
                    if (layoutUnlockBarBinding != null) {
                        this.rootView.setVisibility(View.VISIBLE);
                        // SUB_BAR shows the sub bar alone; the two unlock codes share the unlock
                        // bar and differ only in the description string.
                        if (targetState == BarState.SUB_BAR) {
                            layoutSubBarBinding.getRoot().setVisibility(View.VISIBLE);
                            layoutUnlockBarBinding.getRoot().setVisibility(View.GONE);
                        } else if (targetState == BarState.FACEBOOK) {
                            layoutSubBarBinding.getRoot().setVisibility(View.GONE);
                            layoutUnlockBarBinding.getRoot().setVisibility(View.VISIBLE);
                            layoutUnlockBarBinding.autoFitTextView.setText(ResourceUtils.getString(R.string.pro_facebook_share_description));
                        } else if (targetState == BarState.INSTAGRAM) {
                            layoutSubBarBinding.getRoot().setVisibility(View.GONE);
                            layoutUnlockBarBinding.getRoot().setVisibility(View.VISIBLE);
                            layoutUnlockBarBinding.autoFitTextView.setText(ResourceUtils.getString(R.string.pro_instagram_follow_description));
                        }
                    }
                }
            }
        } finally {
            BlockTrace.end(2344);
        }
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one and null stops
     * notifications; the current state is not reported on registration.
     */
    public void setListener(VisibilityListener listener) {
        try {
            BlockTrace.begin(2351);
            this.listener = listener;
        } finally {
            BlockTrace.end(2351);
        }
    }
}

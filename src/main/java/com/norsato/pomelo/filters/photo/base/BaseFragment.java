/*
 * Base fragment that holds a deep-link ProtocolEntity until the subclass releases it, and reports
 * visibility to the subclass. The entity arrives as the PROTOCOL_ENTITY argument set by
 * BaseActivity.findOrCreateFragment and is read in onViewCreated. Because pendingProtocol starts
 * true, onProtocolReady runs only after dispatchPending is called. Each method is wrapped in a
 * BlockTrace enter/exit pair whose exit runs in finally.
 */
package com.norsato.pomelo.filters.photo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norsato.pomelo.filters.photo.web.ProtocolEntity;
import com.nordadex.apm.trace.BlockTrace;

public class BaseFragment extends Fragment {

    protected BaseActivity baseActivity;
    private ProtocolEntity protocolEntity;
    /**
     * True until the first onResume; then cleared even if the fragment was hidden at that point.
     */
    private boolean firstResume = true;

    protected void markPending(){
        try {
            BlockTrace.enter(251);
            this.pendingProtocol = true;
        } finally {
            BlockTrace.exit(251);
        }
    }

    /**
     * A null entity is ignored. While pending the entity is only stored; otherwise it is delivered
     * once and then cleared, so a later dispatchPending passes null and does nothing.
     */
    public void handleProtocol(ProtocolEntity entity) {
        try {
            BlockTrace.enter(247);
            if (entity == null) {
                return;
            }
            protocolEntity = entity;
            if(!pendingProtocol) {
                onProtocolReady(entity);
                protocolEntity = null;
            }
        } finally {
            BlockTrace.exit(247);
        }
    }

    /**
     * Needs a BaseActivity host; baseActivity stays null for any other activity.
     */
    public void resetActivityStatusBar(){
        try {
            BlockTrace.enter(258);
            baseActivity.resetStatusBar();
        } finally {
            BlockTrace.exit(258);
        }
    }

    @Override public void onAttach(Activity activity) {
        try {
            BlockTrace.enter(246);
            super.onAttach(activity);
            attachActivity(activity);
        } finally {
            BlockTrace.exit(246);
        }
    }

    @Override
    public void onAttach(Context context) {
        try {
            BlockTrace.enter(245);
            super.onAttach(context);
            attachActivity(context);
        } finally {
            BlockTrace.exit(245);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        try {
            BlockTrace.enter(255);
            super.onHiddenChanged(hidden);
            // Reappearing after a hide reports needRefresh false; only the first resume reports
            // true.
            if (!hidden) {
                onVisibilityChanged(false);
            }
        } finally {
            BlockTrace.exit(255);
        }
    }

    @Override
    public void onResume() {
        try {
            BlockTrace.enter(254);
            super.onResume();
            if (!isHidden()) {
                // True on the first resume only. If the fragment is hidden then, the true value is
                // never reported.
                onVisibilityChanged(firstResume);
            }
            firstResume = false;
        } finally {
            BlockTrace.exit(254);
        }
    }

    @Override
    public void onStart() {
        try {
            BlockTrace.enter(253);
            super.onStart();
        } finally {
            BlockTrace.exit(253);
        }
    }

    /**
     * Starts true, so protocol delivery waits for dispatchPending.
     */
    private boolean pendingProtocol = true;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.enter(250);
            super.onViewCreated(view, savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                protocolEntity = (ProtocolEntity) bundle.getSerializable("PROTOCOL_ENTITY");
            }
            // Only delivers here when dispatchPending ran before the view existed.
            if (!pendingProtocol) {
                handleProtocol(protocolEntity);
            }
        } finally {
            BlockTrace.exit(250);
        }
    }

    protected boolean isActivityGone(){
        try {
            BlockTrace.enter(259);
            return baseActivity == null || baseActivity.isFinishing();
        } finally {
            BlockTrace.exit(259);
        }
    }

    public void attachActivity(Context activity) {
        try {
            BlockTrace.enter(249);
            // Keeps the first BaseActivity seen; later attaches do not replace it.
            if (baseActivity == null && activity instanceof BaseActivity) {
                baseActivity = (BaseActivity) activity;
            }
        } finally {
            BlockTrace.exit(249);
        }
    }

    /**
     * No-op hook; receives a non-null entity at most once per handleProtocol call.
     */
    protected void onProtocolReady(@NonNull ProtocolEntity entity) {
        try {
            BlockTrace.enter(248);
        } finally {
            BlockTrace.exit(248);
        }
    }

    /**
     * No-op hook; needRefresh is true only on the first visible resume.
     */
    protected void onVisibilityChanged(boolean needRefresh) {
        try {
            BlockTrace.enter(256);
        } finally {
            BlockTrace.exit(256);
        }
    }

    public void setStatusBarColor(@ColorInt int color){
        try {
            BlockTrace.enter(257);
            baseActivity.setStatusBarColor(color);
        } finally {
            BlockTrace.exit(257);
        }
    }

    /**
     * Clears the pending flag permanently, then delivers whatever entity is stored, if any.
     */
    protected void dispatchPending() {
        try {
            BlockTrace.enter(252);
            if (pendingProtocol) {
                pendingProtocol = false;
            }
            handleProtocol(protocolEntity);
        } finally {
            BlockTrace.exit(252);
        }
    }
}

/*
 * Base activity that adds bottom slide transitions, an optional touch observer, a lazily created
 * share loading dialog, status bar tinting and delivery of a deep-link protocol. onCreate turns
 * the launch intent's data URI into a ProtocolEntity and passes it to onProtocolReceived, either
 * at once or later through dispatchPendingProtocol. findOrCreateFragment hands the same entity on
 * to fragments as a serialized argument. setStatusBarColor sets a flag that later setContentView
 * and resetStatusBar calls read.
 */
package com.norsato.pomelo.filters.photo.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.share.WebActivity;
import com.norsato.pomelo.filters.photo.ui.share.widget.LoadingDialog;
import com.norsato.pomelo.filters.photo.ui.splash.SplashActivity;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.deeplink.DeepLinkHandler;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;
import com.renvozo.library.util.Debug.Debug;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Sees every touch event before normal dispatch; it cannot consume or change the result.
     */
    private ValueConsumer<MotionEvent> touchListener;
    private boolean isProtocolPending;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.accept(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the fragment was newly added; showing an already added fragment
     * returns false. Other fragments in the container are not hidden.
     */
    public boolean switchFragment(Fragment newFragment, int containerViewId, String tag) {
        if (newFragment == null) {
            return false;
        }
        if (newFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(newFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                .add(containerViewId, newFragment, tag).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(getFakeBottomInAnim(), getBottomOutAnim());
    }

    protected void markProtocolPending() {
        this.isProtocolPending = true;
    }

    /**
     * Off the main thread it posts DismissShareDialogTask, which calls back here on the main
     * thread and repeats the finishing and destroyed checks.
     */
    @MainThread
    public void dismissShareDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            } else {
                MainThreadUtils.runOnMainThread(new DismissShareDialogTask(this));
            }
        }
    }

    /**
     * Creating by reflection needs a public no-argument constructor; if that throws, the error is
     * printed and null is returned. The caller must only use a tag held by a fragment of type T,
     * since the cast is unchecked.
     */
    public <T extends Fragment> T findOrCreateFragment(Class<T> fragment, String tag) {
        Fragment frag = getSupportFragmentManager().findFragmentByTag(tag);
        if (frag == null) {
            try {
                frag = fragment.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frag != null) {
            // Each call replaces the arguments with a fresh bundle holding only the protocol
            // entity, and skips this once the fragment's state is saved, because setArguments is
            // not allowed then.
            Bundle bundle = new Bundle();
            if (protocolEntity != null) {
                bundle.putSerializable("PROTOCOL_ENTITY", protocolEntity);
            }
            if(!frag.isStateSaved()) {
                frag.setArguments(bundle);
            }
        }
        return (T) frag;
    }

    /**
     * Only intents with a data URI count. To defer delivery a subclass must call
     * markProtocolPending before this runs, that is before super.onCreate; dispatchPendingProtocol
     * then delivers it later.
     */
    public void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            protocolEntity = new ProtocolEntity(data);
            if (!isProtocolPending) {
                dispatchPendingProtocol();
            }
        }
    }

    /**
     * Only undoes a tint set by setStatusBarColor, switching back to full screen.
     */
    public void resetStatusBar(){
        if(!statusBarTinted){
            return;
        }
        statusBarTinted = false;
        StatusBarUtil.setFullScreen(this);
    }

    public int getFakeBottomInAnim() {
        return R.anim.fake_bottom_in;
    }

    public int getBottomOutAnim() {
        return R.anim.bottom_out;
    }

    public int getBottomInAnim() {
        return R.anim.bottom_in;
    }

    public int getFakeBottomOutAnim() {
        return R.anim.fake_bottom_out;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is parsed before the transition is set, so a subclass that is not pending
        // gets onProtocolReceived during super.onCreate.
        handleIntent(getIntent());
        overridePendingTransition(getBottomInAnim(), getFakeBottomOutAnim());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents go to DeepLinkHandler, not handleIntent, so protocolEntity keeps the value
        // from the launch intent.
        DeepLinkHandler.handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every other activity flags the image repository to skip its next load.
        if (!(this instanceof MainActivity) && !(this instanceof SplashActivity) && !(this instanceof WebActivity)) {
            ImageRepository.getInstance().setSkipNextLoad(true);
        }
    }

    @Nullable
    private ProtocolEntity protocolEntity;

    /**
     * No-op hook for subclasses; receives the stored entity, never null.
     */
    public void onProtocolReceived(@NonNull ProtocolEntity entity) {

    }

    public void setTouchListener(ValueConsumer<MotionEvent> touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Set only by setStatusBarColor on API 23 and up; cleared by resetStatusBar.
     */
    protected boolean statusBarTinted = false;

    public void setProtocolEntity(ProtocolEntity protocolEntity) {
        this.protocolEntity = protocolEntity;
    }


    private LoadingDialog shareDialog;

    /**
     * The dialog is created once and reused; showing it again while it is visible does nothing.
     */
    @MainThread
    public void showShareDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (shareDialog == null) {
                shareDialog = new LoadingDialog(this);
            }
            if (shareDialog.isShowing()) {
                return;
            }
            shareDialog.show();
        }
    }

    /**
     * Top padding goes only on the first child of the content frame, and only if setStatusBarColor
     * ran before this call. Failures are logged, not thrown.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (statusBarTinted) {
            try {
                ViewGroup contentLayout = findViewById(android.R.id.content);
                View view = contentLayout.getChildAt(0);
                StatusBarUtil.applyTopPadding(view);
            } catch (Exception e){
                Debug.logException(e);
            }
        }
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        if (statusBarTinted) {
            StatusBarUtil.applyTopPadding(view);
        }
    }

    public void setStatusBarColor(@ColorInt int color) {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Below API 23 nothing happens and the flag stays false, so no padding is added.
        if (currentApiVersion < android.os.Build.VERSION_CODES.M) {
            return;
        }
        statusBarTinted = true;
        StatusBarUtil.setStatusBarColor(getWindow(), color);
    }

    /**
     * Clears the pending flag, then delivers the stored entity. The entity is kept, so repeated
     * calls deliver it again.
     */
    protected void dispatchPendingProtocol() {
        if (isProtocolPending) {
            isProtocolPending = false;
        }
        if(protocolEntity != null) {
            onProtocolReceived(protocolEntity);
        }
    }
}

/*
 * Shows short, bottom-centred toasts and wraps each toast's internal handler so that exceptions
 * during message dispatch are dropped. The static block looks up, once and by reflection, Toast's
 * private mTN field and that object's mHandler field. hookToastHandler then swaps the handler on
 * each new toast for a SafeHandler that delegates to the original. Every reflective step swallows
 * failures: if the lookup failed, the fields stay null, the hook's NullPointerException is caught,
 * and the toast shows unwrapped.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.core.trace.MethodTrace;

import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * These are null if the reflective lookup in the static block failed.
     */
    private static Field handlerField;
    private static Field tnField;

    // Swallows exceptions thrown while the toast's internal handler dispatches messages
    private static class SafeHandler extends Handler {
        /**
         * The toast's original handler. Messages are handled by it, not by this class.
         */
        private Handler delegate;

        public SafeHandler(Handler handler) {
            this.delegate = handler;
        }

        @Override
        public void handleMessage(Message message) {
            MethodTrace.enter(5463);
            try {
                Handler handler = this.delegate;
                if (handler != null) {
                    // Calls the original's handleMessage directly, so the message runs on
                    // whichever Looper this wrapper is bound to.
                    handler.handleMessage(message);
                }
            } finally {
                MethodTrace.exit(5463);
            }
        }

        @Override
        public void dispatchMessage(Message message) {
            MethodTrace.enter(5462);
            try {
                // Any Exception from handling the message is discarded. Errors still propagate.
                super.dispatchMessage(message);
            } catch (Exception unused) {
            }
            MethodTrace.exit(5462);
        }
    }

    static {
        MethodTrace.enter(6398);
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception unused) {
        }
        MethodTrace.exit(6398);
    }

    private static void hookToastHandler(Toast toast) {
        MethodTrace.enter(6395);
        try {
            Object obj = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(obj);
            // SafeHandler's implicit Handler() constructor binds to the calling thread's Looper.
            // On a thread without a Looper it throws, and the catch leaves the original handler in
            // place.
            handlerField.set(obj, new SafeHandler(handler));
        } catch (Exception unused) {
        }
        MethodTrace.exit(6395);
    }

    public static void showNetworkError() {
        MethodTrace.enter(6397);
        try {
            // The message text is fixed English.
            showToast("Network Error. Please try again.");
        } finally {
            MethodTrace.exit(6397);
        }
    }

    public static void showToast(String str) {
        MethodTrace.enter(6396);
        try {
            Toast toast = Toast.makeText(BaseApplication.getApplication(), str, Toast.LENGTH_SHORT);
            // Placed 120dp above the bottom.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DeviceUtils.dpToPx(120.0f));
            // The hook is installed before show, so the wrapper is in place for any message the
            // toast handles afterwards.
            hookToastHandler(toast);
            toast.show();
        } finally {
            MethodTrace.exit(6396);
        }
    }
}

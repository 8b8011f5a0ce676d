package com.renvozo.mtlab.arkernelinterface.callback;

/**
 * Per-part callback object handed to the kernel by
 * ARKernelInterfaceJNI.setCallbackPartCallbackObject; the native side calls it.
 */
public interface ARKernelCallbackPartCallback {
}

package com.renvozo.mtlab.arkernelinterface.callback;

/**
 * Callback object handed to the kernel by ARKernelInterfaceJNI.setCallbackObject; the native side
 * calls it.
 */
public interface ARKernelCallback {
}

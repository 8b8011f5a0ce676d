package com.renvozo.mtlab.jni;

import com.renvozo.mtlab.loader.NativeLoader;

/**
 * Base of the wrappers that hold a native instance. Constructing one loads the kernel's native
 * libraries first, through NativeLoader, so a subclass may call its native create method. Unlike
 * NativeLoader it has no static initialize, so a subclass may declare its own initialize().
 */
public class NativeBaseClass {

    public NativeBaseClass() {
        NativeLoader.initialize();
    }
}

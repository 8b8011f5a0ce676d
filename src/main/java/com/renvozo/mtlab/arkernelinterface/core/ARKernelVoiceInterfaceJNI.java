/*
 * Owns a native voice object. Each instance creates one on construction, exposes its recognizer
 * text and volume through native getters and setters, and destroys it when the garbage collector
 * finalizes the wrapper.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.loader.NativeLoader;
import com.nordadex.apm.trace.BlockTrace;

public class ARKernelVoiceInterfaceJNI extends NativeLoader{
	private native long nativeCreateInstance();
	private native void nativeDestroyInstance(long handle);
	private native String nativeGetRecognizerText(long handle);
	private native float nativeGetVolume(long handle);
	private native void nativeSetRecognizerText(long handle, String text);
	private native void nativeSetVolume(long handle, float volume);

    /**
     * Created and destroyed by this wrapper itself rather than adopted from elsewhere.
     */
    private long handle = 0;
    
    public ARKernelVoiceInterfaceJNI(){
        // The field initializer has already set handle to 0, so this check always passes and every
        // new wrapper gets its own native instance.
        if (handle  == 0){
            handle = nativeCreateInstance();
        }
    }
    
    @Override
	protected void finalize() throws Throwable {
    	try {
    		BlockTrace.enter(10141);
	    	// The inner finally runs super.finalize even if destroying the native object throws,
	    	// and the outer one still closes the trace block.
	    	try{
	    		nativeDestroyInstance(handle);
	    	} finally {
	    		super.finalize();
	    	}
    	} finally {
    		BlockTrace.exit(10141);
    	}
	}
    
    /**
     * 获取对应底层共享对象地址
     */
    public long getHandle(){
    	try {
    		BlockTrace.enter(10142);
    		return handle;
    	} finally {
    		BlockTrace.exit(10142);
    	}
    }
    
    /**
     * 获取识别文本
     */
    public String getRecognizerText(){
    	try {
    		BlockTrace.enter(10146);
    		return nativeGetRecognizerText(handle);
    	} finally {
    		BlockTrace.exit(10146);
    	}
    }
    
    /**
     * 获取音量
     */
    public float getVolume(){
    	try {
    		BlockTrace.enter(10144);
    		return nativeGetVolume(handle);
    	} finally {
    		BlockTrace.exit(10144);
    	}
    }
    
    /**
     * 设置识别文本
     */
    public void setRecognizerText(String text){
    	try {
    		BlockTrace.enter(10145);
    		nativeSetRecognizerText(handle, text);
    	} finally {
    		BlockTrace.exit(10145);
    	}
    }
    
    /**
     * 设置音量
     */
    public void setVolume(float volume){
    	try {
    		BlockTrace.enter(10143);
    		nativeSetVolume(handle, volume);
    	} finally {
    		BlockTrace.exit(10143);
    	}
    }
}

/*
 * Wraps a native part-control object identified by a handle, forwarding each getter and setter to
 * a native call on that handle. The wrapper does not create the native object; it receives an
 * existing handle through the constructor or setHandle. Both of these immediately rebuild the list
 * of typed parameter-control wrappers and drop the cached custom-parameter map, which is then
 * filled lazily on first request and reused until the handle changes. Every public method brackets
 * its work with BlockTrace enter and exit under its own numeric id, with exit in a finally block
 * so it runs even when the native call throws.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.loader.NativeLoader;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamStringControlJNI;
import com.nordadex.apm.trace.BlockTrace;

import java.util.HashMap;
import java.util.Map;

public class ARKernelPartControlInterfaceJNI extends NativeLoader{
	private native long nativeCreateInstance();
	private native void nativeDestroyInstance(long handle);
	private native String nativeGetCustomName(long handle);
	private native Object[] nativeGetCustomParamMap(long handle);
	private native int[] nativeGetFaceIDs(long handle);
	private native int nativeGetGenderType(long handle);
	private native long[] nativeGetParamControl(long handle);
	private native int nativeGetPartControlLayer(long handle);
	private native boolean nativeGetPartControlVisible(long handle);
	private native int nativeGetPartID(long handle);
	private native int nativeGetPartLayer(long handle);
	private native int nativeGetPartType(long handle);
	private native String nativeGetPartTypeToString(long handle);
	private native boolean nativeIsApply(long handle);
	private native void nativePartControlResetState(long handle);
	private native boolean nativePrepare(long handle);
	private native void nativeRelease(long handle);
	private native void nativeResetState(long handle);
	private native void nativeSetApply(long handle, boolean apply);
	private native void nativeSetFaceIDs(long handle, int[] faceIDs);
	private native void nativeSetGenderType(long handle, int genderType);
	private native void nativeSetPartControlLayer(long handle, int layer);
	private native void nativeSetPartControlVisible(long handle, boolean visible);
	
	/**
	 * Holds the typed wrappers for the native parameter controls of the current handle and is
	 * rebuilt whenever the handle is set. It is null when the native side reports no controls.
	 */
	private ARKernelParamControlJNI[] paramControls = null;
	/**
	 * Lazily built cache of custom key/value parameters; null means they have not yet been loaded
	 * for the current handle.
	 */
	private Map<String, String> customParams;
    /**
     * A zero handle is treated as no object only by getCustomParamMap; every other method passes
     * it to native code without checking.
     */
    protected long handle = 0;//底层共享对象地址
    
    /**
     * Adopts an existing native handle instead of creating one, and builds the parameter controls
     * from it right away.
     */
    public ARKernelPartControlInterfaceJNI(long nativeHandle){
    	handle = nativeHandle;
    	refreshParamControls();
    	customParams = null;
    }
    
    /**
     * 刷新控制列表
     */
    private void refreshParamControls(){
    	try {
    		BlockTrace.enter(10105);
	    	// The native side returns one handle per parameter control of this part.
	    	long[] r = nativeGetParamControl(handle);
	    	int length = r.length;
	    	// An empty result leaves paramControls null rather than an empty array, so callers of
	    	// getParamControls must handle null.
	    	if (length <= 0){
	    		paramControls = null;
	    		return;
	    	}
	    	paramControls = new ARKernelParamControlJNI[length];
	    	// 临时对象仅用于读取参数类型
	    	ARKernelParamControlJNI paramControl = new ARKernelParamControlJNI();
	    	for (int i = 0; i < length; i++) {
	    		paramControl.setHandle(r[i]);
	        	// Type 1 maps to a slider, 2 to a check box, 3 to a string and 4 to a colour
	        	// control. Any other value, for example 0 or 7, falls back to the base wrapper, so
	        	// no slot in the array is left null.
	        	if (paramControl.getParamType() == 1){
	        		paramControls[i] = new ARKernelParamSliderControlJNI();
	        	} else if (paramControl.getParamType() == 2){
	        		paramControls[i] = new ARKernelParamCheckControlJNI();
	        	} else if (paramControl.getParamType() == 3){
	        		paramControls[i] = new ARKernelParamStringControlJNI();
	        	} else if (paramControl.getParamType() == 4){
	        		paramControls[i] = new ARKernelParamColorControlJNI();
	        	} else {
	        		paramControls[i] = new ARKernelParamControlJNI();
	        	}
	        	
	        	// The typed wrapper is given the same native control the probe just read, and only
	        	// the typed one is kept.
	        	paramControls[i].setHandle(r[i]);
	        	// The probe is detached after each read so it holds no handle once the loop moves
	        	// on or ends.
	        	paramControl.setHandle(0);
			}
    	} finally {
    		BlockTrace.exit(10105);
    	}
    }
    
    /**
     * 获取自定义标识名称
     */
    public String getCustomName(){
    	try {
    		BlockTrace.enter(10109);
    		return nativeGetCustomName(handle);
    	} finally {
    		BlockTrace.exit(10109);
    	}
    }
    
    /**
     * 获取自定义参数Map
     */
    public Map<String, String> getCustomParamMap(){
    	try {
    		BlockTrace.enter(10106);
	    	// Without a native object there is nothing to read, so this returns null and leaves
	    	// the cache untouched.
	    	if (handle == 0){
	    		return null;
	    	}
	    	// The map is built once per handle, and later calls return the same map instance,
	    	// including any changes a caller made to it.
	    	if (customParams == null){
		    	customParams = new HashMap<String, String>();
		    	// 底层返回键、值交替排列的数组
		    	Object[] r = nativeGetCustomParamMap(handle);
		    	int length = 0;
		    	// A null array or an odd length, such as three entries, cannot be split into
		    	// pairs, so the map stays empty. It is still cached, so later calls do not ask the
		    	// native side again.
		    	if (r == null || (length = r.length)%2 != 0){
		    		return customParams;
		    	}
		    	// Each key sits at an even index with its value at the next one: ["a","1","b","2"]
		    	// yields a=1 and b=2. A repeated key keeps its last value, and a non-String entry
		    	// fails the cast.
		    	for(int i = 0; i < length - 1; i += 2){
		    		customParams.put((String)r[i], (String)r[i + 1]);
		    	}
	    	}
	    	return customParams;
    	} finally {
    		BlockTrace.exit(10106);
    	}
    }
    
    /**
     * 获取脸ID列表
     */
    public int[] getFaceIDs(){
    	try {
    		BlockTrace.enter(10110);
    		return nativeGetFaceIDs(handle);
    	} finally {
    		BlockTrace.exit(10110);
    	}
    }
    
    /**
     * 获取脸性别
     */
    public int getGenderType(){
    	try {
    		BlockTrace.enter(10112);
    		return nativeGetGenderType(handle);
    	} finally {
    		BlockTrace.exit(10112);
    	}
    }
    
    /**
     * 获取对应底层共享对象地址
     */
    public long getHandle(){
    	try {
    		BlockTrace.enter(10090);
    		return handle;
    	} finally {
    		BlockTrace.exit(10090);
    	}
    }
    
    /**
     * 获取控制列表
     */
    public ARKernelParamControlJNI[] getParamControls(){
    	try {
    		BlockTrace.enter(10104);
    		// Returns the internal array itself, not a copy, so writes into it change what later
    		// callers see; the result may be null.
    		return paramControls;
    	} finally {
    		BlockTrace.exit(10104);
    	}
    }
    
    /**
     * 获取局部控制层级
     */
    public int getPartControlLayer(){
    	try {
    		BlockTrace.enter(10098);
    		return nativeGetPartControlLayer(handle);
    	} finally {
    		BlockTrace.exit(10098);
    	}
    }
    
    /**
     * 获取局部控制是否显示
     */
    public boolean isPartControlVisible(){
    	try {
    		BlockTrace.enter(10100);
    		return nativeGetPartControlVisible(handle);
    	} finally {
    		BlockTrace.exit(10100);
    	}
    }
    
    /**
     * 获取局部ID
     */
    public int getPartID(){
    	try {
    		BlockTrace.enter(10096);
    		return nativeGetPartID(handle);
    	} finally {
    		BlockTrace.exit(10096);
    	}
    }
    
    /**
     * 获取局部层级
     */
    public int getPartLayer(){
    	try {
    		BlockTrace.enter(10097);
    		return nativeGetPartLayer(handle);
    	} finally {
    		BlockTrace.exit(10097);
    	}
    }
    
    /**
     * 获取局部类型
     */
    public int getPartType(){
    	try {
    		BlockTrace.enter(10095);
    		return nativeGetPartType(handle);
    	} finally {
    		BlockTrace.exit(10095);
    	}
    }
    
    /**
     * 获取局部类型字符串
     */
    public String getPartTypeToString(){
    	try {
    		BlockTrace.enter(10094);
    		return nativeGetPartTypeToString(handle);
    	} finally {
    		BlockTrace.exit(10094);
    	}
    }
    
    /**
     * 判断是否应用
     */
    public boolean isApply(){
    	try {
    		BlockTrace.enter(10107);
    		return nativeIsApply(handle);
    	} finally {
    		BlockTrace.exit(10107);
    	}
    }
    
    /**
     * 局部控制状态重置
     */
    public void resetPartControlState(){
    	try {
    		BlockTrace.enter(10102);
    		nativePartControlResetState(handle);
    	} finally {
    		BlockTrace.exit(10102);
    	}
    }
    
    /**
     * 准备
     */
    public boolean prepare(){
    	try {
    		BlockTrace.enter(10092);
    		return nativePrepare(handle);
    	} finally {
    		BlockTrace.exit(10092);
    	}
    }
    
    /**
     * 释放
     */
    public void release(){
    	try {
    		BlockTrace.enter(10093);
    		nativeRelease(handle);
    	} finally {
    		BlockTrace.exit(10093);
    	}
    }
    
    /**
     * 参数重置
     */
    public void resetState(){
    	try {
    		BlockTrace.enter(10103);
    		nativeResetState(handle);
    	} finally {
    		BlockTrace.exit(10103);
    	}
    }
    
    /**
     * 设置是否应用
     */
    public void setApply(boolean apply){
    	try {
    		BlockTrace.enter(10108);
    		nativeSetApply(handle, apply);
    	} finally {
    		BlockTrace.exit(10108);
    	}
    }
    
    /**
     * 设置脸ID列表
     */
    public void setFaceIDs(int[] faceids){
    	try {
    		BlockTrace.enter(10111);
    		nativeSetFaceIDs(handle, faceids);
    	} finally {
    		BlockTrace.exit(10111);
    	}
    }
    
    /**
     * 设置性别
     */
    public void setGenderType(int genderType){
    	try {
    		BlockTrace.enter(10113);
    		nativeSetGenderType(handle, genderType);
    	} finally {
    		BlockTrace.exit(10113);
    	}
    }
    
    /**
     * 设置对应底层共享对象地址
     * @param nativeHandle 对应底层共享对象地址
     */
    public void setHandle(long nativeHandle){
    	try {
    		BlockTrace.enter(10091);
	    	// The handle must be assigned before the refresh, because refreshParamControls reads
	    	// it to fetch the new controls.
	    	handle = nativeHandle;
	    	refreshParamControls();
	    	// Clearing the cache makes the next getCustomParamMap load parameters for the new
	    	// handle instead of returning the old ones.
	    	customParams = null;
    	} finally {
    		BlockTrace.exit(10091);
    	}
    }
    
    /**
     * 设置局部控制层级
     */
    public void setPartControlLayer(int layer){
    	try {
    		BlockTrace.enter(10099);
    		nativeSetPartControlLayer(handle, layer);
    	} finally {
    		BlockTrace.exit(10099);
    	}
    }
    
    /**
     * 设置局部控制是否显示
     */
    public void setPartControlVisible(boolean visible){
    	try {
    		BlockTrace.enter(10101);
    		nativeSetPartControlVisible(handle, visible);
    	} finally {
    		BlockTrace.exit(10101);
    	}
    }
}

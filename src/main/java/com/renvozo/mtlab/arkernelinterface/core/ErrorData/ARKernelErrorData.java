/*
 * Copies one native error record into Java fields at construction, then serves only those copies.
 * The constructor makes four native reads from the handle p, so p is used only while the object is
 * being built; the getters and toString never call native code again. Each getter and toString
 * wraps its work in a BlockTrace enter and exit that share one id. The exit sits in finally, so it
 * runs on every return path.
 */
package com.renvozo.mtlab.arkernelinterface.core.ErrorData;

import com.renvozo.mtlab.loader.NativeLoader;
import com.nordadex.apm.trace.BlockTrace;

public class ARKernelErrorData extends NativeLoader {

	// 错误标签性质
	public static class ErrorLabel {
		public static final int Kind0 = 0x0000;

		public static final int Kind1 = 0x0001;

		public static final int Kind2 = 0x0002;

		public static final int Kind3 = 0x0003;

	}

	// 错误码范围
	public static final int Range1000 = 0x1000;
	public static final int Range2000 = 0x2000;
	public static final int Range3000 = 0x3000;

	// 错误标签性质
	private int errorLabel;
	// 错误码
	private int errorCode;
	// 错误参数
	private String errorParam;
	// 扩展信息
	private String errorInfo;

	public ARKernelErrorData(long p) {
		// 错误标签性质
		errorLabel = nativeGetErrorLabel(p);
		// 错误码
		errorCode = nativeGetErrorCode(p);
		// 错误参数
		errorParam = nativeGetErrorParam(p);
		// 扩展信息
		errorInfo = nativeGetErrorInfo(p);
	}

	private native int nativeGetErrorLabel(long p);

	private native int nativeGetErrorCode(long p);

	private native String nativeGetErrorParam(long p);

	private native String nativeGetErrorInfo(long p);

	int getErrorLabel() {
		try {
			BlockTrace.enter(10147);
			return errorLabel;
		} finally {
			BlockTrace.exit(10147);
		}
	}

	int getErrorCode() {
		try {
			BlockTrace.enter(10148);
			return errorCode;
		} finally {
			BlockTrace.exit(10148);
		}
	}

	String getErrorParam() {
		try {
			BlockTrace.enter(10149);
			return errorParam;
		} finally {
			BlockTrace.exit(10149);
		}
	}

	String getErrorInfo() {
		try {
			BlockTrace.enter(10150);
			return errorInfo;
		} finally {
			BlockTrace.exit(10150);
		}
	}

	@Override
	public String toString() {
		try {
			BlockTrace.enter(10151);
			// Builds a multi-line listing with one tab-indented field per line, each line ending
			// in a semicolon. A null string field prints as "null" through string concatenation.
			return "ARKernelErrorData {" 
					+ "\n\tErrorLabel = " + errorLabel 
					+ ";" + "\n\tErrorCode = " + errorCode 
					+ ";" + "\n\tErrorParam = " + errorParam
					+ ";" + "\n" + "\tErrorInfo = " + errorInfo
					+ ";" + "\n" + "}";
		} finally {
			BlockTrace.exit(10151);
		}
	}

}

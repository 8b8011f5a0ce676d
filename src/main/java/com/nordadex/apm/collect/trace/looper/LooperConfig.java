package com.nordadex.apm.collect.trace.looper;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0014\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\u000f\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\f\"\u0004\b\u0011\u0010\u000eR\u001a\u0010\u0012\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\f\"\u0004\b\u0014\u0010\u000eR\u001a\u0010\u0015\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\f\"\u0004\b\u0017\u0010\u000eR\u001a\u0010\u0018\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\f\"\u0004\b\u001a\u0010\u000eR\u001a\u0010\u001b\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\f\"\u0004\b\u001d\u0010\u000e\u00a8\u0006\u001e"}, d2 = {"Lcom/nordadex/apm/collect/trace/looper/LooperConfig;", "", "()V", "enableLoopMonitor", "", "getEnableLoopMonitor", "()Z", "setEnableLoopMonitor", "(Z)V", "idle_interval", "", "getIdle_interval", "()I", "setIdle_interval", "(I)V", "max_msg", "getMax_msg", "setMax_msg", "msg_threshold", "getMsg_threshold", "setMsg_threshold", "normal_msg_in_idle_threshold", "getNormal_msg_in_idle_threshold", "setNormal_msg_in_idle_threshold", "stack_max_num", "getStack_max_num", "setStack_max_num", "system_msg_threshold", "getSystem_msg_threshold", "setSystem_msg_threshold", "apm_collect_trace_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class LooperConfig {
    private int maxMsg = 100;
    private int msgThreshold = 2000;
    private int normalMsgInIdleThreshold;
    private int idleInterval = 30;
    private int systemMsgThreshold = 40;
    private int stackMaxNum = 3;
    private boolean enableLoopMonitor = true;
    
    public final int getMax_msg() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8336);
            return maxMsg;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8336);
        }
    }
    
    public final int getIdle_interval() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8340);
            return idleInterval;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8340);
        }
    }
    
    public final void setIdle_interval(int idleInterval) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8341);
            this.idleInterval = idleInterval;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8341);
        }
    }
    
    public final void setMax_msg(int maxMsg) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8337);
            this.maxMsg = maxMsg;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8337);
        }
    }
    
    public final int getMsg_threshold() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8338);
            return msgThreshold;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8338);
        }
    }
    
    public final void setMsg_threshold(int msgThreshold) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8339);
            this.msgThreshold = msgThreshold;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8339);
        }
    }
    
    public final int getNormal_msg_in_idle_threshold() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8344);
            return normalMsgInIdleThreshold;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8344);
        }
    }
    
    public final void setNormal_msg_in_idle_threshold(int normalMsgInIdleThreshold) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8345);
            this.normalMsgInIdleThreshold = normalMsgInIdleThreshold;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8345);
        }
    }
    
    public final int getSystem_msg_threshold() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8342);
            return systemMsgThreshold;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8342);
        }
    }
    
    public final void setSystem_msg_threshold(int systemMsgThreshold) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8343);
            this.systemMsgThreshold = systemMsgThreshold;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8343);
        }
    }
    
    public final int getStack_max_num() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8346);
            return stackMaxNum;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8346);
        }
    }
    
    public final void setStack_max_num(int stackMaxNum) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8347);
            this.stackMaxNum = stackMaxNum;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8347);
        }
    }
    
    public final boolean getEnableLoopMonitor() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8348);
            return enableLoopMonitor;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8348);
        }
    }
    
    public final void setEnableLoopMonitor(boolean enableLoopMonitor) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(8349);
            this.enableLoopMonitor = enableLoopMonitor;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(8349);
        }
    }
    
    public LooperConfig() {
        super();
    }
}

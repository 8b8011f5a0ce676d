package com.nordadex.apm.collect.trace.looper;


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

    // The names LooperMonitor and CrashCollector read the config by.

    public final int getIdleInterval() {
        return idleInterval;
    }

    public final int getMsgThreshold() {
        return msgThreshold;
    }

    public final int getMaxMsgCount() {
        return maxMsg;
    }

    public final int getSystemMsgThreshold() {
        return systemMsgThreshold;
    }

    public final int getNormalMsgInIdleThreshold() {
        return normalMsgInIdleThreshold;
    }

    public final int getStackMaxNum() {
        return stackMaxNum;
    }

    public final boolean isEnable() {
        return enableLoopMonitor;
    }
}

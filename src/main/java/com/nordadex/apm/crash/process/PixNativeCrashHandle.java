package com.nordadex.apm.crash.process;

import com.nordadex.apm.crash.bean.PixCrashBean;
import com.nordadex.apm.crash.utils.TombstoneParserUtil;

import org.jetbrains.annotations.NotNull;

public final class PixNativeCrashHandle extends BaseCrashHandle {
    @NotNull
    @Override
    public PixCrashBean createBean() {
        PixCrashBean bean = super.createBean();
        // Only native crashes carry a build id.
        bean.setBuild_id(getBuildId());

        TombstoneParserUtil parser = TombstoneParserUtil.INSTANCE;
        setTotalThreadInfo(parser.getTotalThreads(getFullLog()));
        // The crashing thread is located by both its tid and its name.
        bean.setStack_info(parser.getCrashThreadTrace(getCrashLog(), getCrashThreadTid(), getCrashThreadName()));
        // The summary combines the native crash log, the signal info and the native trace.
        bean.setSummary(parser.getNativeCrashSummary(getNativeCrashLog(), getNativeSignalInfo(), getNativeCrashTrace()));
        bean.setOther_stack_info(parser.getOtherThreadsFromNative(getFullLog()));
        return bean;
    }
}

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
        setTotalThreadInfo(parser.getTotalThreads(getOtherThread()));
        // The crashing thread's trace is keyed by its name(tid).
        bean.setStack_info(parser.getCrashThreadTrace(getBackTrace(), getCustomThreadName()));
        // The summary combines the signal, its code and the fault address.
        bean.setSummary(parser.getNativeCrashSummary(getSignal(), getCode(), getFaultAddr()));
        bean.setOther_stack_info(parser.getOtherThreadsFromNative(getOtherThread()));
        return bean;
    }
}

/*
 * Builds a Java crash record. After the base bean is made, the parser turns the stored Java trace,
 * the crashing thread's name and the other-thread dump into stack info, a summary and other-thread
 * text. It also sets the total thread count on the handle.
 */
package com.nordadex.apm.crash.process;

import com.nordadex.apm.crash.bean.PixCrashBean;
import com.nordadex.apm.crash.utils.TombstoneParserUtil;

import org.jetbrains.annotations.NotNull;

public final class PixJavaCrashHandle extends BaseCrashHandle {
    @NotNull
    @Override
    public PixCrashBean createBean() {
        PixCrashBean bean = super.createBean();

        TombstoneParserUtil parser = TombstoneParserUtil.INSTANCE;
        setTotalThreadInfo(parser.getTotalJvmThreads(getOtherThread()));
        bean.setStack_info(parser.getJavaStackTrace(getJavaStackTrace(), getCustomThreadName()));
        bean.setSummary(parser.getJavaCrashSummary(getJavaStackTrace()));
        bean.setOther_stack_info(parser.getOtherThreadsFromJava(getOtherThread()));
        return bean;
    }
}

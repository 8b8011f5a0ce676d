package com.renvozo.library.gid.base;

import androidx.annotation.IntRange;

public interface LogPrinter {
    /**
     * Log 输出等级。
     *
     * @return 有效值为 {@link com.renvozo.library.gid.base.LogUtil#LEVEL_ASSERT} 到 {@link com.renvozo.library.gid.base.LogUtil#LEVEL_DEBUG} 之间
     */
    @IntRange(
            from = LogUtil.LEVEL_DEBUG,
            to = LogUtil.LEVEL_ASSERT
    )
    int getLevel();

    void log(@IntRange(
            from = LogUtil.LEVEL_DEBUG,
            to = LogUtil.LEVEL_ASSERT
    ) int level, String tag, String log);
}

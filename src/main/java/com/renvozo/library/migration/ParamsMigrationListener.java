package com.renvozo.library.migration;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.observer.ChangeRegistrar;
import com.renvozo.library.analytics.observer.EventHolder;

/**
 * 监听 SDK 配置, 待 SDK 启动时自动迁移旧信息。
 */
public class ParamsMigrationListener implements ChangeRegistrar
{
    @Override
    public void registerCallback(EventHolder<String> eventHolder) {
        // Checked on every callback. ParamsMigrator.migrate itself returns early once
        // IS_MIGRATED_BEFORE_3 is set.
        AnalyticsContext ctx = AnalyticsContext.getInstance();
        if (!ctx.isEnabled() || ctx.isGdprEnabled()) {
            // SDK 已全局关闭 或 GDPR 开启, 不接收。
            return;
        }
        // 进行数据迁移。
        ParamsMigrator.migrate(ctx);
    }
}

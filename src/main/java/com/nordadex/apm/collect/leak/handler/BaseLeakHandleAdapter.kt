package com.nordadex.apm.collect.leak.handler

import com.nordadex.apm.collect.base.lifecycle.ActivityLifecycleObserver
import com.nordadex.apm.crash.base.IDataHandleAdapter
import com.nordadex.apm.crash.bean.PixLeakBean
import com.nordadex.apm.crash.utils.TombstoneParserUtil
import java.util.UUID

/**
 * Turns one leak record (its "leak_info") into a PixLeakBean: parseInfo reads the record, then
 * createBean fills the common fields and the subclass the leak itself.
 */
abstract class BaseLeakHandleAdapter : IDataHandleAdapter<Map<String, Any>, PixLeakBean> {

    private var mOtherParams: Map<String, String> = HashMap(1)

    protected abstract fun parseInfo(map: Map<String, Any>)

    open fun createBean(): PixLeakBean {
        return PixLeakBean().apply {
            apm_version = "1.0.0"
            variant_id = TombstoneParserUtil.getVariantId()
            build_number = TombstoneParserUtil.getBuildNumber()
            custom_params = mOtherParams
            page_tracking = ActivityLifecycleObserver.getPageTracking()
            log_id = UUID.randomUUID().toString()
        }
    }

    override fun processData(data: Map<String, Any>, otherParams: Map<String, String>): PixLeakBean {
        mOtherParams = otherParams
        parseInfo(data)
        return createBean()
    }
}

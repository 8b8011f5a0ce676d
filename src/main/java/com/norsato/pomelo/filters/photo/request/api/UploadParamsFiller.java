/*
 * Turns a CommunityProfile into request parameters. When the request builder calls consume,
 * JsonUtils converts the profile to a string map and every entry is copied into the given params
 * map, inside a BlockTrace pair.
 */
package com.norsato.pomelo.filters.photo.request.api;

import com.norsato.pomelo.filters.photo.request.BaseRequest;
import com.norsato.pomelo.filters.photo.ui.upload.CommunityProfile;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Map;

public final class UploadParamsFiller implements BaseRequest.ParamsConsumer {
    public final CommunityProfile uploader;

    public UploadParamsFiller(CommunityProfile uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void consume(Map params) {
        try {
            BlockTrace.begin(25);
            // putAll overwrites any key already present in params under the same name.
            params.putAll(JsonUtils.toStringMap(uploader));
        } finally {
            BlockTrace.end(25);
        }
    }
}

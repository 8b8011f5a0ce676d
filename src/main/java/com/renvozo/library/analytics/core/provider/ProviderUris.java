package com.renvozo.library.analytics.core.provider;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.renvozo.library.gid.base.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the activity task provider is told about where the app was started from.
 */
public final class ProviderUris {

    private ProviderUris() {
    }

    public static final class Helper {

        private Helper() {
        }

        /** The referrer as the start source; none gives null. */
        @Nullable
        public static String parseStartSource(@Nullable Uri uri) {
            return uri == null ? null : uri.toString();
        }

        /** The user's details as a query string (nick, icon, gender, uid). */
        public static String buildUserInfo(String nickName, String icon, String gender, String userId) {
            Map<String, String> info = new LinkedHashMap<>();
            info.put("nick", nickName);
            info.put("icon", icon);
            info.put("gender", gender);
            info.put("uid", userId);
            return StringUtils.toQueryString(info);
        }
    }
}

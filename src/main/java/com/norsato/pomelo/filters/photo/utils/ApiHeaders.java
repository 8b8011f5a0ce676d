/*
 * Builds common request headers and signing data for API calls. A static block fills one shared
 * ConcurrentHashMap once with fixed app, device and locale values. getAuthHeaders writes a fresh
 * Authorization value into that map and returns it, and buildOkHttpHeaders copies it into OkHttp
 * Headers. signHeaders separately adds sig fields to a caller's map, built from its values and the
 * URL path through buildSignEntity.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtlab.hmacsha.HmacSHA1Sign;
import com.renvozo.mtlab.hmacsha.NetTimeIntentService;
import com.renvozo.secret.SigEntity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通用api headers
 */
public class ApiHeaders {

	public static final String CHANNEL_HEADER_KEY = "HTTP_MEITU_CHANNEL";
	public static final String AUTH_TYPE_VALUE = "1";

	public static final String VERSION_HEADER = "Meitu-Version";
	public static final String OS_TYPE_HEADER = "Meitu-Os-Type";
	public static final String OS_VERSION_HEADER = "Meitu-Os-Version";
	public static final String LANGUAGE_HEADER = "Meitu-Language";
	public static final String MODEL_HEADER = "Meitu-Model";
	public static final String CHANNEL_HEADER = "Meitu-Channel";
	public static final String TIMEZONE_HEADER = "Meitu-Timezone";
	public static final String COUNTRY_CODE_HEADER = "Meitu-Country-Code";
	public static final String OS_ANDROID = "android";
	public static final String SOFT_ID_PARAM = "softid";
	public static final String TIMESTAMP_PARAM = "timestamp";
	public static final String SIGN_PARAM = "sign";
	public static final String SECRET_PARAM = "secret";
	public static final String SIG_TIME_PARAM = "sigTime";
	public static final String SIG_PARAM = "sig";
	public static final String SIG_VERSION_PARAM = "sigVersion";

    //生成sig的appid
	public static final String SIGN_APP_ID = "YOUR_SIGN_APP_ID";
    //秘钥
	public static final String HMAC_KEY_PRIMARY = "YOUR_HMAC_KEY";
	public static final String HMAC_KEY_SECONDARY = "YOUR_HMAC_SECRET";

	public static final String RAM_HEADER = "MEITU-RAM";
	public static final String CPU_HEADER = "MEITU-CPU";
	public static final String SCREEN_HEIGHT_HEADER = "MEITU-SCREEN-HEIGHT";
	public static final String SCREEN_WIDTH_HEADER = "MEITU-SCREEN-WIDTH";

    public static final String LAUNCH_TIME_HEADER = "MEITU-LAUNCH-TIME";

	public static final String AUTHORIZATION_HEADER = "Authorization";

	public static final String AUTH_TYPE_HEADER = "AuthorizationType";

    /**
     * Returned directly by getAuthHeaders, so a caller's changes stay for later requests.
     * ConcurrentHashMap lets the Authorization write and header iteration happen on different
     * threads without ConcurrentModificationException.
     */
    private static Map<String, String> HEADER_CACHE = new ConcurrentHashMap<>();

	static {

        // Runs once on first use of the class, so timezone and screen values are those of that
        // moment and do not follow later changes.
        Application application = BaseApplication.getApplication();

        HEADER_CACHE.put(AUTH_TYPE_HEADER, AUTH_TYPE_VALUE);
		HEADER_CACHE.put(VERSION_HEADER, "" + com.renvozo.library.util.app.AppUtils.getVersionCode());
		HEADER_CACHE.put(OS_TYPE_HEADER, OS_ANDROID);
		HEADER_CACHE.put(OS_VERSION_HEADER, Build.VERSION.RELEASE);
		HEADER_CACHE.put(LANGUAGE_HEADER, "en");

		String mainLandChina = "us";
		if(!TextUtils.isEmpty(mainLandChina)){
			HEADER_CACHE.put(COUNTRY_CODE_HEADER, mainLandChina);
		}

		HEADER_CACHE.put(MODEL_HEADER, sanitizeModel(Build.MODEL));
		String channel = "googleplay";
		if(!TextUtils.isEmpty(channel)){
			HEADER_CACHE.put(CHANNEL_HEADER, channel);
		}

		HEADER_CACHE.put(TIMEZONE_HEADER, formatGmtOffset(TimeZone.getDefault().getRawOffset()));

        HEADER_CACHE.put(SCREEN_HEIGHT_HEADER, String.valueOf(DeviceUtils.getScreenLongSide(application)));
		HEADER_CACHE.put(SCREEN_WIDTH_HEADER, String.valueOf(DeviceUtils.getScreenShortSide(application)));
		HEADER_CACHE.put(LAUNCH_TIME_HEADER, "1");

	}

    private static String formatGmtOffset(final int rawOffset) {
        // Milliseconds become whole minutes, then whole hours, and the sign comes from the
        // minutes. 19800000 gives 330 minutes and "GMT+5", dropping the half hour. -18000000 gives
        // "GMT-5". -1800000 gives -30 minutes, hour 0 and "GMT-0".
        final int i = rawOffset / 60000;
        final int hour = i / 60;
        return new StringBuilder(9).append("GMT").append(i >= 0 ? '+' : '-').append("" + Math.abs(hour)).toString();
    }

	public static Map<String, String> getAuthHeaders() {

		// Recomputed on every call from NetTimeIntentService.netTimeSeconds and stored in the
		// shared map before it is returned.
		HEADER_CACHE.put(AUTHORIZATION_HEADER, HmacSHA1Sign.sign(HMAC_KEY_PRIMARY, HMAC_KEY_SECONDARY, NetTimeIntentService.netTimeSeconds));
		return HEADER_CACHE;
	}

    /**
     * @return 用于加Header的okhttp3.Headers
     */
    public static okhttp3.Headers buildOkHttpHeaders() {
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        Map<String, String> map = ApiHeaders.getAuthHeaders();

        for (final Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }

        return builder.build();
    }

    /**
     * 生成 sig 所需的签名实体对象
     */
    private static SigEntity buildSignEntity(String url, ArrayList<String> values) {
        // Returns null, and signHeaders then adds no sig fields, when there is no URL or no
        // values.
        if (TextUtils.isEmpty(url) || values == null || values.isEmpty()) {
            return null;
        }

        String[] tags = new String[values.size()];
        values.toArray(tags);
        String domain = Uri.parse(url).getHost();
        // url 包含完整 domain
        if (!TextUtils.isEmpty(domain) & !TextUtils.isEmpty(url)) {
            // Cuts everything up to and including the first slash after the host:
            // "<scheme>://<host>/v1/items" becomes "v1/items". If no slash follows the host,
            // indexOf gives -1, lastPosition is 0 and the URL is kept whole.
            int count = url.indexOf(domain) + domain.length();
            int lastPosition = url.indexOf("/", count) + 1;
            if (lastPosition <= url.length()) {
                url = url.substring(lastPosition);
            }
        }
        // SigEntity.b gets the trimmed path, the values as an array, SIGN_APP_ID and the
        // application, and its result goes back to signHeaders.
        return SigEntity.b(url, tags, SIGN_APP_ID, BaseApplication.getApplication());
    }

    /**
     * 对 url 请求生成签名的请求头
     */
    public static Map<String, String> signHeaders(String url, Map<String, String> headerParams) {
        if (headerParams == null) {
            return null;
        }
        // Only values are collected, in the map's entry-set iteration order; keys play no part.
        ArrayList<String> values = new ArrayList<>();
        Set<Map.Entry<String, String>> headerEntries = headerParams.entrySet();
        for (Map.Entry<String, String> entry : headerEntries) {
            if (entry != null) {
                values.add(entry.getValue());
            }
        }
        SigEntity entity = buildSignEntity(url, values);
        if (entity != null) {
            // The caller's map is changed in place and also returned.
            headerParams.put(SIG_TIME_PARAM, entity.a);
            headerParams.put(SIG_VERSION_PARAM, entity.b);
            headerParams.put(SIG_PARAM, entity.c);
        }

        return headerParams;
    }

	public static String getAuthorization() {
		// Same value getAuthHeaders stores, but the shared map is left untouched.
		return HmacSHA1Sign.sign(HMAC_KEY_PRIMARY, HMAC_KEY_SECONDARY, NetTimeIntentService.netTimeSeconds);
	}

	private static String sanitizeModel(String modelIn) {
		// Keeps only characters 32 to 126, the printable ASCII range, so the model fits a header
		// value. A tab (9) or a non-ASCII letter is dropped, and a model left empty becomes
		// "UNKOWN".
		StringBuilder builder = new StringBuilder();
		int len = modelIn.length();
		for(int i = 0; i < len; i++) {
			char thisChar = modelIn.charAt(i);
			builder.append(thisChar > 31 && thisChar < 127 ?
					thisChar : "");
		}
		if(builder.length() == 0) {
			builder.append("UNKOWN");
		}
		return builder.toString();
	}


}

package com.norsato.pomelo.filters.photo.web;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * A deep link of the form {@code pomelo://host?mode=...&item=...}, kept as plain strings so it can
 * travel in a bundle (BaseActivity and BaseFragment pass it under "PROTOCOL_ENTITY").
 */
public class ProtocolEntity implements Serializable {

    private final String host;
    private final String mode;
    private final String item;

    public ProtocolEntity(Uri uri) {
        host = uri.getHost();
        if (uri.isHierarchical()) {
            mode = uri.getQueryParameter("mode");
            item = uri.getQueryParameter("item");
        } else {
            mode = null;
            item = null;
        }
    }

    public ProtocolEntity(String uri) {
        this(Uri.parse(uri));
    }

    public String getHost() {
        return host;
    }

    public String getMode() {
        return mode;
    }

    public String getItem() {
        return item;
    }

    /** The item as a number, or 0 when it is missing or not a number. */
    public int getIntItem() {
        if (TextUtils.isEmpty(item)) {
            return 0;
        }
        try {
            return Integer.parseInt(item.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Server result that adds a single remoteTime value held as a long.
 */
package com.nordadex.purchases.net.data;

import app.net.result.ServerResult;

public class AWRemoteTimeInfo extends ServerResult {
    public long remoteTime;
}

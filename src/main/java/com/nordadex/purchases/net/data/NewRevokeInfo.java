/*
 * Server result with no fields beyond those of ServerResult.
 */
package com.nordadex.purchases.net.data;

import app.net.result.ServerResult;

public class NewRevokeInfo extends ServerResult {
}

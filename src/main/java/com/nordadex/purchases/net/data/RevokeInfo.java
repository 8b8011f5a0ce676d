package com.nordadex.purchases.net.data;

/**
 * Result of the android_revoke and android_refund form requests; only the envelope is read.
 */
public class RevokeInfo extends BaseMTGResponseModel {
}

package app.billing.analytics.model;

import app.net.result.ServerResult;

/**
 * Result of an analytics event upload; only the envelope is read.
 */
public class SuccessResponse extends ServerResult {
}

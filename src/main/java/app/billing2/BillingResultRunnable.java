/*
 * A Runnable that can also be handed a BillingResult through deliver.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

public interface BillingResultRunnable extends Runnable {

    void deliver(BillingResult billingResult);

}

/*
 * Always builds a GoogleBillingManager as the BaseBillingClient for the given context.
 */
package app.billing2;

import android.content.Context;

public class BillingFactory {

    public static BaseBillingClient create(Context context) {
        return new GoogleBillingManager(context);
    }

}

/*
 * Tests of PurchaseApi's server calls and of NewPurchaseInfo's conversion to PurchaseInfo. The
 * network tests start the SDK through BillingTestSupport, make a call and poll with await until a
 * callback stores its result in an AtomicReference. They then assert on that result. The
 * conversion test runs locally, with no SDK.
 */
package com.nordadex.purchases.net;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordadex.purchases.net.data.BaseMTGResponseModel;
import com.nordadex.purchases.net.data.NewPurchaseInfo;
import com.nordadex.purchases.net.data.OldUserInfo;
import com.nordadex.purchases.net.data.NewResponseSubsInfo;
import com.nordadex.purchases.net.data.PurchaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.billing.BillingTestSupport;
import app.net.result.ServerResult;

/**
 * A plain Application is set here, so the manifest's Application and its start do not run for
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PurchaseApiTest {

    @Test
    public void serverErrorCodeReachesTheCallbacksErrorHandler() throws Exception {
        BillingTestSupport.startSdk();
        AtomicReference<String> code = new AtomicReference<>();

        // a receipt that is not Base64: the server answers with its own error code
        PurchaseApi.restoreOrder("%%%", new JsonResponseCallback() {
            @Override
            public void onSuccess(ServerResult result) {
                // A success leaves the code unset, so the await below can't be satisfied by it.
                throw new AssertionError("unexpected success");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                code.set(errorCode);
            }
        });
        await(() -> code.get() != null);

        // The server's own code arrives as the string "400" in onError.
        assertEquals("400", code.get());
    }

    @Test
    public void rawCallbackGetsTheResultClassItsHandlerNames() throws Exception {
        BillingTestSupport.startSdk();
        AtomicReference<ServerResult> result = new AtomicReference<>();

        // Encoding an empty purchase list gives a request that the test expects to succeed with an
        // empty purchase list.
        PurchaseApi.restoreOrder(PurchaseApi.encodePurchases(new java.util.ArrayList<>()), new JsonResponseCallback() {
            @Override
            public void onResult(ServerResult serverResult) {
                // The cast is what checks the result class: any class other than
                // NewResponseSubsInfo throws ClassCastException here and nothing is stored.
                handle((NewResponseSubsInfo) serverResult);
            }

            public void handle(NewResponseSubsInfo info) {
                result.set(info);
            }
        });
        await(() -> result.get() != null);

        assertTrue(result.get().isSuccess());
        assertTrue(((NewResponseSubsInfo) result.get()).getPurchaseInfoList().isEmpty());
    }

    @Test
    public void subscriptionIsPaidOnlyWhileItsStatusIsValid() {
        NewPurchaseInfo valid = new NewPurchaseInfo();
        valid.paymentType = 1;
        // With payment type 1, status 0 gives payment status 1. The string expiresDateMs "2000"
        // becomes 2000L.
        valid.status = 0;
        valid.expiresDateMs = "2000";
        PurchaseInfo info = valid.copyToPurchaseInfo();
        assertEquals(1, info.getPaymentStatus());
        assertEquals(2000L, info.getExpireTimeMs());

        NewPurchaseInfo lapsed = new NewPurchaseInfo();
        lapsed.paymentType = 1;
        // Status 2 with the same payment type gives payment status 0.
        lapsed.status = 2;
        assertEquals(0, lapsed.copyToPurchaseInfo().getPaymentStatus());

        NewPurchaseInfo unpaidInApp = new NewPurchaseInfo();
        // Payment type 2 uses the paymentStatus flag instead; false gives status 0 and no grace
        // period.
        unpaidInApp.paymentType = 2;
        unpaidInApp.paymentStatus = false;
        assertEquals(0, unpaidInApp.copyToPurchaseInfo().getPaymentStatus());
        assertFalse(unpaidInApp.copyToPurchaseInfo().isInGracePeriod());
    }

    @Test
    public void formRequestsGoThroughTheSigningInterceptorToTheServer() throws Exception {
        BillingTestSupport.startSdk();
        AtomicReference<BaseMTGResponseModel> model = new AtomicReference<>();

        PurchaseApi.verifyInitUser(new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseMTGResponseModel result) {
                // As in the raw-callback test, the cast checks that the model is an OldUserInfo.
                handle((OldUserInfo) result);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }

            public void handle(OldUserInfo info) {
                model.set(info);
            }
        });
        await(() -> model.get() != null);

        assertTrue(model.get().isSuccess());
    }
}

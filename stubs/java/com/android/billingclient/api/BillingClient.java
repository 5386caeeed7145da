// Stand-in for Google Play Billing (a billing service, not rebuilt): it connects and describes any
// product asked for, but answers unpaid: a billing flow ends with the user cancelling and nothing
// is owned, unless a test's own call to setTestPurchase sets a purchase. That purchase is owned
// until consumed, and a billing flow for its product completes with it. Its signature is what the
// stub pay server (stubs/server/StubServer.java) checks. Answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public static class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    /** The key that the stand-in store and the stub pay server sign and check purchases with. */
    private static final String SIGNING_KEY = "stub-billing-key";

    private static Purchase owned;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Sets the one purchase there is: a made, unconsumed purchase of productId. */
    public static Purchase setTestPurchase(String productId, String orderId) {
        // setTestPurchase has no counterpart in Play Billing; owned is static, so this purchase is
        // seen by every client in the process until it is consumed.
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("productId", productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("acknowledged", false);
            String data = json.toString();
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] signature = sha.digest((SIGNING_KEY + data).getBytes(StandardCharsets.UTF_8));
            owned = new Purchase(data, Base64.getEncoder().encodeToString(signature));
            return owned;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup here always succeeds, whereas Play Billing can report an error code or call
     * onBillingServiceDisconnected instead.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        // Every feature, subscriptions included, is reported unsupported, whereas Play Billing
        // answers for the device and store.
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, feature + " not supported");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        try {
            // Any product id is described, with only its id and type; Play Billing returns details
            // only for products set up in the store, with price and title.
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType()).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    /** The flow completes with the test's purchase when it is of this product; else the user cancels. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase made = owned != null && owned.getSku().equals(params.getSkuDetails().getSku()) ? owned : null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (made != null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(made));
                } else {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "user canceled"), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (owned != null && skuType.equals("inapp")) {
            purchases.add(owned);
        }
        return new Purchase.PurchasesResult(purchases);
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener consumeListener) {
        final String token = params.getPurchaseToken();
        final BillingResult result = ownedResult(token);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            owned = null;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(result, token);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        // Acknowledging leaves the purchase's acknowledged field false, unlike Play Billing, where
        // the purchase then shows as acknowledged.
        final BillingResult result = ownedResult(params.getPurchaseToken());
        main.post(new Runnable() {
            @Override
            public void run() {
                ackListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    private static BillingResult ownedResult(String token) {
        if (owned != null && owned.getPurchaseToken().equals(token)) {
            return new BillingResult(BillingResponseCode.OK, "");
        }
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener, or pending purchases never enabled, is accepted here, where Play
         * Billing's build throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

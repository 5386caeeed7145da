// Stand-in for Google Play Billing (a billing service, not rebuilt): a callback.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

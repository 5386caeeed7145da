/*
 * Runs the Google Play purchase flow through the page bridge: the billing client's held purchases,
 * the pay server's verdict, consumption and the order ids kept in preferences. Outcomes are read
 * from PayGoBack log lines, from whether a fresh client still lists the purchase, and from
 * PerfUtils. Each test clears the GGPay singleton before starting a new activity, so nothing from
 * an earlier test's activity is reused.
 */
package com.talrivik.lz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.talrivik.lz.m29ain.Js2AndroidTool;
import com.talrivik.lz.utils.GGPay;
import com.talrivik.lz.utils.PerfUtils;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTest {
    private ShellActivity activity;
    private Js2AndroidTool bridge;

    @Before
    public void start() throws Exception {
        // The singleton lives in the static field mGGPay; setting it to null makes the next use
        // create a new one.
        Field instance = GGPay.class.getDeclaredField("mGGPay");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = startOpenGame();
        bridge = bridge(activity);
    }

    private void pay(String product, String order) {
        // Builds the bridge argument from the product and order id; uid and app_id are fixed.
        bridge.GooglePay_lzhhdaz("{\"product_id\":\"" + product + "\",\"order_id\":\"" + order + "\",\"uid\":\"u1\",\"app_id\":\"1001\"}");
    }

    private boolean owned(Purchase purchase) {
        // Asks a newly built client, so the result reflects the purchases held for the app rather
        // than any one client's state.
        return new BillingClient.Builder().build().queryPurchases("inapp").getPurchasesList().contains(purchase);
    }

    @Test
    public void madePurchaseIsClearedByThePayServerAndConsumed() throws Exception {
        Purchase purchase = BillingClient.setTestPurchase("gem_60", "GPA.1001-1");
        pay("gem_60", "eg-5001");
        // Code 0 means the pay server cleared the purchase. Afterwards it is consumed and its
        // saved order id is gone, so it reads as "0".
        await(() -> logged("tag**", "PayGoBack--------code---0"));
        assertFalse(owned(purchase));
        assertEquals("0", PerfUtils.getInstance().getorderid(activity, "GPA.1001-1"));
    }

    @Test
    public void noPurchaseMadeGivesNonZeroPayGoBack() throws Exception {
        // No purchase is held for this product, so PayGoBack reports code 1.
        pay("gem_60_unset", "eg-5002");
        await(() -> logged("tag**", "PayGoBack--------code---1"));
    }

    @Test
    public void purchaseRefusedByThePayServerIsKeptUnconsumed() throws Exception {
        Purchase purchase = BillingClient.setTestPurchase("gem_120", "GPA.1001-2");
        // An empty order id: after the server check, the purchase stays owned and is stored
        // against "" as its order id, and code 0 is never logged.
        pay("gem_120", "");
        await(() -> logged("tag**", "handleGGPayByServer"));
        // Runs any main-looper work left after the server check, so the ownership assertion sees
        // its final state.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(owned(purchase));
        assertEquals("", PerfUtils.getInstance().getorderid(activity, "GPA.1001-2"));
        assertFalse(logged("tag**", "PayGoBack--------code---0"));
    }

    @Test
    public void repairChecksOwnedPurchaseWithRepairFieldsAndConsumesIt() throws Exception {
        // A failed pay first, so the repair below runs after the pay flow has been used once.
        pay("gem_60_unset", "eg-5003");
        await(() -> logged("tag**", "PayGoBack--------code---1"));
        Purchase purchase = BillingClient.setTestPurchase("gem_300", "GPA.1001-3");
        // The repair needs the player role and server fields; with them, the purchase held for the
        // app is checked with the server and consumed.
        bridge.RepairGpOrder_lzhhdaz("{\"uid\":\"u1\",\"cp_uid\":\"u1\",\"app_id\":\"1001\",\"player_role_id\":\"r9\","
                + "\"player_role_name\":\"Hero\",\"player_role_level\":\"12\",\"server_id\":\"s3\"}");
        await(() -> logged("tag**", "PayGoBack--------code---0"));
        assertFalse(owned(purchase));
    }

    @Test
    public void argumentMissingAFieldChangesNothing() throws Exception {
        Purchase purchase = BillingClient.setTestPurchase("gem_60", "GPA.1001-4");
        // A pay call without order_id and a repair call without role fields must both be ignored.
        bridge.GooglePay_lzhhdaz("{\"product_id\":\"gem_60\",\"uid\":\"u1\",\"app_id\":\"1001\"}");
        bridge.RepairGpOrder_lzhhdaz("{\"uid\":\"u1\",\"app_id\":\"1001\"}");
        // Gives any background work time to act before the assertions, which then prove nothing
        // happened.
        Thread.sleep(300);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(owned(purchase));
        assertFalse(logged("tag**", "PayGoBack"));
    }
}

/*
 * Drives Google Play Billing purchases for a ShellActivity and reports outcomes through its
 * PayGoBack(status, order id, purchase), sending 0 after a consume or acknowledge succeeds, 1 on
 * user cancel and 2 on other failures. beginpay or repairGpOrder stores the request data and
 * connects a BillingClient. When setup finishes, the mIsPay mode chooses either a product query
 * followed by the billing flow, or a scan of owned purchases. Each paid purchase goes through
 * handlePaid, which may verify it with a server on a background thread and then consumes or
 * acknowledges it. All state lives in fields of the singleton.
 */
package com.talrivik.lz.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talrivik.lz.ShellActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GGPay {
    private static final String TAG = "tag**";
    public static final int RC_REQUEST = 10086;
    private static String base64EncodedPublicKey;
    /**
     * Lazily created shared instance; the Runnables and the SKU listener reach state through it,
     * so a flow should be started on the object returned by getInstance().
     */
    private static GGPay mGGPay = null;
    private static boolean beginflag = false;
    private static int flag = 0;
    // google_pay参数
    private String goods_id;
    private String goods_type;
    private String eg_order_id;

    /**
     * Google order id of the last purchase handed to handlePaid from onPurchasesUpdated; a
     * repeated callback carrying the same order id is skipped, so one purchase is not processed
     * twice.
     */
    private String google_order_id = "";
    public static final String PUT_EGORDER_GOOGLE_ORDER = "https://gserver.orders.example/api/order/get";
    private List<SkuDetails> skuDetailsList;
    private boolean egServerHandled;
    /**
     * Mode for the connection callbacks: "pay" runs the product query and purchase, SkuType.INAPP
     * or SkuType.SUBS runs a scan of purchases already owned.
     */
    private String mIsPay;
    private boolean mIsSetup = false;
    private boolean mIsDestroyed = false;
    private boolean mIsProcessing = false;
    /**
     * Most recent purchase passed to handlePaid; the consume and acknowledge listeners read its
     * order id from here, because they only receive a token or a result.
     */
    public Purchase mLastPurchase;
    BillingClient billingClient;
    ShellActivity mActivity;
    /**
     * Player and app data from beginpay; when null, handlePaid consumes or acknowledges with no
     * server call at all.
     */
    private HashMap<String, String> people_map;
    /**
     * Data for re-submitting earlier purchases; once set by repairGpOrder, handlePaid sends
     * purchases through handleRepairGGPayByServer instead of handleGGPayByServer.
     */
    private HashMap<String, String> repaire_people_map;
    private boolean needRemovePerfence = false;


    Map<String, String> mroleMessage;



    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static GGPay getInstance() {
        if (mGGPay == null) {
            mGGPay = new GGPay();
        }
        return mGGPay;
    }

    public GGPay() {
    }

    /**
     * Stores the order data and connects billing on the UI thread in "pay" mode; an empty
     * goodsType falls back to "inapp", e.g. null becomes "inapp" while "subs" is kept.
     */
    public void beginpay(ShellActivity activity, String goods_id, String goodsType, String eg_order_id, HashMap<String, String> people_map) {
        this.mActivity = activity;
        this.goods_id = goods_id;
        this.goods_type = (TextUtils.isEmpty(goodsType)) ? "inapp" : goodsType;
        this.eg_order_id = eg_order_id;
        this.people_map = people_map;
        Log.d(TAG, "goods_id-----------" + this.goods_id);
        Log.d(TAG, "goods_type-----------" + this.goods_type);
        Log.d(TAG, "eg_order_id-----------" + this.eg_order_id);
        if (people_map != null) {
            for (String s : people_map.keySet()) {
                Log.d(TAG, s + "-----------" + people_map.get(s));
            }
        }

        // Billing setup is posted to the UI thread, so this method may be called from another
        // thread; mActivity inside the Runnable is the activity stored above.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GGPay.getInstance().initializeAndConncection(mActivity, "pay");
            }
        });
    }

    /**
     * Connects in SkuType.INAPP mode, so setup leads to checkInappPurchases and every unconsumed
     * in-app purchase is re-sent with the repair data.
     */
    public void repairGpOrder(ShellActivity activity, HashMap<String, String> repaire_people_map) {
        this.mActivity = activity;
        this.repaire_people_map = repaire_people_map;

        // Logs the earlier purchase map, not the repair map; it is null if beginpay was never
        // called, which later makes handlePaid skip the server.
        if (this.people_map != null) {
            for (String s : this.people_map.keySet()) {
                Log.d(TAG, s + "-----------" + this.people_map.get(s));
            }
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GGPay.getInstance().initializeAndConncection(mActivity, "inapp");
            }
        });

    }

    //前期准备
    public void initializeAndConncection(Activity activity, String isPay) {

        // A new BillingClient is built on every call, replacing the previous one, with the shared
        // purchasesUpdatedListener so purchase results arrive in one place.
        this.mIsPay = isPay;
        billingClient = BillingClient.newBuilder(mActivity)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener).build();

        // If the client is already ready, the same mode dispatch as in onBillingSetupFinished runs
        // at once; otherwise it runs from that callback after the connection is made.
        if (!billingClient.isReady()) {
            Log.d(TAG, "建立链接");
            billingClient.startConnection(billingClientStateListener);
        } else {
            Log.d(TAG, "已经链接过了");
            switch (mIsPay) {
                case SkuType.INAPP:
                    checkInappPurchases();
                    break;
                case SkuType.SUBS:
                    checkSubsPurchases();
                    break;
                case "pay":
                    checkGoodsIdToGoogle();
                    break;
            }
        }
    }

    /**
     * Runs the step chosen by mIsPay once the connection is set up; a lost connection only shows a
     * toast in "pay" mode.
     */
    public BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            Log.d(TAG, "链接成功Setup finished.");
            Log.d(TAG, "链接成功----code------" + billingResult.getResponseCode() + "----------" + billingResult.getDebugMessage());
            // pay() checks this flag first, so no purchase flow starts before this callback has
            // run.
            mIsSetup = true;
            switch (mIsPay) {
                case SkuType.INAPP:
                    checkInappPurchases();
                    break;
                case SkuType.SUBS:
                    checkSubsPurchases();
                    break;
                case "pay":
                    checkGoodsIdToGoogle();
                    break;
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            Log.d(TAG, "Problem setting up In-app Billing: ");
            // Only the purchase flow shows a message; a silent repair scan fails quietly.
            if (mIsPay.equals("pay")) {
                try {
                    Toast.makeText(mActivity, "connection failure", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }

            }
        }
    };
    //支付监听回调
    public PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            String purMsg = billingResult.getDebugMessage();
            Log.d(TAG, "支付回调返回数据code--和msg:" + billingResult.getResponseCode() + "---------" + purMsg);
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                if (null != purchases && purchases.size() > 0) {
                    Log.d(TAG, "purchases的长度----" + purchases.size());
                    for (Purchase purchase : purchases) {
                        // Only PURCHASED entries are handled; a PENDING purchase gets no action
                        // here and can be picked up by a later owned-purchase scan.
                        if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                            String order_id = purchase.getOrderId();
                            // Example: if two callbacks both carry the same order id, the first
                            // calls handlePaid and records it, and the second finds it equal to
                            // google_order_id and is skipped.
                            if (!order_id.equals(google_order_id)) {
                                //第一次进入回调里面
                                handlePaid(purchase, eg_order_id);
                                google_order_id = purchase.getOrderId();
                            }
                        } else if (Purchase.PurchaseState.PENDING == purchase.getPurchaseState()) {
                        }
                    }
                }
            } else {
                // Handle any other error codes.
                if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // An already owned item reports status 2, the same as a general failure; only
                    // USER_CANCELED maps to status 1.
                    mActivity.PayGoBack(2, eg_order_id, null);
                } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
                    mActivity.PayGoBack(1, eg_order_id, null);
                } else {
                    mActivity.PayGoBack(2, eg_order_id, null);
                }
            }
        }

    };
    //消费回调
    ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String s) {
            String purMsg = billingResult.getDebugMessage();
            Log.d(TAG, "onConsumeResponse返回数据code--和msg:" + billingResult.getResponseCode() + "---------" + purMsg);
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                Log.d(TAG, "---->  Consumption success");
                // The removal follows a successful consume, so a failed consume leaves the link in
                // place for a later repair pass.
                PerfUtils.getInstance().removegoogle_order_order(mActivity, mLastPurchase.getOrderId());//清除对应成功的订单
                mActivity.PayGoBack(0, eg_order_id, mLastPurchase);
            } else {
                Log.d(TAG, "Consumption fail");
            }
            Log.d(TAG, "End consumption flow.");
        }
    };
    //自动确认消费回调
    AcknowledgePurchaseResponseListener macknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            String purMsg = billingResult.getDebugMessage();
            Log.d(TAG, "onAcknowledgePurchaseResponse返回数据code--和msg:" + billingResult.getResponseCode() + "---------" + purMsg);
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                Log.d(TAG, "---->  AcknowledgePurchaseResponseListener success");
                mActivity.PayGoBack(0, eg_order_id, mLastPurchase);
            } else {
                Log.d(TAG, "AcknowledgePurchaseResponseListener fail");
            }
            Log.d(TAG, "End AcknowledgePurchaseResponseListener flow.");
        }
    };

    /**
     * Returns quietly when the client is not ready; otherwise queries owned in-app purchases on
     * the UI thread and passes each one to handlePaid.
     */
    public void checkInappPurchases() {
        if (!billingClient.isReady()) {
            return;
        }else{
            Log.d(TAG, "链接成功 开始拉取.");
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult inAppPurchaseResult = billingClient.queryPurchases(SkuType.INAPP);
                if (inAppPurchaseResult == null) {
                    Log.i(TAG, "queryPurchases: null purchase result");
                } else if (inAppPurchaseResult.getPurchasesList() == null) {
                    Log.i(TAG, "queryPurchases: null purchase list");
                } else {
                    List<Purchase> purchases = inAppPurchaseResult.getPurchasesList();
                    Log.d(TAG, "没被消耗的物品的长度：" + purchases.size() + "-------" + purchases.toString());
                    for (Purchase purchase : purchases) {
                        // Forcing INAPP makes handlePaid consume these purchases rather than
                        // acknowledge them.
                        goods_type = SkuType.INAPP;
                        handlePaid(purchase, eg_order_id);
                    }
                }
            }
        });
    }

    /**
     * Same scan as checkInappPurchases for subscriptions, but the query runs on the calling thread
     * and each purchase is acknowledged instead of consumed.
     */
    public void checkSubsPurchases() {
        if (!billingClient.isReady()) {
            return;
        }

        Purchase.PurchasesResult subsPurchaseResult = billingClient.queryPurchases(SkuType.SUBS);
        if (subsPurchaseResult == null) {
            Log.i(TAG, "queryPurchases: null subs purchase result");
        } else if (subsPurchaseResult.getPurchasesList() == null) {
            Log.i(TAG, "queryPurchases: null subs purchase list");
        } else {
            List<Purchase> purchases = subsPurchaseResult.getPurchasesList();
            Log.d(TAG, "没被消耗的订阅的物品的长度：" + purchases.size() + "-------" + purchases.toString());
            for (Purchase purchase : purchases) {
                goods_type = SkuType.SUBS;
                handlePaid(purchase, eg_order_id);
            }
        }
    }

    /**
     * Returns before the background work finishes, so the returned value does not carry the server
     * check of this purchase; results arrive through the consume or acknowledge listener.
     */
    private boolean handlePaid(final Purchase p, final String eg_order_id) {
        if (p == null) {//支付结束校验
            return false;
        }
        mIsProcessing = true;//消耗中
        mLastPurchase = p;

        Log.d(TAG, "开始消耗");
        Log.d(TAG, "Acknowledged的值：--" + p.isAcknowledged());

        // The server call is a blocking HTTP request, so the whole decision runs on a new thread
        // rather than on the billing callback thread.
        new Thread(new Runnable() {
            public void run() {
                // Three paths: no purchase data consumes or acknowledges directly; repair data
                // verifies with the stored order id; otherwise the order link is saved and then
                // verified with the current order id.
                if (people_map == null) {//没有支付参数时直接确认或消耗，不经服务器校验
                    if (goods_type.equals(SkuType.SUBS)) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(p.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, macknowledgePurchaseResponseListener);
                    } else {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(p.getPurchaseToken())
                                .build();
                        // 开始自动消耗
                        billingClient.consumeAsync(consumeParams, consumeResponseListener);
                    }

                } else {
                    if (repaire_people_map != null) {
                        // Looks up the order id stored earlier for this Google order id; per the
                        // existing comment a repair without one is sent as "0", which also adds
                        // the role fields.
                        String orderid = PerfUtils.getInstance().getorderid(mActivity, mLastPurchase.getOrderId());
                        //服务器校验,补单orid为0，
                        if (handleRepairGGPayByServer(mLastPurchase, repaire_people_map, orderid, mActivity)) {
                            if (goods_type.equals(SkuType.SUBS)) {
                                AcknowledgePurchaseParams acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(p.getPurchaseToken())
                                                .build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, macknowledgePurchaseResponseListener);
                            } else {
                                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                        .setPurchaseToken(p.getPurchaseToken())
                                        .build();
                                // 开始自动消耗
                                billingClient.consumeAsync(consumeParams, consumeResponseListener);
                            }
                        }
                    } else {
                        // Saves the Google-to-game order link before verification, so the pair is
                        // still stored if the server call or consume fails.
                        PerfUtils.getInstance().savegoogle_order_order(mActivity, mLastPurchase.getOrderId(), eg_order_id);
                        //服务器校验,本地的orid是真
                        if (handleGGPayByServer(mLastPurchase, null, eg_order_id, mActivity)) {
                            if (goods_type.equals(SkuType.SUBS)) {
                                AcknowledgePurchaseParams acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(p.getPurchaseToken())
                                                .build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, macknowledgePurchaseResponseListener);
                            } else {
                                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                        .setPurchaseToken(p.getPurchaseToken())
                                        .build();
                                // 开始自动消耗
                                billingClient.consumeAsync(consumeParams, consumeResponseListener);
                            }
                        }
                    }

                }

                // Cleared when the background work ends; destroy() reads this flag to decide
                // whether to end the connection.
                mIsProcessing = false;
                Log.d(TAG, "开始消耗--------同步后");
            }
        }).start();
        mIsProcessing = false;
        return egServerHandled;
    }


    /**
     * Posts the purchase JSON, signature and device data with player fields from people_map and
     * returns true only when the server reply has code 0.
     */
    public boolean handleGGPayByServer(Purchase purchase, Map<String, String> reparie_message, String orderid, Activity activity) {

        //把购买数据提交给服务器校验
        String serverUrl = "https://server.paysdk.example/gamepaysdk/google/v3/google_pay_clear";

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("signed_data", purchase.getOriginalJson());
        requestParams.put("eg_order_id", orderid);
        requestParams.put("google_signature", purchase.getSignature());
        requestParams.put("app_id", people_map.get("app_id"));
        requestParams.put("os", "android ");
        requestParams.put("phone_model", Build.MODEL + "," + Build.VERSION.RELEASE);
        requestParams.put("uid", people_map.get("uid"));
        requestParams.put("cp_uid", people_map.get("cp_uid"));
        // Role fields are added only for a repair-style order id "0" with extra data; the call in
        // handlePaid passes null, so it sends none.
        if (reparie_message != null && orderid.equals("0")) {
            requestParams.put("player_role_id", reparie_message.get("role_id"));
            requestParams.put("player_role_level", reparie_message.get("role_level"));
            requestParams.put("player_server_id", reparie_message.get("server_id"));
            requestParams.put("server_id", reparie_message.get("server_id"));
            requestParams.put("player_role_name", reparie_message.get("role_name"));
        }
        requestParams.put("platform_id", "104");
        requestParams.put("device_id", people_map.get("device_id"));

        // Blocking network call; it must stay off the main thread, as handlePaid does by using its
        // own thread.
        String result = HTTPTools.doPostRequest(serverUrl, requestParams);
        Log.d(TAG, "handleGGPayByServer获取得数据是 .... " + serverUrl + "---->" + result);
        return parserGGJson(result, activity);
    }

    /**
     * Same request as handleGGPayByServer, but every player field comes from the repair map, whose
     * role keys carry the "player_" prefix.
     */
    public boolean handleRepairGGPayByServer(Purchase purchase, Map<String, String> reparie_message, String orderid, Activity activity) {

        //把补单的购买数据提交给服务器校验
        String serverUrl = "https://server.paysdk.example/gamepaysdk/google/v3/google_pay_clear";

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("signed_data", purchase.getOriginalJson());
        requestParams.put("eg_order_id", orderid);
        requestParams.put("google_signature", purchase.getSignature());
        requestParams.put("app_id", reparie_message.get("app_id"));
        requestParams.put("os", "android ");
        requestParams.put("phone_model", Build.MODEL + "," + Build.VERSION.RELEASE);
        requestParams.put("uid", reparie_message.get("uid"));
        requestParams.put("cp_uid", reparie_message.get("cp_uid"));
        // The role fields are included only when no game order id was stored for this purchase,
        // i.e. orderid is "0".
        if (reparie_message != null && orderid.equals("0")) {
            requestParams.put("player_role_id", reparie_message.get("player_role_id"));
            requestParams.put("player_role_level", reparie_message.get("player_role_level"));
            requestParams.put("player_server_id", reparie_message.get("server_id"));
            requestParams.put("server_id", reparie_message.get("server_id"));
            requestParams.put("player_role_name", reparie_message.get("player_role_name"));
        }
        requestParams.put("platform_id", "104");
        requestParams.put("device_id", reparie_message.get("device_id"));

        String result = HTTPTools.doPostRequest(serverUrl, requestParams);
        Log.d(TAG, "handleGGPayByServer获取得数据是 .... " + serverUrl + "---->" + result);
        return parserGGJson(result, activity);
    }

    /**
     * 对服务器返回信息进行处理
     */

    public static boolean parserGGJson(String result, Activity activity) {
        if (result.equals("") || TextUtils.isEmpty(result)) {
            return false;
        } else {
            int code = -1;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A code that is not a number, e.g. "ok", becomes -1 and yields false; a missing
                // key throws JSONException and also yields false.
                code = str2Int(jsonObject.getString("code"), -1);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return (code == 0) ? true : false;
        }
    }

    /**
     * Parses a decimal integer or returns dft on any failure, e.g. "12" gives 12 while null or
     * "1.5" give dft.
     */
    public static int str2Int(String s, int dft) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dft;
        }
    }

    /**
     * Queries the details of the single goods_id, always as an in-app product, and on success
     * stores them and calls pay(); a non-OK reply ends the flow without a callback to the
     * activity.
     */
    public void checkGoodsIdToGoogle() {

        List<String> skuList = new ArrayList<>();
        skuList.add(goods_id);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {
                Log.d(TAG, "获取商品返回码和数据:" + billingResult.getResponseCode() + "--------" + billingResult.getDebugMessage());

                // Process the result.
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Log.d(TAG, "checkOwnedProducts请求数据长度:----" + skuDetailsList.size());
                    Log.d(TAG, "checkOwnedProducts请求数据:-----" + skuDetailsList.toString());
                    // Written through the singleton, while pay() reads this.skuDetailsList; both
                    // match only when this object is the getInstance() one.
                    mGGPay.skuDetailsList = skuDetailsList;
                    pay(eg_order_id);
                }

            }
        });
    }


    /**
     * Launches the Play purchase screen for the one stored product; the purchase result comes
     * later through purchasesUpdatedListener.
     */
    public void pay(final String eg_order_id) {
        if (!mIsSetup) {
            Log.d(TAG, "mIsSetup---not prepare--");
            return;
        }
        // With the check below, the flow only continues when exactly one product detail was
        // returned; a list of two is skipped without a callback.
        if (this.skuDetailsList == null || this.skuDetailsList.size() < 1) {
            Log.d(TAG, "skuDetailsList-----null----");
            return;
        }
        if (!this.billingClient.isReady()) {
            Log.d(TAG, "billingClient---not ready--");
            return;
        }
        try {
            if (this.skuDetailsList != null && this.skuDetailsList.size() <= 1) {
                // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync().
                SkuDetails skuDetails = this.skuDetailsList.get(0);
                // A subscription needs device support for subscriptions; without it the user sees
                // a toast and the activity gets status 2.
                if (skuDetails.getType().equals(SkuType.SUBS)) {
                    if (this.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() != BillingResponseCode.OK) {
                        Toast.makeText(mActivity, "not support subs", Toast.LENGTH_SHORT).show();
                        mActivity.PayGoBack(2, eg_order_id, null);
                        return;
                    }
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

                BillingResult billingResult = this.billingClient.launchBillingFlow(mActivity, flowParams);
                String purMsg = billingResult.getDebugMessage();
                int respCode = billingResult.getResponseCode();
                Log.d(TAG, "调起支付的网络返回数据code--和msg:" + respCode + "---------" + purMsg);
                // A launch failure is reported at once, since no purchase callback follows it.
                if (respCode != BillingResponseCode.OK) {
                    mActivity.PayGoBack(2, eg_order_id, null);
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * The two strings match the product types of the billing library and also serve as mIsPay
     * modes next to "pay".
     */
    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /**
     * Marks the object destroyed and ends the billing connection unless mIsProcessing is set, in
     * which case the connection stays open.
     */
    public void destroy() {
        mIsDestroyed = true;
        if (mIsProcessing) {
            Log.d(TAG, "skip destroy when processing pay result");
            return;
        }
        this.billingClient.endConnection();

    }

    /**
     * Always returns false; purchase results are delivered to purchasesUpdatedListener, not
     * through activity results.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

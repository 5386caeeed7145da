/*
 * Bridges a WebView page to native code: the page calls these methods, most with a JSON string
 * argument, and each parses the fields with org.json and forwards them to the activity, to GGPay,
 * to the event loggers or to the window. Every method works through the ShellActivity stored by
 * the constructor. JSON failures in the methods that parse are caught and only logged or printed,
 * so the page gets no error back. The methods that return a String give back either the phone
 * model or an empty string.
 */
package com.talrivik.lz.m29ain;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.appsflyer.AppsFlyerLib;
import com.talrivik.lz.DeviceUtil;
import com.talrivik.lz.ShellActivity;
import com.talrivik.lz.t2oo9l.LogicTools;
import com.talrivik.lz.utils.Fb;
import com.talrivik.lz.utils.FbAppEvent;
import com.talrivik.lz.utils.GGPay;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Js2AndroidTool {

    /**
     * Host activity that every bridge call acts on. JavascriptInterface methods run on a thread
     * owned by the WebView, not on the UI thread, which is why ForbidScreenshots_lzhhdaz posts its
     * window change.
     */
    private ShellActivity mBridgeActivity;

    public Js2AndroidTool(ShellActivity context,int posi) {
        LogicTools.UselessCall1(113);
        // GetTrue3 compares the sum of two Math.random() draws, always below 2, with 12.34, so
        // this branch always runs and mBridgeActivity is always set.
        if (LogicTools.GetTrue3()) {
            mBridgeActivity = context;
        }
    }

    @JavascriptInterface
    public String GetPhonemodel_lzhhdaz() {
        // Hands DeviceUtil's model string straight back to the JavaScript caller.
        return DeviceUtil.GetPhoneModel();
    }

    @JavascriptInterface
    public String FBLogin_lzhhdaz(String str) {
        // The argument is only logged, and the empty string returns at once without any login
        // result.
        Log.i("tag**", "FBLogin_lzhhdaz----"+str);
        mBridgeActivity.Fblogin();
        return "";
    }

    @JavascriptInterface
    public void GoogleLogin_lzhhdaz(String str) {
        // As with FBLogin_lzhhdaz, the argument is only logged and the work is left to
        // ShellActivity.GoogleLogin.
        Log.i("tag**", "GoogleLogin_lzhhdaz----"+str);
        mBridgeActivity.GoogleLogin();
    }

    @JavascriptInterface
    public void RepairGpOrder_lzhhdaz(String argument) {
        Log.i("tag**", "RepairGpOrder_lzhhdaz----"+argument);
        try {
            // All seven keys are required: getString throws JSONException on a missing key, which
            // ends the call before GGPay is reached. Android's org.json also turns a numeric value
            // such as 12 into "12".
            JSONObject Json = new JSONObject(argument);
            String uid = Json.getString("uid");
            String cp_uid = Json.getString("cp_uid");
            String app_id = Json.getString("app_id");
            String player_role_id = Json.getString("player_role_id");
            String player_role_name = Json.getString("player_role_name");
            String player_role_level = Json.getString("player_role_level");
            String server_id = Json.getString("server_id");

            // A new random UUID is made on each call, and with its hyphens removed it is 32 hex
            // characters, so device_id differs on every repair request.
            String device_id = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            Log.i("tag**", "device_id----"+device_id);
            HashMap<String, String> tmpInfo = new HashMap<>();
            tmpInfo.put("uid", uid);
            tmpInfo.put("cp_uid", cp_uid);
            tmpInfo.put("app_id", app_id);
            tmpInfo.put("player_role_id", player_role_id);
            tmpInfo.put("player_role_name", player_role_name);
            tmpInfo.put("player_role_level", player_role_level);
            tmpInfo.put("server_id", server_id);
            tmpInfo.put("device_id", device_id);
            GGPay.getInstance().repairGpOrder(mBridgeActivity, tmpInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("tag**", "e----"+e.toString());
        }

    }

    @JavascriptInterface
    public void OpenWindow_lzhhdaz(String argument) {
        try {
            Log.i("tag**", "OpenWindow_lzhhdaz----"+argument);
            JSONObject Json = new JSONObject(argument);
            String url = Json.getString("url");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setDataAndType(uri , "text/*");
            intent.setAction(Intent.ACTION_VIEW);
            // When no app handles the intent, startActivity throws ActivityNotFoundException,
            // which the catch below only logs.
            mBridgeActivity.startActivity(intent);
        } catch (Exception e) {
            Log.i("tag**", "e----"+e.toString());
        }

    }

    @JavascriptInterface
    public void FBLogEvent_lzhhdaz(String argument) {
        try {
            JSONObject Json = new JSONObject(argument);
            String Event = Json.getString("Event");
            // Only the "Event" name is passed on, and any exception, including a missing key, is
            // printed and swallowed.
            Fb.getInstance().logEvent(Event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void AppsFlyerLibEvent_lzhhdaz(String argument){
        try {
            JSONObject Json = new JSONObject(argument);
            String Event = Json.getString("Event");
            Log.i("tag**", "AppsFlyerLibEvent_lzhhdaz----"+Event);
            // For af_purchase, "Values" must be a JSON string that parses to an object. For
            // example,
            // {"Event":"af_purchase","Values":"{\"af_revenue\":9.99,\"af_currency\":\"USD\"}"}
            // logs revenue 9.99 in USD.
            if (Event.equals("af_purchase")){
                JSONObject mJson = new JSONObject(Json.getString("Values"));

                Map<String, Object> eventValue = new HashMap<>();
                double af_revenue = mJson.getDouble("af_revenue");
                String af_currency = mJson.getString("af_currency");

                eventValue.put("af_revenue", af_revenue);//成交总金额
                eventValue.put("af_currency", af_currency);//币种

                AppsFlyerLib.getInstance().logEvent(mBridgeActivity, "af_purchase", eventValue);
            }else{
                // Every other event name is logged with an empty value map, so any Values the page
                // sends are not passed on.
                AppsFlyerLib.getInstance().logEvent(mBridgeActivity, Event, new HashMap());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void FBLogPurchase_lzhhdaz(String argument) {
        Log.i("tag**", "FBLogPurchase_lzhhdaz----"+argument);
        try {
            // Both "Event" and "Values" must be present, or getString or getDouble throws and
            // nothing is logged. The amount is always passed with the currency "USD", whatever the
            // page sends.
            JSONObject Json = new JSONObject(argument);
            String Event = Json.getString("Event");
            double Values = Json.getDouble("Values");
            FbAppEvent.logPurchase(mBridgeActivity, Values, "USD");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void ForbidScreenshots_lzhhdaz(String argument) {
        Log.i("tag**", "----"+argument);
        try {
            JSONObject Json = new JSONObject(argument);
            // Any forbid value other than 1 becomes 0; for example, 2 gives 0. Only 1 adds
            // FLAG_SECURE, and 0 does not clear a flag that is already set, since nothing here
            // removes it.
            int forbid = Json.getInt("forbid") == 1 ? 1 : 0;
            if (forbid == 1) {
                // Window flags must be changed on the UI thread, but bridge calls arrive on the
                // WebView's thread, so the change is posted with runOnUiThread.
                mBridgeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBridgeActivity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("tag**", "e----"+e.toString());
        }
    }

    @JavascriptInterface
    public String FBShare_lzhhdaz(String argument) {
        Log.i("tag**", "FBShare_lzhhdaz----"+argument);
        try {
            JSONObject Json = new JSONObject(argument);
            HashMap<String, String> map = new HashMap<>();
            // The page's "share" value is passed under the key "Url". The callback ignores its
            // code and the method returns an empty string, so the page gets no share result.
            map.put("Url", Json.getString("share"));
            Fb.getInstance().feed(map, new Fb.FeedCallback() {
                @Override
                public void onFeedResult(int code) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("tag**", "e----"+e.toString());
        }
        return "";
    }

    @JavascriptInterface
    public void GooglePay_lzhhdaz(String argument) {
        Log.i("tag**", "GooglePay_lzhhdaz----"+argument);
        try {
            JSONObject Json = new JSONObject(argument);
            String product_id = Json.getString("product_id");
            String order_id = Json.getString("order_id");
            String uid = Json.getString("uid");
            String app_id = Json.getString("app_id");
            // The uid is sent under both "uid" and "cp_uid", and the product type passed to
            // beginpay is always "inapp". A missing product_id, order_id, uid or app_id throws
            // before any payment starts.
            HashMap<String, String> tmpInfo = new HashMap<>();
            tmpInfo.put("app_id", app_id);
            tmpInfo.put("cp_uid",uid);
            tmpInfo.put("uid",uid);
            GGPay.getInstance().beginpay(mBridgeActivity, product_id, "inapp", order_id, tmpInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("tag**", "e----"+e.toString());
        }
    }
}

/*
 * Wraps Google Sign-In behind one shared GoogleApiClient, built by init with a request for an ID
 * token and the email address. init must run before login, because getGpAccount uses both client
 * and mActivity. login stores the callback and starts the sign-in intent with RC_GET_TOKEN. The
 * host activity must forward onActivityResult here, where the result becomes a GpUserInfo that
 * notifyResult passes to the callback. Connection failures may launch a resolution with
 * RC_SIGN_IN, guarded by mResolvingConnectionFailure, and onStart/onStop tie connect and
 * disconnect to the activity lifecycle.
 */
package com.talrivik.lz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.talrivik.lz.R;
import com.talrivik.lz.ShellActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * init registers this object as both listeners of client, so every connection event of that client
 * lands in the callbacks below.
 */
public class Gp implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {
    private final static String TAG = "Gp";
    private ShellActivity mActivity;
    /**
     * True while a resolution started by onConnectionFailed is pending. It is cleared when
     * onActivityResult sees RC_SIGN_IN, or when no resolution could be launched. It is public, so
     * callers can read or reset it.
     */
    public boolean mResolvingConnectionFailure = false;
    private boolean mSlient = true;
    /**
     * Created lazily by getInstance and shared by every caller, so client, the callback and
     * mLastUser outlive any one activity.
     */
    private static Gp mGp;
    public static Gp getInstance() {
        if (mGp == null) {
            mGp = new Gp();
        }
        return mGp;
    }
    /**
     * Only changes the activity used for later launches; client stays built with the activity
     * given to init.
     */
    public void setActivity(ShellActivity m) {
        mActivity = m;
    }
    /**
     * Replaced on each login call; it receives both notifyResult and the status-2 path in
     * onActivityResult.
     */
    GpLoginCallback mLoginCallback;

    /**
     * Builds client but does not connect it; onStart does that. Calling it again replaces client
     * and drops the old one without disconnecting it.
     */
    public void init(ShellActivity activity) {
        mActivity = activity;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getResources().getString(R.string.server_client_id))
                .requestEmail()
                .build();

        client = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        return;

    }

    @Override
    public void onConnected(Bundle bundle) {

        client.connect();
    }

    @Override
    public void onConnectionSuspended(int i) {

        // The suspension cause i is not inspected; every suspension leads to a reconnect.
        client.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // A resolution is already in flight, so this only retries the connection and does not open
        // a second resolution screen.
        if (mResolvingConnectionFailure) {
            // Already resolving
            client.connect();
            return;
        }

        // Launch the sign-in flow if possible.
        mResolvingConnectionFailure = true;
        if (mActivity != null && client != null) {
            if (!resolveConnectionFailure(mActivity, client,
                    connectionResult, RC_SIGN_IN,
                    "There was an issue with sign-in, please try again later.")) {
                // Cleared when nothing was launched (an error dialog or a send failure), so the
                // next failure may try to resolve again.
                mResolvingConnectionFailure = false;
            }
        }
    }

    /**
     * Returns true only when a resolution activity was started. On SendIntentException it retries
     * connect and returns false. Without a resolution it shows the Play Services error dialog and
     * returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity,
                                                   GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                client.connect();
            }
        } else {
            // getErrorDialog returns null when no dialog fits the error code; nothing is shown
            // then.
            Dialog e = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),activity,requestCode);
            if(e!=null)
            {
                e.show();
            }

        }
        return false;
    }

    /**
     * The result arrives later through onActivityResult, never as a return value.
     */
    public void login(boolean slient ,GpLoginCallback cb) {
        mSlient = slient;
        mLoginCallback = cb;
        getGpAccount();
        return;

    }
    private GoogleApiClient client;
    /**
     * Needs init first: client and mActivity must be non-null, or this throws.
     */
    private void getGpAccount()
    {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(client);
        mActivity.startActivityForResult(signInIntent, RC_GET_TOKEN);

    }
    /**
     * Routes on request code. RC_SIGN_IN ends a connection resolution, RC_GET_TOKEN carries the
     * sign-in result, and 5001 is checked for response 10001. Any other code may report failure to
     * the login callback.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {

        Log.d(TAG, "onActivityResult" + requestCode + "-----" + responseCode);
        if (requestCode == RC_SIGN_IN) {
            // If the error resolution was not successful we should not resolve further.
            mResolvingConnectionFailure = false;
            Log.d(TAG, "onActivityResult 1 " + requestCode + responseCode);

        } else if (requestCode == RC_GET_TOKEN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            handleSiginResult(result);
        } else if(requestCode == 5001){
            if(responseCode == 10001){
                if (client != null) {
                    client.disconnect();
                }
            }
        }
        else
        {
            if(mActivity!=null && client!=null)
            {
                // Status 2 (the same value as ThirdCodeHelper.CODE_FAILE) is sent unless Fb's
                // pendingAction is FEED or REQUEST.
                if(Fb.getInstance().pendingAction
                        != Fb.PendingAction.FEED
                        && Fb.getInstance().pendingAction
                        != Fb.PendingAction.REQUEST)
                {
                    if(mLoginCallback!=null)
                    {
                        mLoginCallback.OnLoginResult(null,2);

                    }
                }

            }

        }
    }

    /**
     * A null user is always reported with -1, whatever code was passed. mLastUser becomes null on
     * failure.
     */
    private void notifyResult(GpUserInfo user,int code) {
        Log.d(TAG, "notifyResult:" + code + " user:" + user);
        mLastUser = user;
        if (user != null) {

            if (mLoginCallback != null) {
                Log.d(TAG, "Notify OnLoginCallback.onLoginResult");
                mLoginCallback.OnLoginResult(user, code);
            }

        } else {

            if (mLoginCallback != null) {
                Log.d(TAG, "Notify OnLoginCallback.onLoginResult");
                mLoginCallback.OnLoginResult(user, -1);
            }
        }
    }

    public interface GpLoginCallback {
        public void OnLoginResult(GpUserInfo user, int status);
    }

    /**
     * The fields are static, so every GpUserInfo instance reads the same, latest values, and the
     * getters return them too.
     */
    public static class GpUserInfo {

        public String getIdtoken() {
            return Idtoken;
        }

        public String getId() {
            return UserId;
        }

        public static String Idtoken;
        public static String UserId;
        public static String Name;
    }

    public GpUserInfo mLastUser;
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_GET_TOKEN = 9002;


    /**
     * A successful result fills the static fields and reports ThirdCodeHelper.CODE_SUCCESS (0). A
     * null or failed result reports notifyResult(null, -1).
     */
    private void handleSiginResult(GoogleSignInResult result) {

        if(result!=null){
            Log.d(TAG, "google getStatus-----:" + result.getStatus() + "---------" + result.isSuccess() + "---------------" + result.getSignInAccount());
        }

        if (result != null && result.isSuccess()) {

            GoogleSignInAccount acct = result.getSignInAccount();
            mLastUser = new GpUserInfo();
            try {
                // When acct is null, the static fields keep whatever an earlier sign-in stored,
                // and success is still reported.
                if(acct!=null){
                    mLastUser.Name  = acct.getDisplayName();
                    mLastUser.UserId = acct.getId();
                    mLastUser.Idtoken = acct.getIdToken();

                }

            }catch (NullPointerException e){
                e.printStackTrace();
            }

            // The id token is a credential and is not written to the log.
            Log.d(TAG, "name = " + mLastUser.Name+"id = " + mLastUser.UserId);
            notifyResult(mLastUser, ThirdCodeHelper.CODE_SUCCESS);
        } else {
            notifyResult(null,-1);
        }
    }

    /**
     * Does nothing unless client is connected. The revoke status is only logged, and no callback
     * is told.
     */
    public void revokeAccess() {

        if (client != null && client.isConnected()) {
            try {
                Auth.GoogleSignInApi.revokeAccess(client).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {

                                Log.d(TAG, "revokeAccess:" + "onResult:" + status);
                            }
                        });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Pairs with onStart. The host activity must call both from its own lifecycle methods.
     */
    public void onStop() {
        if (client != null) {
            client.disconnect();
        }

    }

    public void onStart() {
        if (client != null) {
            client.connect();
        }
    }


}

/*
 * Wraps the Facebook SDK for login, game requests, link and screenshot sharing, and app-event
 * logging, with one shared instance reached through getInstance. init must run first: it registers
 * loginCallback and shareCallback on one CallbackManager, which onActivityResult feeds. login,
 * request and feed record a PendingAction and call getToken, which reuses the cached token or
 * starts a login; getUserInfoByToken then fills FbUserInfo and dispatches on pendingAction.
 * Results reach callers through the stored LoginCallback, InviteCallback and FeedCallback, with 0
 * for success and negative codes for failure.
 */
package com.talrivik.lz.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talrivik.lz.ShellActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fb {
	private CallbackManager callbackManager;
	private static final String TAG = "Fb";
	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	private static Fb mFb;
	private ShellActivity mActivity;
	/**
	 * Bundle key under which onSaveInstanceState stores the name of pendingAction and onCreate
	 * reads it back.
	 */
	private final String PENDING_ACTION_BUNDLE_KEY = "com.enjoygame.sdk.third.fb.any:PendingAction";
	/**
	 * Set to a new FbUserInfo when the me request returns data and to null on failure. The user
	 * fields are static on FbUserInfo, so clearing this reference does not clear them.
	 */
	public FbUserInfo mLastUser;

	/**
	 * request fills only Message and ToIds. The ActionType and ObjectId that hanlderRequest reads
	 * stay null, which gives the TURN action type.
	 */
	private Map<String, String> mRequestInfo;
	/**
	 * Static, set by feed; handleFbShare reads its Url entry.
	 */
	private static Map<String, String> mFeedInfo;
	private boolean mLoginSilent = true;
	private LoginCallback mLoginCallback;
	private InviteCallback mInviteCallback;
	private FeedCallback mFeedCallback;
	/**
	 * Chooses the step that runs once user info arrives. isHasToken also uses it to decide whether
	 * a cached token is enough.
	 */
	public PendingAction pendingAction = PendingAction.NONE;

	/**
	 * Token read by getUserInfoByToken, taken either from the SDK cache in isHasToken or from the
	 * login result in loginCallback.
	 */
	AccessToken mToken;

	//share
	private ShareDialog shareDialog;

	/**
	 * Only REQUEST, FEED and LOGIN lead to a follow-up in handleUserInfoByPendingAction.
	 */
	public enum PendingAction {
		NONE,
		LOGIN,
		REQUEST,
		FEED,
		POST_STATUS_UPDATE,
		POST_PHOTO
	}

	/**
	 * code is 0 on success and -1 on failure; user is null whenever no user info was obtained.
	 */
	public interface LoginCallback {
		void onLoginResult(FbUserInfo user, int code);
	}

	public interface InviteCallback {
		void onInviteResut(int code);
	}

	/**
	 * Codes used here: 0 success, -1 failure, -2 cancelled, -3 Facebook app not installed, -4 no
	 * screenshot.
	 */
	public interface FeedCallback {
		void onFeedResult(int code);
	}

	/**
	 * All fields are static, so every FbUserInfo shares one set of values; Btoken holds the
	 * token_for_business value fetched in getUserInfoAndNotify.
	 */
	public static class FbUserInfo {
		public static String Name;
		public static String Btoken;
		public static String FbId;

		public static String getBtoken() {
			return Btoken;
		}
	}

	public Fb() {
	}

	public static Fb getInstance() {
		if (null == mFb) {
			mFb = new Fb();
		}
		return mFb;
	}

	public void setActivity(ShellActivity act) {
		this.mActivity = act;
	}

	public void init(ShellActivity activity) {
		mActivity = activity;

		// The SDK is initialised before AppEventsLogger and CallbackManager are used.
		FacebookSdk.sdkInitialize(mActivity.getApplicationContext());

		AppEventsLogger.activateApp(mActivity.getApplication());

		// 初始化
		callbackManager = CallbackManager.Factory.create();

		// SDK login results reach loginCallback only through this manager, so onActivityResult
		// must forward to it.
		LoginManager.getInstance().registerCallback(callbackManager, loginCallback);

		initShare(mActivity, callbackManager);
	}

	private void initShare(Activity activity, CallbackManager callbackManager) {
		shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager, shareCallback);
	}

	/**
	 * With a usable cached token, the user lookup starts at once. Otherwise the login UI opens on
	 * the UI thread, and loginCallback continues the flow after login.
	 */
	private void getToken() {
		Log.d(TAG, "1. getToken");

		if (isHasToken()) {
			Log.d(TAG, "1. getToken cached");
			this.getUserInfoByToken();
		} else {
			this.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "1. getToken by logInWithPublishPermissions");
					LoginManager.getInstance().logInWithReadPermissions(mActivity,
							Arrays.asList("public_profile", "email"));
				}
			});
		}
	}

	private boolean isHasToken() {
		// Also stores the current token in mToken, which getUserInfoByToken uses next.
		mToken = AccessToken.getCurrentAccessToken();
		// 如果是登陆请求，如上已经有了token,对于facebook的缓存，只要token有效性时间内，就不用再向facebook服务器获取了
		// 因此这里直接在缓存里面获取token,直接执行下面的图表获取user信息流程
		// 如果针对分享，那么还要看当前的权限中是否有效，如无，则还需要重新登陆，最后再从facebook登陆界面返回了，才获取token,再
		// 执行图表获取user信息流程
		return mToken != null && !mToken.isExpired()
				&& (pendingAction == PendingAction.LOGIN || hasPublishPermission());
	}

	/**
	 * Reports a missing token. For FEED, the feed and invite callbacks both get -1; for any other
	 * action, the login callback gets -1 through notifyResult.
	 */
	private void handleTokenIsNull() {
		mLastUser = null;
		switch (pendingAction) {
			case FEED:
				if (mFeedCallback != null) {
					mFeedCallback.onFeedResult(-1);
				}
				if (mInviteCallback != null) {
					mInviteCallback.onInviteResut(-1);
				}
				break;
			default:
				this.notifyResult(null, -1);
				break;
		}
		Log.d(TAG, "2. getUserInfoByToken null");
	}

	private void getUserInfoByToken() {
		Log.d(TAG, "2. getUserInfoByToken");
		if (mToken == null) {
			handleTokenIsNull();
			return;
		}

		Log.d(TAG, "2. getUserInfoByToken token_for_business");

		// Asynchronous me request; its callback either dispatches on pendingAction or, for LOGIN
		// with no data, starts login again.
		GraphRequest.newMeRequest(mToken, new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject me, GraphResponse resr) {
				Log.d(TAG, "2. getUserInfoByToken requestme ok");

				// Cleared first, so an empty reply reaches the REQUEST and FEED handlers as a null
				// user, which they report as -1.
				mLastUser = null;
				if (me != null) {
					Log.d(TAG, "got user info:" + me.toString());
					mLastUser = new FbUserInfo();
					FbUserInfo.Name = me.optString("name");
					FbUserInfo.FbId = me.optString("id");
					handleUserInfoByPendingAction();
				} else {
					// For LOGIN, an empty reply starts a new login whose result comes back through
					// loginCallback.
					if (pendingAction == PendingAction.LOGIN) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.d(TAG, "1. getToken by logInWithPublishPermissions");
								LoginManager.getInstance().logInWithReadPermissions(mActivity,
										Arrays.asList("public_profile", "email"));
							}
						});
					} else {
						handleUserInfoByPendingAction();
					}
				}
			}
		}).executeAsync();
	}

	private void handleUserInfoByPendingAction() {
		Log.d(TAG, "3. handleUserInfoByPendingAction");

		// NONE and the two POST_ actions match no case, so no callback fires.
		switch (pendingAction) {
			case REQUEST:
				hanlderRequest(mLastUser);
				break;
			case FEED:
				handleFbShare(mLastUser);
				break;
			case LOGIN:
				getUserInfoAndNotify();
				break;
		}
	}

	// 获取token_for_business后通知登录结果
	private void getUserInfoAndNotify() {

		Bundle params = new Bundle();
		params.putString("fields", "token_for_business");
		// Uses the SDK's current token rather than mToken. On success the token_for_business field
		// goes into Btoken and notifyResult reports 0; an error response or a missing field
		// reports -1.
		new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/", params, HttpMethod.GET,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						Log.d(TAG, "response = " + response.toString());
						/* handle the result */
						if (null == response.getError()) {
							try {
								// Btoken is static, so this writes FbUserInfo.Btoken.
								mLastUser.Btoken = response.getJSONObject().getString("token_for_business");

								notifyResult(mLastUser, 0);
								Log.d(TAG, "mLastUser--------- = " + mLastUser.toString());
								Log.d(TAG, "mLastUser--------- = " + FbUserInfo.FbId);
							} catch (JSONException e) {
								e.printStackTrace();
								notifyResult(mLastUser, -1);
							}

						} else {
							notifyResult(mLastUser, -1);

						}
					}
				}).executeAsync();
	}

	private void handleFbShare(FbUserInfo mLastUser) {
		boolean canShow = ShareDialog.canShow(ShareLinkContent.class);
		// A missing user, missing feed data, or a link share the dialog cannot show ends the feed
		// with -1.
		if (mLastUser == null || mFeedInfo == null || !canShow) {
			if (mFeedCallback != null) {
				mFeedCallback.onFeedResult(-1);
			}
			Log.d(TAG, "feed failed. " + mLastUser + "/" + mFeedInfo + "/" + canShow);
			return;
		}

		if (ShareDialog.canShow(ShareLinkContent.class)) {

			Log.d(TAG, "feed can show now");
			// Builds a link share from the Url entry and shows it on the UI thread; the outcome
			// arrives in shareCallback.
			final ShareLinkContent.Builder cb = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(mFeedInfo.get("Url")));

			Log.d(TAG, " Url=" + mFeedInfo.get("Url"));

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					shareDialog.show(cb.build());
				}
			});

		}
	}

	private void hanlderRequest(FbUserInfo mLastUser) {
		if (mLastUser == null || mRequestInfo == null) {
			Log.d(TAG, "request failed");
			if (mInviteCallback != null) {
				mInviteCallback.onInviteResut(-1);
			}
			return;
		}

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "request dialog now");
				String to = mRequestInfo.get("ToIds");
				String actionType = mRequestInfo.get("ActionType");
				String objectId = mRequestInfo.get("ObjectId");
				GameRequestContent.Builder cb = new GameRequestContent.Builder();
				if (to != null) {
					cb.setTo(to);
				}
				if (actionType != null) {
					// "askfor" gives ASKFOR and "send" gives SEND. Any other non-null value sets
					// no action type, while null gives TURN.
					if (actionType.contentEquals("askfor")) {
						cb.setActionType(GameRequestContent.ActionType.ASKFOR);
					} else if (actionType.contentEquals("send")) {
						cb.setActionType(GameRequestContent.ActionType.SEND);
					}
				} else {
					cb.setActionType(GameRequestContent.ActionType.TURN);
				}
				if (objectId != null) {
					cb.setObjectId(objectId);
				}
				cb.setMessage(mRequestInfo.get("Message"));
			}
		});
	}

	public void login(boolean isSilent, LoginCallback cb) {
		Log.d(TAG, "login");
		// Setting LOGIN before getToken makes isHasToken accept any unexpired cached token without
		// the permission check.
		mLoginSilent = isSilent;
		mLoginCallback = cb;
		pendingAction = PendingAction.LOGIN;
		getToken();
	}

	public void request(final String message, final String toIds, InviteCallback cb) {
		Log.d(TAG, "message=" + message);
		mInviteCallback = cb;
		// The request data and pendingAction are set inside this runnable, so they take effect
		// only once it has run on the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRequestInfo = new HashMap<String, String>();
				mRequestInfo.put("Message", message);
				mRequestInfo.put("ToIds", toIds);
				pendingAction = PendingAction.REQUEST;
				getToken();
			}
		});
	}

	public void feed(final Map<String, String> contentMap, FeedCallback cb) {
		mFeedCallback = cb;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// contentMap is stored as passed, without a copy; it needs a Url entry for
				// handleFbShare.
				mFeedInfo = contentMap;
				pendingAction = PendingAction.FEED;
				getToken();
			}
		});
	}

	/**
	 * 截图分享
	 */
	public void sceenShotToShare(FeedCallback cb) {
		mFeedCallback = cb;
		// This path skips the token flow: the screenshot goes straight to the share dialog, and a
		// missing shot is reported as -4.
		Bitmap shot = scennShot();
		if (shot == null) {
			if (cb != null) {
				cb.onFeedResult(-4);
			}

			return;
		}
		fbShareImg(shot);
	}

	private Bitmap scennShot() {
		// No activity, or an activity that is finishing, yields null.
		if (mActivity == null || mActivity.isFinishing()) {
			return null;
		}
		// Captures the window's decor view through its drawing cache.
		View dView = mActivity.getWindow().getDecorView();
		dView.setDrawingCacheEnabled(true);
		dView.buildDrawingCache();
		return dView.getDrawingCache();
	}

	/**
	 * 发起FB分享
	 */
	private void fbShareImg(final Bitmap bitmap) {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		// uninstalled.
		if (!Fb.isFbExist(mActivity)) {
			if (mFeedCallback != null) {
				mFeedCallback.onFeedResult(-3);
			}

			return;
		}
		SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
		// If photo sharing cannot be shown, the feed callback gets -1.
		if (ShareDialog.canShow(SharePhotoContent.class)) {
			SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
			shareDialog.show(content);
		} else if (mFeedCallback != null) {
			mFeedCallback.onFeedResult(-1);
		}
	}

	/**
	 * 检测Facebook应用是否安装在手机上
	 */
	public static boolean isFbExist(Activity context) {
		return isAppExist(context, "com.facebook.katana");
	}

	/**
	 * 检测应用在手机上是否存在
	 */
	private static boolean isAppExist(Activity context, String app_PackageName) {
		boolean isExist = false;
		PackageManager pManager = context.getPackageManager();
		// Scans the whole installed-package list for an exact package-name match.
		List<PackageInfo> pinfos = pManager.getInstalledPackages(0);
		for (PackageInfo pInfo : pinfos) {
			if (app_PackageName.equals(pInfo.packageName)) {
				isExist = true;
			}
		}
		return isExist;
	}

	private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(final LoginResult loginResult) {
			// Success continues into getUserInfoByToken with the new token. Cancel and error go to
			// the activity with codes 1 and 2 instead of to the LoginCallback.
			mToken = loginResult.getAccessToken();
			Log.d(TAG, "onSuccess token:" + mToken);

			getUserInfoByToken();
		}

		@Override
		public void onCancel() {
			mActivity.FbloginGoBack(1, "", "", "");
		}

		@Override
		public void onError(FacebookException e) {
			Log.d(TAG, "onError:" + e.getLocalizedMessage());
			mActivity.FbloginGoBack(2, "", "", ""); //登录失败
		}
	};

	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		// Maps share outcomes to feed codes: 0 for success, -2 for cancel, -1 for error.
		@Override
		public void onCancel() {
			Log.d(TAG, "Canceled");
			if (mFeedCallback != null) {
				mFeedCallback.onFeedResult(-2);
			}
		}

		@Override
		public void onError(FacebookException error) {
			if (mFeedCallback != null) {
				mFeedCallback.onFeedResult(-1);
			}
			String errorMsg = error.toString();
			Log.d(TAG, String.format("Error: %s", errorMsg));
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			Log.d(TAG, "Success!" + result.getPostId());

			if (mFeedCallback != null) {
				mFeedCallback.onFeedResult(0);
			}

		}
	};

	public void onCreate(Bundle savedInstanceState) {
		// Restores pendingAction from the name saved by onSaveInstanceState; a missing or empty
		// name leaves it unchanged.
		if (savedInstanceState != null) {
			String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
			if (!TextUtils.isEmpty(name)) {
				try {
					pendingAction = PendingAction.valueOf(name);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult");
		// Before init there is no manager, so results are dropped. After init, the activity's
		// results must be passed here so login and share callbacks fire.
		if (callbackManager == null) {
			return;
		}
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onSaveInstanceState(Bundle bundle) {
		Log.d(TAG, "onSaveInstanceState");
		bundle.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
	}

	public void onDestroy() {
	}

	private void notifyResult(FbUserInfo user, int code) {
		Log.d(TAG, "notifyResult:" + code + " user:" + user);

		// A null user always reports -1, whatever code is passed; otherwise the given code is
		// forwarded. Either way, mLastUser becomes user.
		mLastUser = user;
		if (user == null) {
			if (mLoginCallback != null) {
				Log.d(TAG, "Notify OnLoginCallback.onLoginResult");
				mLoginCallback.onLoginResult(user, -1);
			}

			return;
		}
		Log.d(TAG,
				"Goet user.code:" + code + " user.name:" + FbUserInfo.Name);

		if (mLoginCallback != null) {
			Log.d(TAG, "Notify OnLoginCallback.onLoginResult");
			mLoginCallback.onLoginResult(user, code);
		}
	}

	/**
	 * 判断是否有分享权限
	 */
	private boolean hasPublishPermission() {
		// Reads the SDK's current token, not mToken, and passes when the granted permissions
		// include public_profile.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains("public_profile");
	}

	//fb logger function
	public void loggerLevel(int level) {
		// These logging methods pass mActivity as the context, so init or setActivity must come
		// first.
		FbAppEvent.loggerLevel(mActivity, level);
	}

	public void loggerTutorial() {
		FbAppEvent.loggerTutorial(mActivity);
	}

	public void logPurchase(double price, String currency) {
		FbAppEvent.logPurchase(mActivity, price, currency);
	}

	public void logEvent(String event) {
		FbAppEvent.logEvent(mActivity,event);
	}

	public void logEvent(String event,Bundle bundle) {
		Log.d("tag**","eventName---------"+event);
		FbAppEvent.logEvent(mActivity,event,bundle);
	}
}

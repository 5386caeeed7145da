// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): no dialog: what is shared is logged, and
// the share succeeds.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private static final String TAG = "ShareDialog";
    private static int posts;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        Log.i(TAG, "share link " + content.getContentUrl());
        shared();
    }

    public void show(SharePhotoContent content) {
        Log.i(TAG, "share photos " + content.getPhotos().size());
        shared();
    }

    private void shared() {
        if (callback != null) {
            callback.onSuccess(new Sharer.Result("post" + (++posts)));
        }
    }
}

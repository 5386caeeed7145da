// Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): there is no Play services error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public class GooglePlayServicesUtil {
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}

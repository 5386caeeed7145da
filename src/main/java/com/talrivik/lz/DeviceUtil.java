package com.talrivik.lz;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtil {

    public static String GetPhoneModel() {
        return Build.MODEL;
    }

    /** The app's version code, or 0 when the package can't be read. */
    public static int GetVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

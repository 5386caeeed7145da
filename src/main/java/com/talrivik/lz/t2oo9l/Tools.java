/*
 * Returns fixed event and key strings, each cached in a private static field that is set on the
 * first call and returned unchanged afterwards.
 */
package com.talrivik.lz.t2oo9l;

public class Tools {

    private static String KeLoading;

    private static String OpenApp;

    private static String AF_DEV_KEY;

    private static String AF_KeLoading;

    private static String AF_OpenApp;

    public static final String KeLoading() {
        // If two first calls run at once, each assigns the same literal, so every caller still
        // gets "KeLoading".
        if (KeLoading == null){
            KeLoading = "KeLoading";
        }
        return KeLoading;
    }

    public static final String OpenApp() {
        if (OpenApp == null){
            OpenApp = "OpenApp";
        }
        return OpenApp;
    }

    public static final String AF_DEV_KEY() {
        if (AF_DEV_KEY == null){
            AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
        }
        return AF_DEV_KEY;
    }

    /**
     * Holds "KeLoadi", which differs from KeLoading(), while AF_OpenApp() returns the same
     * "OpenApp" as OpenApp().
     */
    public static final String AF_KeLoading() {
        if (AF_KeLoading == null){
            AF_KeLoading = "KeLoadi";
        }
        return AF_KeLoading;
    }

    public static final String AF_OpenApp() {
        if (AF_OpenApp == null){
            AF_OpenApp = "OpenApp";
        }
        return AF_OpenApp;
    }
}

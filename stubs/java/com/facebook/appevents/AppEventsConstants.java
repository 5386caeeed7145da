// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): app event names.
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
    public static final String EVENT_NAME_COMPLETED_TUTORIAL = "fb_mobile_tutorial_completion";
    public static final String EVENT_PARAM_LEVEL = "fb_level";
}

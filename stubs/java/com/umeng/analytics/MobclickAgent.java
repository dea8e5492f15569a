/* Stand-in for Umeng's analytics agent, which is not served: only the calls that the app makes, and they send nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

// Stand-in for the channel SDK's log helper: writes to the Android log under the tag "QYSDK".
package com.pgame.sdkall.utils;

import android.util.Log;

public class LogUtil {
    public static void log(String message) {
        Log.d("QYSDK", message);
    }
}

// Stand-in for Unity's player (the engine is not rebuilt): a message to a game object's method is
// written to the Android log, tagged "object.method", where a run can read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(object + "." + method, message);
    }
}

// Stand-in for vivo's ad SDK, which no registry serves: only what this project calls.
package com.vivo.mobilead.util;

import android.util.Log;

public class VADLog {

    private static boolean full = false;

    public static void fullLog(boolean on) {
        full = on;
    }

    public static void d(String msg) {
        if (full) {
            Log.d("VADLog", msg);
        }
    }
}

// Stand-in for the two-level logger the code calls as b_2.a (debug) and b_2.b (error), through
// android.util.Log.
package b.b.a;

import android.util.Log;

public class b_2 {
    private static final String TAG = "jjb";

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void b(String msg) {
        Log.e(TAG, msg);
    }
}

// Stand-in for the Butter Knife runtime's DebouncingOnClickListener: lets one click through per
// main-loop frame, so a double tap does not run a handler twice.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Runnable ENABLE = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };
    private static boolean enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            MAIN.post(ENABLE);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}

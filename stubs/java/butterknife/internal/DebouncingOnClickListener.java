/*
 * Stand-in for butterknife.internal.DebouncingOnClickListener, which ButterKnife 4.0.1 lacks: a
 * click listener that drops further clicks until the main thread has run once more.
 */
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Clicks are dropped while this marker still waits in the main thread's queue.
     */
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public final void onClick(View v) {
        if (!MAIN.hasCallbacks(ENABLE_AGAIN)) {
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}

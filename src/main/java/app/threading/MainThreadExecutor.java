/*
 * Adapts two kinds of target to Executor: a z2_2 built from a Looper (the one passed in, or the
 * main looper) or a wrapped ExecutorService. Each constructor sets kind and target together, and
 * execute switches on kind to cast target back to the matching type.
 */
package app.threading;

import android.os.Looper;

import androidx.appcompat.app.r0_2;

import com.google.android.gms.internal.cast.z2_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements Executor {
    // kind 0 and 2 post to a handler, kind 1 delegates to a wrapped executor
    public final Object target;
    public final int kind;

    public MainThreadExecutor(Looper looper) {
        kind = 0;
        target = new z2_2(looper, 2);
    }

    public MainThreadExecutor() {
        kind = 2;
        z2_2 handler = new z2_2(Looper.getMainLooper());
        Looper looper = Looper.getMainLooper();
        target = handler;
    }

    public MainThreadExecutor(ExecutorService executorService) {
        kind = 1;
        target = executorService;
    }

    @Override
    public void execute(final Runnable r) {
        switch (kind) {
            case 0:
            case 2:
                ((z2_2) target).post(r);
                return;
            // Only kind 1 reaches here; the task is handed to the executor inside an r0_2 built
            // with argument 4.
            default:
                ((Executor) target).execute(new r0_2(r, 4));
        }
    }
}

/*
 * Lazily builds one shared n_2 instance under a lock on the singleton, then returns that same
 * instance on every later call.
 */
package app.attribution;

import android.content.Context;

import c1.n_2;

public final class SingletonCache {
    public static final SingletonCache INSTANCE = new SingletonCache();
    public n_2 cache = null;

    public static n_2 getCache(Context context) {
        n_2 result;
        synchronized (INSTANCE) {
            if (INSTANCE.cache == null) {
                // Uses the application context when it exists so the cached object keeps the
                // application-wide context rather than whatever context the first caller passed;
                // falls back to the given context when that is null.
                INSTANCE.cache = new n_2(context.getApplicationContext() != null ? context.getApplicationContext() : context, 1);
            }
            result = INSTANCE.cache;
        }
        return result;
    }
}

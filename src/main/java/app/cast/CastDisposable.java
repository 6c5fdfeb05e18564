/*
 * Compose DisposableEffect cleanup whose kind picks what to tear down. Kind 0 treats the target as
 * a CastController and unregisters its media router callback, its session listener, and the remote
 * media callback on the current Cast session. Every other kind treats the target as an
 * OnBackPressedCallback and removes it.
 */
package app.cast;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.runtime.DisposableEffectResult;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

public final class CastDisposable implements DisposableEffectResult {
    /**
     * 0 selects CastController teardown; any other value, including negatives, selects back-press
     * callback removal.
     */
    public final int kind;
    public final Object target;

    public CastDisposable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        switch (this.kind) {
            case 0:
                CastController castController = (CastController) this.target;
                // Throws NullPointerException before the try if the target is null, so that case
                // is not swallowed.
                castController.getClass();
                // Any exception here is swallowed so disposal never throws, but a failure partway
                // leaves the later unregistration steps undone.
                try {
                    castController.mediaRouter.removeCallback(castController.routerCallback);
                    CastContext castContext = castController.castContext;
                    if (castContext != null) {
                        SessionManager sessionManager = castContext.getSessionManager();
                        if (sessionManager != null) {
                            sessionManager.removeSessionManagerListener(castController.sessionListener, CastSession.class);
                            // The media callback is removed only from the session that is current
                            // at dispose time; with no session or no remote media client, this
                            // step is skipped.
                            CastSession session = sessionManager.getCurrentCastSession();
                            if (session != null && session.getRemoteMediaClient() != null) session.getRemoteMediaClient().unregisterCallback(castController.remoteMediaCallback);
                        }
                    }
                    break;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                ((OnBackPressedCallback) this.target).remove();
                break;
            default:
                ((OnBackPressedCallback) this.target).remove();
                break;
        }
    }
}

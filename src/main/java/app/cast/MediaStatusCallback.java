/*
 * On each remote media status update, works out whether the Cast device is playing and writes the
 * answer into the controller's isPlaying state. The lookup goes from castContext to the session
 * manager, the current session and then the remote media client, and a null at any step yields
 * false.
 */
package app.cast;

import androidx.compose.runtime.MutableState;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class MediaStatusCallback extends RemoteMediaClient.Callback {
    public final CastController controller;

    public MediaStatusCallback(CastController castController) {
        this.controller = castController;
    }

    @Override // com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback
    public final void onStatusUpdated() {
        boolean playing;
        CastContext castContext = this.controller.castContext;
        // Stays null unless every step of the chain is present.
        RemoteMediaClient remoteMediaClient = null;
        if (castContext != null) {
            SessionManager sessionManager = castContext.getSessionManager();
            if (sessionManager != null) {
                CastSession currentCastSession = sessionManager.getCurrentCastSession();
                if (currentCastSession != null) {
                    remoteMediaClient = currentCastSession.getRemoteMediaClient();
                }
            }
        }
        MutableState mutableState = this.controller.isPlaying;
        // isPlaying is asked only when a client exists, so a missing session reports not playing
        // instead of throwing.
        if (remoteMediaClient != null && remoteMediaClient.isPlaying()) {
            playing = true;
        } else {
            playing = false;
        }
        mutableState.setValue(Boolean.valueOf(playing));
    }
}

/*
 * Play/pause toggle for the Cast panel. Built with playing true, it pauses the Cast device's
 * remote media client and the local Player; otherwise it plays both. The flag is fixed at
 * construction, so the caller must build a new action for each state. Remote calls go from
 * castContext through the session manager and the current session to the remote media client, and
 * they skip silently at any null step.
 */
package app.cast;

import androidx.media3.common.Player;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayPauseAction implements Function0 {
    public final boolean playing;
    public final CastController controller;
    public final Player player;

    public PlayPauseAction(boolean playing, CastController castController, Player player) {
        this.playing = playing;
        this.controller = castController;
        this.player = player;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Player player = this.player;
        // True selects the pause branch.
        if (this.playing) {
            CastController castController = this.controller;
            // Throws NullPointerException before the try if the controller is null.
            castController.getClass();
            try {
                CastContext castContext = castController.castContext;
                if (castContext != null) {
                    SessionManager sessionManager = castContext.getSessionManager();
                    if (sessionManager != null) {
                        CastSession currentCastSession = sessionManager.getCurrentCastSession();
                        if (currentCastSession != null) {
                            RemoteMediaClient remoteMediaClient = currentCastSession.getRemoteMediaClient();
                            if (remoteMediaClient != null) {
                                remoteMediaClient.pause();
                            }
                        }
                    }
                }
                // Set to false even when there is no session, because it follows the null checks;
                // it is skipped only if an earlier call throws.
                castController.isPlaying.setValue(Boolean.FALSE);
            } catch (Exception ignored) {
            }
            // Runs outside the try, so the local player is paused even when the remote calls fail;
            // a null player is skipped.
            if (player != null) {
                player.pause();
            }
        } else {
            CastController castController2 = this.controller;
            castController2.getClass();
            try {
                CastContext castContext2 = castController2.castContext;
                if (castContext2 != null) {
                    SessionManager sessionManager2 = castContext2.getSessionManager();
                    if (sessionManager2 != null) {
                        CastSession currentCastSession2 = sessionManager2.getCurrentCastSession();
                        if (currentCastSession2 != null) {
                            RemoteMediaClient remoteMediaClient2 = currentCastSession2.getRemoteMediaClient();
                            if (remoteMediaClient2 != null) {
                                remoteMediaClient2.play();
                            }
                        }
                    }
                }
                // Mirrors the pause branch: set to true whenever the chain finishes without an
                // exception.
                castController2.isPlaying.setValue(Boolean.TRUE);
            } catch (Exception ignored) {
            }
            // Runs regardless of the remote outcome; a null player is skipped.
            if (player != null) {
                player.play();
            }
        }
        return Unit.INSTANCE;
    }
}

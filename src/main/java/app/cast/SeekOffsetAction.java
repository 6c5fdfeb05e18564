/*
 * Skip actions for the Cast panel: kind 0 rewinds 10 seconds and any other kind jumps ahead 30
 * seconds, applied both to the Cast device's remote media client and to the local Player. The
 * remote target comes from the client's approximate stream position, while the local player seeks
 * from its own current position, so the two can land at different points. Remote access goes from
 * castContext through the session manager and the current session to the remote media client, and
 * a null at any step skips that access.
 */
package app.cast;

import androidx.media3.common.Player;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeekOffsetAction implements Function0 {
    /**
     * 0 selects the 10-second rewind; every other value selects the 30-second forward skip.
     */
    public final int kind;
    public final CastController controller;
    public final Player player;

    public SeekOffsetAction(CastController castController, Player player, int kind) {
        this.kind = kind;
        this.controller = castController;
        this.player = player;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Rewind by 10 seconds on the TV and on the local player
                CastController castController = this.controller;
                CastContext castContext = castController.castContext;
                // Lower bound used for the local player's rewind target.
                long minPosition = 0;
                // Stays 0 when there is no session or client, so the remote target then clamps to
                // 0.
                long approximateStreamPosition = 0;
                if (castContext != null) {
                    SessionManager sessionManager = castContext.getSessionManager();
                    if (sessionManager != null) {
                        CastSession currentCastSession = sessionManager.getCurrentCastSession();
                        if (currentCastSession != null) {
                            RemoteMediaClient remoteMediaClient = currentCastSession.getRemoteMediaClient();
                            if (remoteMediaClient != null) {
                                // This read is outside any try, so an exception here propagates
                                // out of invoke.
                                approximateStreamPosition = remoteMediaClient.getApproximateStreamPosition();
                            }
                        }
                    }
                }
                // Example: position 25000 ms gives 15000; position 4000 gives -6000, which is
                // clamped to 0 below.
                long rewindTarget = approximateStreamPosition - 10000;
                if (rewindTarget < 0) {
                    rewindTarget = 0;
                }
                // Remote seek exceptions are swallowed so the local player still rewinds.
                try {
                    // The chain is looked up again instead of reusing the client found above, so a
                    // session that ended in between is skipped.
                    CastContext castContext2 = castController.castContext;
                    if (castContext2 != null) {
                        SessionManager sessionManager2 = castContext2.getSessionManager();
                        if (sessionManager2 != null) {
                            CastSession currentCastSession2 = sessionManager2.getCurrentCastSession();
                            if (currentCastSession2 != null) {
                                RemoteMediaClient remoteMediaClient2 = currentCastSession2.getRemoteMediaClient();
                                if (remoteMediaClient2 != null) {
                                    remoteMediaClient2.seek(rewindTarget);
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                Player player = this.player;
                if (player != null) {
                    // Example: local position 7000 ms gives -3000, so the player seeks to 0; 12000
                    // gives 2000.
                    long currentPosition = player.getCurrentPosition() - 10000;
                    player.seekTo(currentPosition >= 0 ? currentPosition : minPosition);
                }
                return Unit.INSTANCE;
            default:
                // Skip forward by 30 seconds, capped at the stream duration on the TV
                CastController castController2 = this.controller;
                // Both variables read the same field: the first serves the position read, and the
                // second serves the duration read and the seek.
                CastContext castContext3 = castController2.castContext;
                CastContext castContext4 = castController2.castContext;
                // Stays 0 when unknown, which below means there is no upper bound.
                long streamDuration = 0;
                long approximateStreamPosition2 = 0;
                if (castContext3 != null) {
                    SessionManager sessionManager3 = castContext3.getSessionManager();
                    if (sessionManager3 != null) {
                        CastSession currentCastSession3 = sessionManager3.getCurrentCastSession();
                        if (currentCastSession3 != null) {
                            RemoteMediaClient remoteMediaClient3 = currentCastSession3.getRemoteMediaClient();
                            if (remoteMediaClient3 != null) {
                                approximateStreamPosition2 = remoteMediaClient3.getApproximateStreamPosition();
                            }
                        }
                    }
                }
                if (castContext4 != null) {
                    SessionManager sessionManager4 = castContext4.getSessionManager();
                    if (sessionManager4 != null) {
                        CastSession currentCastSession4 = sessionManager4.getCurrentCastSession();
                        if (currentCastSession4 != null) {
                            RemoteMediaClient remoteMediaClient4 = currentCastSession4.getRemoteMediaClient();
                            if (remoteMediaClient4 != null) {
                                streamDuration = remoteMediaClient4.getStreamDuration();
                            }
                        }
                    }
                }
                // Example: position 50000 ms gives 80000; with duration 70000 it is capped to
                // 70000, and with duration 0 it stays 80000.
                long forwardTarget = approximateStreamPosition2 + 30000;
                // Capping applies only when a positive duration is known.
                if (streamDuration > 0) {
                    if (forwardTarget > streamDuration) {
                        forwardTarget = streamDuration;
                    }
                }
                // A null context skips the remote seek entirely; exceptions inside are swallowed
                // so the local seek still happens.
                if (castContext4 != null) {
                    try {
                        SessionManager sessionManager5 = castContext4.getSessionManager();
                        if (sessionManager5 != null) {
                            CastSession currentCastSession5 = sessionManager5.getCurrentCastSession();
                            if (currentCastSession5 != null) {
                                RemoteMediaClient remoteMediaClient5 = currentCastSession5.getRemoteMediaClient();
                                if (remoteMediaClient5 != null) {
                                    remoteMediaClient5.seek(forwardTarget);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                Player player2 = this.player;
                if (player2 != null) {
                    // Adds 30000 ms to the local player's own position, independent of the remote
                    // duration; e.g. 10000 becomes 40000.
                    player2.seekTo(player2.getCurrentPosition() + 30000);
                }
                return Unit.INSTANCE;
        }
    }
}

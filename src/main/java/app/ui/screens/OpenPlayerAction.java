/*
 * Click handler that opens the player for one episode of a TmdbMediaItem, using the context,
 * episode and player-index state captured when it is built.
 */
package app.ui.screens;

import android.content.Context;

import androidx.appcompat.app.PlayerLauncher;
import androidx.compose.runtime.MutableIntState;

import dev.pulsetune.cinema.player.CinemaPlayerActivity;

import functions.ClickAction;
import lang.UnitValue;
import app.tmdb.TmdbEpisode;
import app.tmdb.TmdbMediaItem;

public final class OpenPlayerAction implements ClickAction {
    public final Context context;
    public final TmdbMediaItem item;
    public final MutableIntState playerIndex;
    public final TmdbEpisode seasonItem;

    public OpenPlayerAction(Context context, TmdbMediaItem tmdbMediaItem, TmdbEpisode tmdbEpisode, MutableIntState mutableIntState) {
        this.context = context;
        this.item = tmdbMediaItem;
        this.seasonItem = tmdbEpisode;
        this.playerIndex = mutableIntState;
    }

    @Override
    public final Object invoke() {
        int requestCode = CinemaPlayerActivity.requestCode;
        TmdbMediaItem tmdbMediaItem = this.item;
        // playerIndex is read here, at click time, so the launch uses the index current when the
        // user taps rather than when this handler was built; the episode number comes from
        // seasonItem and the title from getDisplayTitle.
        PlayerLauncher.start(this.context, tmdbMediaItem.id, tmdbMediaItem.getDisplayTitle(), true, this.playerIndex.getIntValue(), this.seasonItem.episodeNumber, tmdbMediaItem.posterPath, 128);
        return UnitValue.INSTANCE;
    }
}

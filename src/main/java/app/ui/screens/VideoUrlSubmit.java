/*
 * Click handler that checks a user-entered video URL and, if it passes, saves it as the custom
 * stream for the media item and starts a download of it. The URL, loading and error states are
 * shared with the Compose screen that built it.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.cinema.data.DownloadManager;
import functions.ClickAction;
import lang.UnitValue;
import app.tmdb.TmdbMediaItem;
import stream.StreamLauncherKt;
import text.StringChecks;
import text.StringOps;

public final class VideoUrlSubmit implements ClickAction {
    public final Context context;
    public final TmdbMediaItem item;
    public final MutableIntState playerIndex;
    public final MutableState loading;
    public final MutableState errorMessage;
    public final MutableState urlText;

    public VideoUrlSubmit(Context context, TmdbMediaItem tmdbMediaItem, MutableState mutableState, MutableIntState mutableIntState, MutableState mutableState2, MutableState mutableState3) {
        this.context = context;
        this.item = tmdbMediaItem;
        this.urlText = mutableState;
        this.playerIndex = mutableIntState;
        this.loading = mutableState2;
        this.errorMessage = mutableState3;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.urlText;
        String strTrim = StringOps.trim((String) mutableState.getValue()).toString();
        if (StringChecks.startsWith(strTrim, "https://", true) && StringOps.endsWith(strTrim, ".mp4", true)) {
            TmdbMediaItem tmdbMediaItem = this.item;
            long j = tmdbMediaItem.id;
            boolean zIsTvShow = tmdbMediaItem.isTvShow();
            MutableIntState mutableIntState = this.playerIndex;
            int intValue = mutableIntState.getIntValue();
            StreamLauncherKt.saveCustomStream(this.context, j, zIsTvShow, intValue, 1, strTrim);
            // The stream is saved before the download starts, and loading is cleared only on this
            // path; the error branch leaves loading as it was.
            DownloadManager.INSTANCE.startDownload(this.context, tmdbMediaItem.id, tmdbMediaItem.getDisplayTitle(), strTrim, tmdbMediaItem.isTvShow(), mutableIntState.getIntValue(), tmdbMediaItem.posterPath, tmdbMediaItem.backdropPath);
            this.loading.setValue(Boolean.FALSE);
        } else {
            this.errorMessage.setValue("Please enter a valid HTTPS .mp4 direct video URL.");
        }
        return UnitValue.INSTANCE;
    }
}

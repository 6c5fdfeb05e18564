package app.tmdb;

import serialization.TypeSerializer;

public final class ImageSerializerHolder {
    /**
     * Returns the shared TmdbSeasonSummarySerializer instance to whoever asks this holder.
     */
    public final TypeSerializer serializer() {
        return TmdbSeasonSummarySerializer.INSTANCE;
    }
}

package app.tmdb;

import serialization.TypeSerializer;

public final class SeasonSerializerHolder {
    /**
     * Returns the shared TmdbResponseSerializer instance to whoever asks this holder.
     */
    public final TypeSerializer serializer() {
        return TmdbResponseSerializer.INSTANCE;
    }
}

package app.tmdb;

import serialization.TypeSerializer;

public final class CastSerializerHolder {
    /**
     * Returns the shared TmdbGenreSerializer instance to whoever asks this holder.
     */
    public final TypeSerializer serializer() {
        return TmdbGenreSerializer.INSTANCE;
    }
}

package app.tmdb;

import serialization.TypeSerializer;

public final class VideoSerializerHolder {
    /**
     * Returns the shared TmdbSeasonDetailsSerializer instance to whoever asks this holder.
     */
    public final TypeSerializer serializer() {
        return TmdbSeasonDetailsSerializer.INSTANCE;
    }
}

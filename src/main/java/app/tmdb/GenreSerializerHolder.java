package app.tmdb;

import serialization.TypeSerializer;

public final class GenreSerializerHolder {
    /**
     * Returns the shared TmdbEpisodeSerializer instance to whoever asks this holder.
     */
    public final TypeSerializer serializer() {
        return TmdbEpisodeSerializer.INSTANCE;
    }
}

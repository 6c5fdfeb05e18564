package app.tmdb;

import serialization.TypeSerializer;

public final class ProfileSerializerHolder {
    /**
     * Returns the shared TmdbMediaItemSerializer instance to whoever asks this holder.
     */
    public final TypeSerializer serializer() {
        return TmdbMediaItemSerializer.INSTANCE;
    }
}

/*
 * Returns the shared TmdbEpisodeSerializer.INSTANCE from serializer(); it keeps no state of its
 * own.
 */
package app.tmdb;

import kotlinx.serialization.KSerializer;

public final class GenreSerializerHolder {
    public final KSerializer serializer() {
        return TmdbEpisodeSerializer.INSTANCE;
    }
}

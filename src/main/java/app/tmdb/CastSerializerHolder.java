/*
 * Returns the shared TmdbGenreSerializer.INSTANCE from serializer(); it keeps no state of its own.
 */
package app.tmdb;

import kotlinx.serialization.KSerializer;

public final class CastSerializerHolder {
    public final KSerializer serializer() {
        return TmdbGenreSerializer.INSTANCE;
    }
}

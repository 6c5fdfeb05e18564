/*
 * Returns the shared TmdbResponseSerializer.INSTANCE from serializer(); it keeps no state of its
 * own.
 */
package app.tmdb;

import kotlinx.serialization.KSerializer;

public final class SeasonSerializerHolder {
    public final KSerializer serializer() {
        return TmdbResponseSerializer.INSTANCE;
    }
}

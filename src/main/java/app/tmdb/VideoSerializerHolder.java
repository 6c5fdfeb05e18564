/*
 * Returns the shared TmdbSeasonDetailsSerializer.INSTANCE from serializer(); it keeps no state of
 * its own.
 */
package app.tmdb;

import kotlinx.serialization.KSerializer;

public final class VideoSerializerHolder {
    public final KSerializer serializer() {
        return TmdbSeasonDetailsSerializer.INSTANCE;
    }
}

/*
 * Returns the shared TmdbSeasonSummarySerializer.INSTANCE from serializer(); it keeps no state of
 * its own.
 */
package app.tmdb;

import kotlinx.serialization.KSerializer;

public final class ImageSerializerHolder {
    public final KSerializer serializer() {
        return TmdbSeasonSummarySerializer.INSTANCE;
    }
}

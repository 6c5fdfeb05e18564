/*
 * Returns the shared TmdbMediaItemSerializer.INSTANCE from serializer(); it keeps no state of its
 * own.
 */
package app.tmdb;

import kotlinx.serialization.KSerializer;

public final class ProfileSerializerHolder {
    public final KSerializer serializer() {
        return TmdbMediaItemSerializer.INSTANCE;
    }
}

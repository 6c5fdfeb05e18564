/*
 * Wraps one Android AttributionSource in a holder whose single final field exposes it.
 */
package app.attribution;

import android.content.AttributionSource;

public final class AttributionSourceHolder {
    public final AttributionSource source;

    public AttributionSourceHolder(AttributionSource attributionSource) {
        this.source = attributionSource;
    }
}

/*
 * Declares the CLIENT_TELEMETRY type and allTypes, an array holding only that type.
 */
package ipc.binder;

import features.TelemetryType;

public abstract class TelemetryTypes {
    public static final TelemetryType clientTelemetry = new TelemetryType("CLIENT_TELEMETRY", -1, 1L, false);

    public static final TelemetryType[] allTypes = {TelemetryTypes.clientTelemetry};
}

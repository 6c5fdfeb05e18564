/*
 * Abstract common base for progressions, iterable and tagged with MappedMarker.
 */
package app.ranges;

import markers.MappedMarker;

public abstract class ProgressionBase implements Iterable, MappedMarker {
}

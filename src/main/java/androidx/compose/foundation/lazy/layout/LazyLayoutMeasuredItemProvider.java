/*
 * Caches the placeables measured for each item index, so later requests for the same index reuse
 * the stored list instead of composing and measuring again. Subclasses implement
 * getAndMeasure__hBUhpc to produce a measured item for an index. getPlaceables_3p2s80s composes
 * the item's measurables through the scope, measures each one in order and stores the list under
 * the index.
 */
package androidx.compose.foundation.lazy.layout;

import helpers.ComposeNodeHelper;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.List;

import collection.IntKeyMap;
import collection.IntKeyMaps;

public abstract class LazyLayoutMeasuredItemProvider<T extends LazyLayoutMeasuredItem> {
    public static final int $stable = 8;
    /**
     * Maps an item index to the list of placeables measured for it; getPlaceables_3p2s80s fills it
     * and reads it back.
     */
    private final IntKeyMap placeablesCache;

    public LazyLayoutMeasuredItemProvider() {
        IntKeyMap emptyMap = IntKeyMaps.EMPTY;
        placeablesCache = new IntKeyMap();
    }

    public abstract T getAndMeasure__hBUhpc(int index, int first, int second, long constraints);

    public final List<Placeable> getPlaceables_3p2s80s(LazyLayoutMeasureScope scope, int index, long constraints) {
        // A cache hit returns the stored list whatever constraints are passed now, so a second
        // call for the same index with different constraints gets the earlier measurement.
        List<Placeable> cached = (List<Placeable>) this.placeablesCache.get(index);
        if (cached != null) {
            return cached;
        }
        List<Measurable> measurables = scope.compose(index);
        int size = measurables.size();
        // Sized to the number of measurables; if the item composes to nothing, the empty list is
        // still cached and returned, and being non-null it counts as a hit next time.
        ArrayList<Placeable> placeables = new ArrayList<>(size);
        // The helper measures the item into the list and returns the next position to visit.
        for (int position = 0; position < size; position = ComposeNodeHelper.measureAndAdd(measurables.get(position), constraints, placeables, position, 1)) {
        }
        // Stored before returning, so a later call for index 3, for example, skips both compose
        // and measure.
        this.placeablesCache.set(index, placeables);
        return placeables;
    }
}

/*
 * An inclusive float interval with value equality. Every empty interval counts as equal to every
 * other empty one, and hashCode gives all of them the same value.
 */
package app.ranges;

public final class FloatClosedRange implements ClosedRange {
    public final float endInclusive;
    public final float start;

    public FloatClosedRange(float f, float f2) {
        this.start = f;
        this.endInclusive = f2;
    }

    public final boolean isEmptyRange() {
        boolean z;
        float f = this.start;
        float f2 = this.endInclusive;
        // The range is empty when start <= endInclusive fails. That happens for 2.0..1.0, and also
        // whenever either end is NaN, because every comparison with NaN is false.
        if (f <= f2) {
            z = true;
        } else {
            z = false;
        }
        return !z;
    }

    public final boolean lessThanOrEqual(Comparable comparable, Comparable comparable2) {
        // Both arguments must be Number instances, or the cast throws ClassCastException. They are
        // compared as floats.
        return ((Number) comparable).floatValue() <= ((Number) comparable2).floatValue();
    }

    public final boolean equals(Object obj) {
        if (obj instanceof FloatClosedRange) {
            // Any two empty ranges are equal regardless of their ends, so 2.0..1.0 equals
            // 5.0..3.0.
            if (isEmptyRange() && ((FloatClosedRange) obj).isEmptyRange()) {
                return true;
            }
            FloatClosedRange floatClosedRange = (FloatClosedRange) obj;
            if (this.start == floatClosedRange.start && this.endInclusive == floatClosedRange.endInclusive) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        if (isEmptyRange()) {
            // Every empty range hashes to -1, which keeps hashCode consistent with equals treating
            // all empty ranges as equal.
            return -1;
        }
        return Float.hashCode(this.endInclusive) + ((Float.hashCode(this.start) * 31) + 0);
    }

    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }
}

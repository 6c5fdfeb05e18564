/*
 * An inclusive int interval built on IntProgression. Its emptiness, equality and hash look only at
 * start and endInclusive, not at the step.
 */
package app.ranges;

public final class IntRange extends IntProgression {
    /**
     * 1..0 with step 1. Its start is past its end, so it is empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public final boolean containsValue(int i) {
        // Both ends are inclusive: 2..5 contains 2 and 5 but not 6.
        if (this.start <= i && i <= this.endInclusive) {
            return true;
        }
        return false;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Empty ranges are all equal, so 3..1 equals EMPTY.
            if (isEmpty() && ((IntRange) obj).isEmpty()) {
                return true;
            }
            IntRange intRange = (IntRange) obj;
            if (this.start == intRange.start && this.endInclusive == intRange.endInclusive) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Example: 2..5 hashes to 2*31+5 = 67. Empty ranges use -1 instead, to match equals.
        return (this.start * 31) + this.endInclusive;
    }

    @Override
    public final boolean isEmpty() {
        if (this.start > this.endInclusive) {
            return true;
        }
        return false;
    }

    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }

    public IntRange(int startInclusive, int endInclusive, int i) {
        super(startInclusive, endInclusive, i);
    }
}

/*
 * Walks an arithmetic sequence from a first value to finalElement by a fixed step. hasNext reports
 * a flag, and nextInt clears it once the final element has been returned.
 */
package app.ranges;

import iterators.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    public final int finalElement;
    public boolean nextAvailable;
    public int nextValue;
    public final int step;

    /**
     * Arguments are first, last and step. With a positive step the sequence has elements only if
     * first <= last, and with a negative step only if first >= last. When it is empty, nextValue
     * is set to finalElement.
     */
    public IntRangeIterator(int i, int i2, int i3) {
        boolean z;
        this.step = i3;
        this.finalElement = i2;
        if (i3 > 0) {
            if (i <= i2) {
                z = true;
            } else {
                z = false;
            }
        } else if (i < i2) {
            z = false;
        } else {
            z = true;
        }
        this.nextAvailable = z;
        if (!z) {
            i = i2;
        }
        this.nextValue = i;
    }

    @Override
    public final boolean hasNext() {
        return this.nextAvailable;
    }

    @Override
    public final int nextInt() {
        int i = this.nextValue;
        // Iteration ends only when nextValue equals finalElement exactly, so finalElement must be
        // reachable from the first value by whole steps. Example: 5,1,-2 yields 5, 3, 1.
        if (i != this.finalElement) {
            this.nextValue = this.step + i;
        } else if (this.nextAvailable) {
            this.nextAvailable = false;
        } else {
            // Reached on an empty sequence, or after finalElement has been returned. Example:
            // 3,1,1 starts with nextValue 1 and the flag false, so the first call throws.
            throw new NoSuchElementException();
        }
        return i;
    }
}

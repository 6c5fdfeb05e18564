/*
 * Click handlers that update one shared MutableIntState: variant 0 adds one to it, and any other
 * variant steps it through a fixed cycle of values.
 */
package app.player.ui;

import androidx.compose.runtime.MutableIntState;

import a6.a_2;
import l5.y_2;

public final class CounterAction implements a_2 {
    public final int variant;
    public final MutableIntState $counter;

    public CounterAction(MutableIntState $counter, int variant) {
        this.variant = variant;
        this.$counter = $counter;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MutableIntState counter = this.$counter;
                // This is plain int addition, so a press at Integer.MAX_VALUE wraps the value to
                // Integer.MIN_VALUE.
                counter.setIntValue(counter.getIntValue() + 1);
                break;
            default:
                MutableIntState currentState = this.$counter;
                int nextValue;
                // Cycles 0 -> 4 -> 3 -> 0
                switch (currentState.getIntValue()) {
                    case 0:
                        nextValue = 4;
                        break;
                    case 4:
                        nextValue = 3;
                        break;
                    // Any value outside the cycle, such as 1 or 7, resets to 0 and rejoins the
                    // cycle from there.
                    default:
                        nextValue = 0;
                        break;
                }
                currentState.setIntValue(nextValue);
                break;
        }
        return y_2.a;
    }
}

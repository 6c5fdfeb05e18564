/*
 * Click handler that writes a fixed season number into a shared int state, so each button in a row
 * of seasons can select its own season.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableIntState;

import functions.ClickAction;
import lang.UnitValue;

public final class SeasonSelect implements ClickAction {
    public final int season;
    public final MutableIntState selectedSeason;

    public SeasonSelect(MutableIntState mutableIntState, int i) {
        this.season = i;
        this.selectedSeason = mutableIntState;
    }

    @Override
    public final Object invoke() {
        this.selectedSeason.setIntValue(this.season);
        return UnitValue.INSTANCE;
    }
}

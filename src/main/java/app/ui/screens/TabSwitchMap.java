/*
 * Fills the table once at class load, so later switches only index into it instead of comparing
 * enum values.
 */
package app.ui.screens;

// Ordinal-to-case table for switches over HomeCategory
public abstract class TabSwitchMap {
    public static final int[] $SwitchMap$screens$HomeCategory;

    static {
        // The array length equals the enum's value count, and any entry never written stays 0.
        int[] map = new int[HomeCategory.values().length];
        // Each entry is set inside its own try, so a NoSuchFieldError leaves only that slot at 0;
        // ordinal 0 maps to case 8 and ordinals 1 to 7 map to themselves, e.g. map[3] is 3.
        try {
            HomeCategory category = HomeCategory.FOR_YOU;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            HomeCategory category = HomeCategory.FOR_YOU;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            HomeCategory category = HomeCategory.FOR_YOU;
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            HomeCategory category = HomeCategory.FOR_YOU;
            map[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            HomeCategory category = HomeCategory.FOR_YOU;
            map[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            HomeCategory category = HomeCategory.FOR_YOU;
            map[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            HomeCategory category = HomeCategory.FOR_YOU;
            map[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            HomeCategory category = HomeCategory.FOR_YOU;
            map[0] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$screens$HomeCategory = map;
    }
}

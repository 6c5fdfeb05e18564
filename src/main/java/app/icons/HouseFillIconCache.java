/*
 * Keeps one public static ImageVector that any caller may read or replace.
 */
package app.icons;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class HouseFillIconCache {
    // Cached vector icon
    public static ImageVector cached;
}

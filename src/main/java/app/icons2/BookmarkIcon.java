/*
 * FloatingGlassNavBar keeps its outline bookmark vector in cachedIcon after building it.
 */
package app.icons2;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Static ImageVector slot shared by all callers; it is null until assigned.
 */
public abstract class BookmarkIcon {

    public static ImageVector cachedIcon;
}

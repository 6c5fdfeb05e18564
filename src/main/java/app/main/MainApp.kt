/*
 * Top-level screen: two remembered values, the selected tab and the open media item, decide what
 * fills the screen. Tab screens report a chosen item through callbacks that set the open item.
 * That swaps the tab content for DetailsScreen and hides the bottom bar, and going back or
 * dismissing the overlay clears it again. FloatingGlassNavBar draws four NavBarItem entries in a
 * pill-shaped bar and writes the tab through onTabSelected. Its vectors are built on first use and
 * kept in static holder classes, and NavBarItem picks the filled or outline vector by selection
 * and tints it.
 */
package app.main

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.icons.BookmarkFillIconCache
import app.icons.DownloadFillIconCache
import app.icons.HouseFillIconCache
import app.icons2.BookmarkIcon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import app.icons2.HouseIcon
import androidx.compose.material.icons.filled.Search
import app.tmdb.TmdbMediaItem
import app.ui.components.ModalOverlay
import app.ui.screens.DetailsScreen
import app.ui.screens.DownloadsScreen
import app.ui.screens.HomeScreen
import app.ui.screens.SearchScreen
import app.ui.screens.WatchlistScreen
import app.ui.theme.AppColors

/**
 * Takes no parameters: all navigation state lives in the two remembered values below, and it
 * changes only through the callbacks this function hands to its children.
 */
@Composable
fun MainApp() {
    // Plain remember keeps the tab and open item across recompositions but not across recreation
    // of the activity.
    val selectedTab = remember { mutableStateOf(NavTab.HOME) }
    // Null means no item is open. This single nullable value drives the overlay, the choice
    // between DetailsScreen and the tab screens, and whether the bar is shown.
    val selectedContent = remember { mutableStateOf<TmdbMediaItem?>(null) }

    // The overlay shows exactly while an item is open. Dismissing it clears the item, which closes
    // DetailsScreen too.
    ModalOverlay(
        visible = selectedContent.value != null,
        onDismiss = { selectedContent.value = null }
    )

    // Children of this Box overlap, so the tab content is drawn first and the bar after it, on top
    // at the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
    ) {

        // Because this Box fills the whole screen, the bar overlaps the bottom of the content
        // instead of taking space from it.
        Box(modifier = Modifier.fillMaxSize()) {
            // A non-null item replaces the whole tab content with DetailsScreen. selectedTab is
            // left untouched, so clearing the item returns to the same tab.
            val currentContent = selectedContent.value
            if (currentContent != null) {
                // onBack clears the item the same way dismissing the overlay does, so both paths
                // lead back to the tab that was showing.
                DetailsScreen(mediaItem = currentContent, onBack = { selectedContent.value = null }, Modifier)
            } else {
                // Only the selected tab's screen is in composition. Switching tabs removes the
                // previous screen and drops the state it kept with remember.
                when (selectedTab.value) {
                    NavTab.HOME -> HomeScreen(Modifier, onSelectMedia = { item -> selectedContent.value = item })
                    NavTab.SEARCH -> SearchScreen(Modifier, onItemClick = { item -> selectedContent.value = item })
                    // DownloadsScreen gets no item callback, so it is the one tab that cannot open
                    // DetailsScreen from here.
                    NavTab.DOWNLOADS -> DownloadsScreen(Modifier)
                    NavTab.WATCHLIST -> WatchlistScreen(Modifier, onItemClick = { item -> selectedContent.value = item })
                }
            }
        }

        //floating navbar glass
        if (selectedContent.value == null) {
            // navigationBarsPadding comes before the 12dp padding, so the bar sits 12dp above the
            // system navigation bar and 12dp in from each side. The top is not padded.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp, bottom = 12.dp)
            ) {
                // The bar only reports taps. The highlighted tab comes from selectedTab, so a tap
                // shows only after the state write recomposes it.
                FloatingGlassNavBar(
                    selected = selectedTab.value,
                    onTabSelected = { tab -> selectedTab.value = tab }
                )
            }
        }
    }
}


/**
 * Stateless apart from the static icon caches: the selected tab comes in, and taps leave through
 * onTabSelected.
 */
@Composable
fun FloatingGlassNavBar(
    selected: NavTab,
    onTabSelected: (NavTab) -> Unit
) {
    // Reading LocalConfiguration subscribes this bar to configuration changes. A rotation that
    // changes the screen width recomposes it and re-evaluates showLabel.
    val configuration = LocalConfiguration.current
    // Labels need width. Below 390dp the items show icons only, and even above it only the
    // selected item shows its label.
    val showLabel = configuration.screenWidthDp >= 390
    // shadow comes before clip, so the shadow is drawn outside the clipped area instead of being
    // cut off. The 9999dp radius is clamped to half the height: a 64dp bar, made of a 48dp item
    // plus 8dp padding above and below, gets 32dp round ends, a pill shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(24.dp, RoundedCornerShape(9999.dp), spotColor = Color.Black, ambientColor = Color.Black)
            .clip(RoundedCornerShape(9999.dp))
            .background(AppColors.glassSurface)
            .border(1.dp , AppColors.glassBorder , RoundedCornerShape(9999.dp))
            .padding(horizontal = 8.dp , vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icons are built on first use and cached in their holders
        var houseIcon = HouseIcon.cachedIcon
        // The outline house is shown for Home when it is not selected. It is built once, stored in
        // HouseIcon.cachedIcon, and reused on every later composition.
        if (houseIcon == null) {
            // The 256-unit viewport is scaled to the drawn size. NavBarItem draws icons at 20dp,
            // so one unit is 20/256 ≈ 0.078dp and a 16-unit corner radius becomes about 1.25dp.
            val builder = ImageVector.Builder(
                name = "House",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 256f,
                viewportHeight = 256f
            )
            // Two subpaths: the outer outline runs counterclockwise on screen and the inner one
            // (from 208,208) runs clockwise, so under NonZero fill the inner area has winding zero
            // and is left hollow. Keep the directions if editing points, or the icon fills solid.
            val path = PathBuilder()
            // The outer contour starts at the right eave and climbs 80 units to the ridge. A
            // 16-unit arc rounds the peak between 139.31,28.68 and 116.69,28.68, then the outline
            // runs down the left slope.
            path.moveTo(219.31f, 108.68f)
            path.lineToRelative(-80f, -80f)
            path.arcToRelative(16f, 16f, 0f, false, false, -22.62f, 0f)
            path.lineToRelative(-80f, 80f)
            path.arcTo(15.87f, 15.87f, 0f, false, false, 32f, 120f)
            // The left wall drops 96 units from y 120 to 216, and each foot is rounded by an
            // 8-unit arc.
            path.verticalLineToRelative(96f)
            path.arcToRelative(8f, 8f, 0f, false, false, 8f, 8f)
            path.horizontalLineToRelative(64f)
            path.arcToRelative(8f, 8f, 0f, false, false, 8f, -8f)
            // The door notch rises to y 160 and spans 32 units, from x 112 to 144, before the
            // right wall comes back down to 216 and then rises to the eave.
            path.verticalLineTo(160f)
            path.horizontalLineToRelative(32f)
            path.verticalLineToRelative(56f)
            path.arcToRelative(8f, 8f, 0f, false, false, 8f, 8f)
            path.horizontalLineToRelative(64f)
            path.arcToRelative(8f, 8f, 0f, false, false, 8f, -8f)
            path.verticalLineTo(120f)
            path.arcTo(15.87f, 15.87f, 0f, false, false, 219.31f, 108.68f)
            path.close()
            // The inner contour sits 16 units inside the outer walls, x 48 to 208 against 32 to
            // 224. Its own door outline runs from x 104 to 152 with a top at y 144.
            path.moveTo(208f, 208f)
            path.horizontalLineTo(160f)
            path.verticalLineTo(152f)
            path.arcToRelative(8f, 8f, 0f, false, false, -8f, -8f)
            path.horizontalLineTo(104f)
            path.arcToRelative(8f, 8f, 0f, false, false, -8f, 8f)
            path.verticalLineToRelative(56f)
            path.horizontalLineTo(48f)
            path.verticalLineTo(120f)
            // The two inner slopes meet at 128,40, 80 units along each side, so the inner roof
            // keeps the same 16-unit thickness as the walls.
            path.lineToRelative(80f, -80f)
            path.lineToRelative(80f, 80f)
            path.close()
            // The black fill is replaced by the Icon tint in NavBarItem, so icon colour is set
            // through AppColors, not here.
            builder.addPath(
                pathData = path.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f
            )
            houseIcon = builder.build()
            HouseIcon.cachedIcon = houseIcon
        }
        // The filled house is used when Home is selected. Both house vectors carry the name House,
        // but each has its own holder, so the name does not decide which one is shown.
        var houseFillIcon = HouseFillIconCache.cached
        if (houseFillIcon == null) {
            val builder = ImageVector.Builder(
                name = "House",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 256f,
                viewportHeight = 256f
            )
            val path = PathBuilder()
            // This is a single contour, so NonZero fills all of it. The door is a notch cut into
            // the outline, from x 104 to 152 with a top at y 160 and 4-unit rounded corners, and
            // it stays empty because it lies outside the contour.
            path.moveTo(224f, 120f)
            path.verticalLineToRelative(96f)
            path.arcToRelative(8f, 8f, 0f, false, true, -8f, 8f)
            path.horizontalLineTo(160f)
            path.arcToRelative(8f, 8f, 0f, false, true, -8f, -8f)
            path.verticalLineTo(164f)
            path.arcToRelative(4f, 4f, 0f, false, false, -4f, -4f)
            path.horizontalLineTo(108f)
            path.arcToRelative(4f, 4f, 0f, false, false, -4f, 4f)
            path.verticalLineToRelative(52f)
            path.arcToRelative(8f, 8f, 0f, false, true, -8f, 8f)
            path.horizontalLineTo(40f)
            path.arcToRelative(8f, 8f, 0f, false, true, -8f, -8f)
            path.verticalLineTo(120f)
            path.arcToRelative(16f, 16f, 0f, false, true, 4.69f, -11.31f)
            path.lineToRelative(80f, -80f)
            path.arcToRelative(16f, 16f, 0f, false, true, 22.62f, 0f)
            path.lineToRelative(80f, 80f)
            path.arcTo(16f, 16f, 0f, false, true, 224f, 120f)
            path.close()
            builder.addPath(
                pathData = path.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f
            )
            houseFillIcon = builder.build()
            HouseFillIconCache.cached = houseFillIcon
        }
        // Every item takes weight 1f, so the four items split the row width equally whatever their
        // content.
        NavBarItem(
            label = "Home",
            icon = houseIcon,
            selectedIcon = houseFillIcon,
            selected = selected == NavTab.HOME,
            showLabel = showLabel,
            modifier = Modifier.weight(1f),
            onClick = { onTabSelected(NavTab.HOME) }
        )
        // Search passes the same vector for both states, so selection shows only through tint,
        // background and label.
        NavBarItem(
            label = "Search",
            icon = Icons.Filled.Search,
            selectedIcon = Icons.Filled.Search,
            selected = selected == NavTab.SEARCH,
            showLabel = showLabel,
            modifier = Modifier.weight(1f),
            onClick = { onTabSelected(NavTab.SEARCH) }
        )
        // The unselected Downloads vector comes straight from the Material icon set. Only the
        // filled selected variant is built and cached here.
        val downloadIcon = Icons.Filled.Download
        var downloadFillIcon = DownloadFillIconCache.cached
        if (downloadFillIcon == null) {
            val builder = ImageVector.Builder(
                name = "DownloadSimple",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 256f,
                viewportHeight = 256f
            )
            // Two separate contours, the tray and the arrow, which do not overlap, so fill
            // direction does not matter here.
            val path = PathBuilder()
            // The tray starts at the top of its right arm, 224,144. It runs down and across the
            // rounded bottom to the left arm, and each arm top is capped by a 16-unit half circle.
            // The inner edges at x 48 and 208 and y 200 make the tray 16 units thick.
            path.moveTo(224f, 144f)
            path.verticalLineToRelative(64f)
            path.arcToRelative(8f, 8f, 0f, false, true, -8f, 8f)
            path.lineTo(40f, 216f)
            path.arcToRelative(8f, 8f, 0f, false, true, -8f, -8f)
            path.lineTo(32f, 144f)
            path.arcToRelative(8f, 8f, 0f, false, true, 16f, 0f)
            path.verticalLineToRelative(56f)
            path.lineTo(208f, 200f)
            path.lineTo(208f, 144f)
            path.arcToRelative(8f, 8f, 0f, false, true, 16f, 0f)
            path.close()
            // The arrow's rounded tip is near 128,153. The head spreads from 88 to 168 along y 96,
            // and the 16-unit shaft, x 120 to 136, rises to a rounded top at y 32.
            path.moveTo(122.34f, 149.66f)
            path.arcToRelative(8f, 8f, 0f, false, false, 11.32f, 0f)
            path.lineToRelative(40f, -40f)
            path.arcTo(8f, 8f, 0f, false, false, 168f, 96f)
            path.lineTo(136f, 96f)
            path.lineTo(136f, 32f)
            path.arcToRelative(8f, 8f, 0f, false, false, -16f, 0f)
            path.lineTo(120f, 96f)
            path.lineTo(88f, 96f)
            path.arcToRelative(8f, 8f, 0f, false, false, -5.66f, 13.66f)
            path.close()
            builder.addPath(
                pathData = path.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f
            )
            downloadFillIcon = builder.build()
            DownloadFillIconCache.cached = downloadFillIcon
        }
        NavBarItem(
            label = "Downloads",
            icon = downloadIcon,
            selectedIcon = downloadFillIcon,
            selected = selected == NavTab.DOWNLOADS,
            showLabel = showLabel,
            modifier = Modifier.weight(1f),
            onClick = { onTabSelected(NavTab.DOWNLOADS) }
        )
        // The outline bookmark is shown for Watchlist when it is not selected. It is built once
        // and stored in BookmarkIcon.cachedIcon.
        var bookmarkIcon = BookmarkIcon.cachedIcon
        if (bookmarkIcon == null) {
            val builder = ImageVector.Builder(
                name = "BookmarkSimple",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 256f,
                viewportHeight = 256f
            )
            // Same ring technique as the house: the outer contour runs counterclockwise, the inner
            // one from 184,209.57 clockwise, so NonZero leaves the inside empty.
            val path = PathBuilder()
            // The outer contour runs from the top at y 32 to two rounded bottom points at y 224.
            // Its V notch meets at 128,193.43.
            path.moveTo(184f, 32f)
            path.lineTo(72f, 32f)
            path.arcTo(16f, 16f, 0f, false, false, 56f, 48f)
            path.lineTo(56f, 224f)
            path.arcToRelative(8f, 8f, 0f, false, false, 12.24f, 6.78f)
            path.lineTo(128f, 193.43f)
            path.lineToRelative(59.77f, 37.35f)
            path.arcTo(8f, 8f, 0f, false, false, 200f, 224f)
            path.lineTo(200f, 48f)
            path.arcTo(16f, 16f, 0f, false, false, 184f, 32f)
            path.close()
            // The inner contour's sides sit at x 72 and 184 and its top at y 48, 16 units inside
            // the outer edges. Its notch point is at 128, about y 176, 16 units above the outer
            // one.
            path.moveTo(184f, 209.57f)
            path.lineTo(132.23f, 177.22f)
            path.arcToRelative(8f, 8f, 0f, false, false, -8.48f, 0f)
            path.lineTo(72f, 209.57f)
            path.lineTo(72f, 48f)
            path.lineTo(184f, 48f)
            path.close()
            builder.addPath(
                pathData = path.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f
            )
            bookmarkIcon = builder.build()
            BookmarkIcon.cachedIcon = bookmarkIcon
        }
        // The filled bookmark for the selected Watchlist tab is stored in
        // BookmarkFillIconCache.icon, a field named differently from the other holders.
        var bookmarkFillIcon = BookmarkFillIconCache.icon
        if (bookmarkFillIcon == null) {
            val builder = ImageVector.Builder(
                name = "BookmarkSimple",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 256f,
                viewportHeight = 256f
            )
            // Only the outer contour of the outline bookmark, so the whole shape fills solid for
            // the selected state.
            val path = PathBuilder()
            path.moveTo(184f, 32f)
            path.horizontalLineTo(72f)
            path.arcTo(16f, 16f, 0f, false, false, 56f, 48f)
            path.verticalLineTo(224f)
            path.arcToRelative(8f, 8f, 0f, false, false, 12.24f, 6.78f)
            path.lineTo(128f, 193.43f)
            path.lineToRelative(59.77f, 37.35f)
            path.arcTo(8f, 8f, 0f, false, false, 200f, 224f)
            path.verticalLineTo(48f)
            path.arcTo(16f, 16f, 0f, false, false, 184f, 32f)
            path.close()
            builder.addPath(
                pathData = path.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f
            )
            bookmarkFillIcon = builder.build()
            BookmarkFillIconCache.icon = bookmarkFillIcon
        }
        // The last of the four items. Like the others it reports its own NavTab, and it is
        // highlighted only when that tab equals selected.
        NavBarItem(
            label = "Watchlist",
            icon = bookmarkIcon,
            selectedIcon = bookmarkFillIcon,
            selected = selected == NavTab.WATCHLIST,
            showLabel = showLabel,
            modifier = Modifier.weight(1f),
            onClick = { onTabSelected(NavTab.WATCHLIST) }
        )
    }
}

/**
 * Stateless apart from its interaction source. The caller's modifier, which carries the weight, is
 * applied first, so the weight sits outside the clip, background and padding.
 */
@Composable
fun NavBarItem(
    label: String,
    icon: ImageVector,
    selectedIcon: ImageVector,
    selected: Boolean,
    showLabel: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Remembered per item so each one keeps its own interaction state.
    val interactionSource = remember { MutableInteractionSource() }
    // Both tints come from AppColors, so the colour for each state is changed there and not in the
    // vectors, whose black fill the tint replaces.
    val iconColor = if (selected) AppColors.selectedIconColor else AppColors.unselectedIconColor
    
    // The 48dp minimum height keeps the touch target usable even when only the 20dp icon is shown.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp)
            .clip(RoundedCornerShape(9999.dp))
            .background(if (selected) AppColors.accent.copy(alpha = 0.25f) else Color.Transparent)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 7.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is always the label, so the tab stays named for accessibility even
        // when its text is hidden.
        Icon(
            imageVector = if (selected) selectedIcon else icon,
            contentDescription = label,
            tint = iconColor,
            modifier = Modifier.size(20.dp)
        )
        // The spacer appears only with the text, so icon-only items carry no extra gap.
        if (showLabel && selected) {
            // The layout with a label is 7dp padding, the 20dp icon, this 6dp gap, the text and
            // 7dp padding. An icon-only item is 34dp of content, centred in its weighted share of
            // the row.
            Spacer(modifier = Modifier.width(6.dp))
            // The label is always white and bold. Unlike the icon tint, it does not follow the
            // selected or unselected theme colours, which matches how it appears only on the
            // selected item.
            Text(
                text = label,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp
            )
        }
    }
}

/*
 * Wraps coil's AsyncImage with crop as the default scale, so images fill their bounds and the
 * overflow is cut off rather than letterboxed.
 */
package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** An image loaded from [url] by coil. */
@Composable
fun RemoteImage(url: String, contentDescription: String?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}

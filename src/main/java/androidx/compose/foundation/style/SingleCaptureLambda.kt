/*
 * Packs many zero-argument callbacks that each close over one value. invoke switches on kind and
 * casts captured to what that branch needs. Besides forwarding to libraryPrivate, the branches do
 * several jobs: tear down a cast session, check a window-extensions class loader by reflection,
 * pack a version into one number, and toggle a watchlist entry. Others report download progress,
 * colour the system bars, build a polymorphic descriptor, and decode an image. The decode reads
 * bounds and EXIF orientation through peeked copies of one buffered source, chooses config,
 * sampling and density scaling, decodes once, then mirrors or rotates the bitmap.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package androidx.compose.foundation.style

import androidx.core.view.WindowCompat
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.graphics.Paint
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import kotlinx.serialization.descriptors.buildSerialDescriptor
import app.cast.CastController
import app.cinema.data.DownloadItem
import app.cinema.data.HistoryRepository
import coil.decode.ExifData
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.decode.ResourceMetadata
import coil.request.Options
import coil.size.Size
import coil.util.toPx
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import okio.ForwardingSource
import okio.buffer
import java.lang.reflect.Modifier
import java.math.BigInteger
import kotlin.math.roundToInt
import kotlinx.serialization.builtins.ListSerializer
import app.ui.theme.AppColors
import app.tmdb.TmdbMediaItem
import androidx.window.core.Version

/**
 * Dispatches on [kind], and each branch casts [captured] to the type it expects. A value of another
 * type throws ClassCastException.
 */
class SingleCaptureLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    /**
     * Nothing is cached between calls. Each invocation reruns its branch, so kind 12 toggles again
     * and kind 19 decodes again.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> libraryPrivate("StyleOuterNode.c", captured as StyleOuterNode)
            1 -> libraryPrivate("TextAnnotatedStringNode.c", captured as TextAnnotatedStringNode)
            2 -> libraryPrivate("TextStringSimpleNode.b", captured as TextStringSimpleNode)
            3 -> libraryPrivate("AndroidRippleIndicationInstance.b", captured as AndroidRippleIndicationInstance)
            4 -> libraryPrivate("AndroidRippleNode.a", captured as AndroidRippleNode)
            5 -> libraryPrivate("SnapshotStateObserver.a", captured as SnapshotStateObserver)
            6 -> libraryPrivate("androidx.lifecycle.m0_2.f", captured as ViewModelStoreOwner)
            7 -> {
                // Tears casting down: selects the default route, ends the session, then clears the
                // controller's local fields.
                val castController = captured as CastController
                try {
                    // Route and session failures are ignored, so the local cast state below is
                    // always reset.
                    castController.mediaRouter.selectRoute(castController.mediaRouter.getDefaultRoute())
                    // The true argument asks the cast framework to stop playback on the receiver
                    // as well. With no castContext or sessionManager, the call is skipped.
                    castController.castContext?.sessionManager?.endCurrentSession(true)
                } catch (_: Exception) {
                }
                castController.currentRoute = null
                castController.connectedDevice.value = null
                castController.isConnected.value = false
                castController.isPlaying.value = false
                // refreshState runs last, after every local field has been reset, so it runs
                // against the cleared values.
                castController.refreshState()

                Unit
            }
            8 -> {
                // The class loader comes from captured, and both classes below are loaded through
                // it, so the type comparison is between classes of one loader.
                val provider: ClassLoader = libraryPrivate("SafeWindowExtensionsProvider.loader", captured)
                val providerClass = provider.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                // getDeclaredMethod finds the method whatever its visibility, which is why the
                // public modifier is checked separately below.
                val getExtensions = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass = provider.loadClass("androidx.window.extensions.WindowExtensions")

                // True only when getWindowExtensions is public and returns exactly the
                // WindowExtensions class from the same loader. A missing class or method throws to
                // the caller.
                getExtensions.returnType == extensionsClass && Modifier.isPublic(getExtensions.modifiers)
            }
            9 -> libraryPrivate("ShaderBrushSpan.a", captured as ShaderBrushSpan)
            10 -> {
                val version = captured as Version
                val major = BigInteger.valueOf(version.major.toLong())
                val minor = BigInteger.valueOf(version.minor.toLong())
                val patch = BigInteger.valueOf(version.patch.toLong())
                // Packs the version as major<<64 | minor<<32 | patch, so versions compare as plain
                // numbers while minor and patch stay below 2^32. For example, 1.2.3 gives 2^64 +
                // 2*2^32 + 3.
                major.shiftLeft(32).or(minor).shiftLeft(32).or(patch)
            }
            // Returns the captured value unchanged.
            11 -> captured
            12 -> {
                // Toggles the item in the watchlist and stores the new list.
                val item = captured as TmdbMediaItem
                val watchlistState = HistoryRepository.watchlistState
                val prefs = HistoryRepository.prefsOrNull

                // Without prefs, neither the in-memory list nor storage changes.
                if (prefs != null) {
                    // The toggle works on a copy and publishes it with one assignment, so
                    // observers of watchlistState only ever see a whole list.
                    val currentList = watchlistState.value.toMutableList()
                    var found = false
                    for (i in currentList.indices) {
                        if (currentList[i].id == item.id) {
                            // Only the first item with a matching id triggers the removal. New
                            // items go to the front, so the most recent comes first.
                            currentList.removeAll { it.id == item.id }
                            found = true
                            break
                        }
                    }
                    // For example, toggling id 7 on [3, 7, 9] gives [3, 9]. Toggling it again
                    // gives [7, 3, 9].
                    if (!found) {
                        currentList.add(0, item)
                    }
                    watchlistState.value = currentList

                    // A failed save is ignored, leaving the in-memory list ahead of what is
                    // stored.
                    try {
                        // The whole list is stored as one JSON array string under watchlist_json.
                        // apply writes it to disk asynchronously, so a save failure there does not
                        // reach this catch.
                        prefs
                            .edit()
                            .putString(
                                "watchlist_json",
                                HistoryRepository.json.encodeToString(
                                    ListSerializer(TmdbMediaItem.Companion.serializer()),
                                    currentList,
                                ),
                            ).apply()
                    } catch (_: Exception) {
                    }
                }

                Unit
            }
            13 -> {
                val download = captured as DownloadItem
                // A zero or negative total gives 0. Otherwise the fraction is clamped, so 250 of
                // 1000 gives 0.25 and 150 of 100 gives 1.0.
                if (download.totalBytes > 0) {
                    (download.downloadedBytes.toFloat() / download.totalBytes).coerceIn(0f, 1f)
                } else {
                    0f
                }
            }
            14 -> {
                // captured serves twice: it supplies the context, and it is the view passed to
                // getInsetsController.
                val context = (captured as View).context
                // A context that is not an Activity leaves the window untouched.
                val activity = context as? Activity
                val window = activity?.window
                if (window != null) {
                    // Both bars get the app background colour, converted to an ARGB int.
                    window.statusBarColor = AppColors.background.toArgb()
                    window.navigationBarColor = AppColors.background.toArgb()
                    // Chooses the controller by API level: 35 and above, 30 to 34, or below 30.
                    WindowCompat.getInsetsController(window, captured).isAppearanceLightStatusBars = false
                    // Setting the light-appearance flags to false keeps the icons on both bars
                    // light-coloured.
                    WindowCompat.getInsetsController(window, captured).isAppearanceLightNavigationBars = false
                }
                Unit
            }
            // The iterator walks the array itself without copying it, so later writes to the array
            // show through.
            15 -> (captured as Array<Any?>).iterator()
            16 -> {
                val serializer = captured as PolymorphicSerializer<*>
                val descriptor =
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic",
                        PolymorphicKind.OPEN,
                        *arrayOf<SerialDescriptor>(),
                        builder = libraryPrivate("contextmenu.e_2(serializer, 18)", serializer),
                    )
                // The polymorphic descriptor has no type-parameter descriptors. ContextDescriptor
                // ties it to the serializer's base class.
                ContextDescriptor(descriptor, serializer.baseClass)
            }
            17 -> libraryPrivate("IconProvider.lazyHolder", captured)
            18 -> {
                val descriptor = captured as SerialDescriptorImpl
                libraryPrivate("SerialDescriptorImpl._hashCode", descriptor)
            }
            19 -> {
                // Decodes the image, honouring EXIF orientation and the requested size.
                val task = captured as BitmapFactoryDecoder
                // One Options object serves both the bounds pass and the final decode. The out
                // fields from the first pass drive the config and sizing choices below.
                val options = BitmapFactory.Options()
                val decodeOptions: Options = libraryPrivate("BitmapFactoryDecoder.options", task)
                val input: ImageSource = libraryPrivate("BitmapFactoryDecoder.source", task)
                val catchingSource: ForwardingSource = libraryPrivate("BitmapFactoryDecoder.ExceptionCatchingSource", input.source())
                // Buffering is what lets peek hand out copies that read ahead without consuming
                // the bytes.
                val buffered = catchingSource.buffer()
                // The bounds pass reads through a peeking source, so the buffered bytes are still
                // unread when the full decode starts.
                options.inJustDecodeBounds = true
                val boundsSource = buffered.peek()
                BitmapFactory.decodeStream(boundsSource.inputStream(), null, options)
                // Checked after every pass, so a read failure caught by the wrapping source
                // surfaces as its own exception rather than as missing bounds or a null bitmap.
                val boundsException: Exception? = libraryPrivate("ExceptionCatchingSource.exception", catchingSource)
                if (boundsException != null) {
                    throw boundsException
                }
                options.inJustDecodeBounds = false

                // BitmapFactory leaves outMimeType null when it cannot identify the format, and in
                // that case policy ordinal 1 skips EXIF.
                val outMimeType = options.outMimeType
                val readExif =
                    when (libraryPrivate<ExifOrientationPolicy>("BitmapFactoryDecoder.exifOrientationPolicy", task).ordinal) {
                        0 -> false
                        1 -> outMimeType != null && libraryPrivate<Set<String>>("ExifUtilsKt.RESPECT_PERFORMANCE_MIME_TYPES").contains(outMimeType)
                        2 -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                val orientationInfo =
                    if (readExif) {
                        // EXIF is also read through a peeking source, so the final decode still
                        // starts at the first byte.
                        val exifSource = buffered.peek()
                        val exif = ExifInterface(exifSource.inputStream())
                        // flipEntry and rotationEntry read the same Orientation tag, so one value
                        // yields both the mirror flag and the angle.
                        val flipEntry = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
                        val flipOrientation =
                            if (flipEntry != null) {
                                try {
                                    flipEntry.toInt()
                                } catch (_: NumberFormatException) {
                                    ExifInterface.ORIENTATION_NORMAL
                                }
                            } else {
                                ExifInterface.ORIENTATION_NORMAL
                            }
                        val isFlipped =
                            flipOrientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL ||
                                flipOrientation == ExifInterface.ORIENTATION_TRANSVERSE ||
                                flipOrientation == ExifInterface.ORIENTATION_FLIP_VERTICAL ||
                                flipOrientation == ExifInterface.ORIENTATION_TRANSPOSE
                        val rotationEntry = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
                        val rotationOrientation =
                            if (rotationEntry != null) {
                                try {
                                    rotationEntry.toInt()
                                } catch (_: NumberFormatException) {
                                    ExifInterface.ORIENTATION_NORMAL
                                }
                            } else {
                                ExifInterface.ORIENTATION_NORMAL
                            }
                        // A missing or unparsable Orientation tag becomes 1, which gives no flip
                        // and 0 degrees.
                        val degrees =
                            when (rotationOrientation) {
                                ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                                ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_270 -> 270
                                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90
                                else -> 0
                            }
                        // For example, TRANSPOSE gives ExifData(true, 270) and ROTATE_90 gives
                        // ExifData(false, 90). Both need the transform step after decoding.
                        ExifData(isFlipped, degrees)
                    } else {
                        ExifData.NONE
                    }
                val rotationDegrees = orientationInfo.rotationDegrees
                val isFlipped = orientationInfo.isFlipped
                val exifException: Exception? = libraryPrivate("ExceptionCatchingSource.exception", catchingSource)
                if (exifException != null) {
                    throw exifException
                }

                // The decoded bitmap is never edited in place. Any flip or rotation draws it into
                // a new bitmap instead.
                options.inMutable = false
                val colorSpace = decodeOptions.colorSpace
                val context = decodeOptions.context
                val size = decodeOptions.size
                // A null colour space leaves BitmapFactory's default in place.
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = decodeOptions.premultipliedAlpha
                // The requested config may be null. It stays null unless a transform or the JPEG
                // rule below replaces it.
                var config = decodeOptions.config
                // The transform below draws the decoded bitmap into a software Canvas, which
                // cannot read HARDWARE bitmaps, so a software config is forced whenever a flip or
                // rotation will happen.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 has no alpha channel, so it is used only for JPEG sources.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A source whose bounds pass reported RGBA_F16 keeps that wide format unless
                // HARDWARE was chosen. For example, an F16 image requested as ARGB_8888 still
                // decodes as RGBA_F16.
                val outConfig = options.outConfig
                options.inPreferredConfig =
                    if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                val metadata = input.metadata
                // A resource at original size is scaled by BitmapFactory from the resource density
                // to the display density, with no subsampling.
                if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    // For example, a 160 dpi resource on a 480 dpi display has inDensity 160 and
                    // inTargetDensity 480, so BitmapFactory scales it by 3.
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    if (outWidth > 0) {
                        val outHeight = options.outHeight
                        if (outHeight > 0) {
                            // With a 90 or 270 degree rotation, the stored width and height are
                            // swapped relative to the displayed image, so the target is compared
                            // against the rotated dimensions.
                            val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                            val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                            val scale = decodeOptions.scale
                            // With Size.ORIGINAL the target equals the rotated source, so both
                            // ratios below are 1, and so are the sample size and the multiplier.
                            val dstWidth =
                                if (size == Size.ORIGINAL) srcWidth else size.width.toPx(scale)
                            val dstHeight =
                                if (size == Size.ORIGINAL) srcHeight else size.height.toPx(scale)
                            // highestOneBit rounds each ratio down to a power of two. For example,
                            // 4000x3000 to 1000x1000 gives ratios 4 and 2 (3 rounds to 2). Ordinal
                            // 0 picks 2 and ordinal 1 picks 4. A target larger than the source
                            // gives 0, which is clamped to 1 below.
                            val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                            var sampleSize =
                                when (scale.ordinal) {
                                    0 -> Math.min(widthRatio, heightRatio)
                                    1 -> Math.max(widthRatio, heightRatio)
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            if (sampleSize < 1) {
                                sampleSize = 1
                            }
                            options.inSampleSize = sampleSize
                            val sampled = sampleSize.toDouble()
                            // This is the scale still needed after sampling. With a sample size of
                            // 2, 4000x3000 becomes 2000x1500, so the scales are 0.5 and about
                            // 0.667. Ordinal 0 keeps the larger one and ordinal 1 the smaller.
                            val widthScale = dstWidth / (srcWidth / sampled)
                            val heightScale = dstHeight / (srcHeight / sampled)
                            var multiplier =
                                when (scale.ordinal) {
                                    0 -> Math.max(widthScale, heightScale)
                                    1 -> Math.min(widthScale, heightScale)
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            // With inexact sizes allowed, the image is never upscaled.
                            if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                                multiplier = 1.0
                            }
                            // Only an exact multiplier of 1.0 turns density scaling off. With the
                            // 4000x3000 example, ordinal 0 gives a multiplier of about 0.667, so
                            // inScaled is set.
                            val isExact = multiplier == 1.0
                            options.inScaled = !isExact
                            if (!isExact) {
                                if (multiplier > 1.0) {
                                    // Expresses the multiplier as the ratio inTargetDensity /
                                    // inDensity, with Int.MAX_VALUE as the larger term for
                                    // precision. For example, a multiplier of 2.0 gives inDensity
                                    // of about MAX/2 and inTargetDensity of MAX.
                                    options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    // Below 1 the source density stays at Int.MAX_VALUE and the
                                    // target shrinks. A multiplier of 0.667 brings the sampled
                                    // 2000x1500 to roughly 1333x1000.
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                                }
                            }
                        } else {
                            // When the bounds are unknown, the image is decoded at full size with
                            // no scaling.
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // use closes the source only after this final decode, because the earlier passes
                // only peeked.
                val decoded = buffered.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                val decodeException: Exception? = libraryPrivate("ExceptionCatchingSource.exception", catchingSource)
                if (decodeException != null) {
                    throw decodeException
                }
                // The null check comes after the exception check, so a read failure is reported as
                // itself rather than as this message.
                if (decoded == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.",
                    )
                }
                var bitmap: Bitmap = decoded
                // Setting the display density here keeps the drawable from being rescaled a second
                // time.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    // The transforms pivot on the centre of the decoded bitmap, whose size already
                    // reflects sampling and density scaling.
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        // The flip is added before the rotation, because postScale followed by
                        // postRotate mirrors first and then rotates.
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // After rotating about the centre, the content can lie at negative
                    // coordinates, so it is translated back to the origin.
                    matrix.mapRect(bounds)
                    // For example, rotating a 400x300 bitmap 90 degrees about (200, 150) maps it
                    // to left 50 and top -50. It is then shifted by (-50, 50) into a 300x400
                    // output.
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    // A 90 or 270 degree rotation swaps the output width and height.
                    val transformed =
                        if (rotationDegrees != 90 && rotationDegrees != 270) {
                            // The output keeps the decoded config, or ARGB_8888 when the bitmap
                            // reports none.
                            Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                        } else {
                            Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                        }
                    // Filtering and anti-aliasing smooth pixels when the matrix mirrors or turns
                    // the image.
                    Canvas(transformed).drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
                    // The source bitmap is recycled, and only the transformed copy is kept.
                    bitmap.recycle()
                    bitmap = transformed
                }
                // The drawable takes the context's resources, which match the density already set
                // on the bitmap.
                val drawable = BitmapDrawable(context.resources, bitmap)
                // Reports sampling when the image was subsampled or density-scaled.
                val isSampled = options.inSampleSize > 1 || options.inScaled

                DecodeResult(drawable, isSampled)
            }
            else -> {
                val owner = captured as LifecycleOwner
                // The observer is built from the owner and added to that same owner's lifecycle.
                owner.lifecycle.addObserver(libraryPrivate("screens.ScreenObserver(owner, 0)", owner))
                Unit
            }
        }
}

/*
 * Classifies companion resources by media type, infers image MIME types, and supplies the size
 * score used when ranking companions.
 */
package adapters

import android.webkit.URLUtil
import java.util.Locale
import kotlin.math.abs

val imageMimeTypes = listOf("image/jpeg", "image/png", "image/webp")
val allImageMimeTypes = listOf("image/gif", "image/svg+xml") + imageMimeTypes

fun EventGroup.getMediaType(): MediaType {
    val image = staticResource
    val html = htmlResource
    val iframe = iframeResource
    val resource = when {
        !image?.value.isNullOrEmpty() -> StaticImageResource(image!!.value, image.creativeType)
        !html.isNullOrEmpty() -> HtmlResource(html)
        !iframe.isNullOrEmpty() -> IframeResource(iframe)
        else -> null
    }
    return when (resource) {
        is StaticImageResource -> when {
            // JPEG, PNG and WebP count as static images, GIF and SVG only as IMAGE; any other type
            // becomes MEDIA, which the session filters out.
            getMimeType(resource)?.lowercase(Locale.ROOT) in imageMimeTypes -> MediaType.IMAGE_STATIC
            getMimeType(resource)?.lowercase(Locale.ROOT) in allImageMimeTypes -> MediaType.IMAGE
            else -> MediaType.MEDIA
        }
        is HtmlResource -> MediaType.HTML
        is IframeResource -> if (URLUtil.isValidUrl(resource.url)) MediaType.IFRAME else MediaType.MEDIA
        null -> MediaType.MEDIA
    }
}

/**
 * A declared creative type wins even when unknown; only without one is the extension used, so
 * "banner.JPG" gives image/jpeg and a name with no dot is matched whole.
 */
fun getMimeType(resource: StaticImageResource): String? =
    resource.creativeType?.lowercase(Locale.ROOT) ?: when (resource.value.substringAfterLast(".").lowercase(Locale.ROOT)) {
        "jpeg", "jpg" -> "image/jpeg"
        "png" -> "image/png"
        "webp" -> "image/webp"
        else -> null
    }

/**
 * Sums the relative width and height differences, so 300x250 against 320x50 scores 20/320 + 200/50
 * = 4.0625.
 */
fun EventGroup.sizeScore(targetWidth: Int, targetHeight: Int): Float {
    val widthScore = abs(width - targetWidth).toFloat() / targetWidth
    return abs(height - targetHeight).toFloat() / targetHeight + widthScore
}

/*
 * Loads the image at url through Coil's AsyncImage with crossfade turned on in the request. The
 * caller's description, modifier and scale pass through unchanged.
 */
package com.selterex.app.compose.component.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

/** An image loaded from [url] that fades in once loaded. */
@Composable
fun FadeImage(url: String, modifier: Modifier = Modifier, contentDescription: String?, contentScale: ContentScale = ContentScale.Fit) {
    // The request is built again on each recomposition, from the current context and url.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(url).crossfade(true).build(),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}

/*
 * Wraps one of four image sources behind a single type and resolves it to a Compose Painter on
 * demand. Each factory method sets exactly one source, and painter() must be called from
 * composition.
 */
package sk.aldatra.kit.feature.common.presentation.resource

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource

class ImageDesc private constructor(
    private val painter: Painter? = null,
    private val imageVector: ImageVector? = null,
    private val imageBitmap: ImageBitmap? = null,
    private val imageId: Int? = null
) {

    @Composable
    fun painter(): Painter = when {
        painter != null -> painter
        imageId != null -> painterResource(imageId)
        imageVector != null -> rememberVectorPainter(imageVector)
        // Keyed on the bitmap, so the BitmapPainter is reused across recompositions and built
        // again only when a different bitmap arrives.
        imageBitmap != null -> remember(imageBitmap) { BitmapPainter(imageBitmap) }
        else -> throw IllegalStateException("No image source provided.")
    }

    companion object {
        @JvmStatic
        fun from(painter: Painter) = ImageDesc(painter = painter)

        @JvmStatic
        fun from(imageId: Int) = ImageDesc(imageId = imageId)

        @JvmStatic
        fun from(imageVector: ImageVector) = ImageDesc(imageVector = imageVector)

        @JvmStatic
        fun from(imageBitmap: ImageBitmap) = ImageDesc(imageBitmap = imageBitmap)
    }
}

package sk.aldatra.kit.provider.printing.device.epson

import android.graphics.Bitmap
import kotlin.math.ceil
import kotlin.math.roundToInt

internal object EpsonPrintImageUtils {

    private const val MAX_IMAGE_WIDTH = 64f // Max image dimension in mm
    private const val MAX_IMAGE_HEIGHT = 3000 // Max image dimension in px
    private const val INCH_TO_MM = 25.4f // mm to 1 inch
    private const val EPSON_DPI = 203 // DPI of the Epson printer

    /**
     * Converts a Bitmap image into a byte array for printing on a thermal printer.
     * It converts the image to black and white, optionally using an ordered gradient (dithering).
     */
    fun bitmapToBytes(bitmap: Bitmap, shouldApplyGradient: Boolean): ByteArray {
        val scaledBitmap = createScaledBitmap(bitmap)

        val imageWidth = scaledBitmap.width
        val imageHeight = scaledBitmap.height
        val verticalBandSize = 6

        // Rounds up, so a partial last byte is padded with white bits. For example, 500 px gives
        // 63 bytes, and 4 bits are unused.
        val bytesPerLine = ceil(imageWidth / 8.0f).toInt()
        val command = initGSv0Command(bytesPerLine = bytesPerLine, bitmapHeight = imageHeight)

        // 765 / 95 ≈ 8.05. The dither level j1x * 6 + bandRow runs from 0 to 15 * 6 + 5 = 95, so
        // the cutoff spans the full 0..765 luminance sum.
        val threshold = (0xff + 0xff + 0xff) / 95.0
        var offsetY = 0
        val ditherWidth = 15

        // Starts after the 8-byte GS v 0 header. Each row writes exactly bytesPerLine bytes, so
        // the buffer fills exactly.
        var pos = 8
        for (y in 0 until imageHeight) {
            val bandRow = y % verticalBandSize
            var j1x = offsetY

            for (x in 0 until imageWidth step 8) {
                var bits = 0

                for (k in 0 until 8) {
                    if (x + k < imageWidth) {
                        val pixelColor = scaledBitmap.getPixel(x + k, y)

                        // Alpha is ignored, so only the RGB of each pixel decides black or white.
                        val red = (pixelColor shr 16) and 0xff
                        val green = (pixelColor shr 8) and 0xff
                        val blue = pixelColor and 0xff

                        val luminance = red + green + blue
                        val isLowLuminance = if (shouldApplyGradient) {
                            luminance < (j1x * verticalBandSize + bandRow) * threshold
                        } else {
                            // Without dithering, a pixel prints black if any channel is below 160.
                            red < 160 || green < 160 || blue < 160
                        }

                        if (isLowLuminance) {
                            bits = bits or (1 shl (7 - k))
                        }

                        // Steps the dither column by 5 and wraps it within 0..15.
                        j1x += 5
                        if (j1x > ditherWidth) {
                            j1x -= (ditherWidth + 1)
                        }
                    }
                }

                command[pos++] = bits.toByte()
            }

            // Shifts the row's starting dither column by 2. It wraps to 0 once past 15.
            offsetY += 2

            if (offsetY > ditherWidth) {
                offsetY = 0
            }
        }

        return command
    }

    private fun createScaledBitmap(bitmap: Bitmap): Bitmap {
        var resize = false
        var imageWidth = bitmap.width
        var imageHeight = bitmap.height

        // 64 mm at 203 dpi is 64 * 203 / 25.4 ≈ 511.5, which rounds to 511 px (64 bytes per line).
        val maxImageWidthMM = mmToPx(MAX_IMAGE_WIDTH)

        if (imageWidth > maxImageWidthMM) {
            // The width cap runs first and keeps the aspect ratio. The height cap can then narrow
            // the width further.
            imageHeight = (imageHeight.toFloat() * maxImageWidthMM / imageWidth).roundToInt()
            imageWidth = maxImageWidthMM
            resize = true
        }
        if (imageHeight > MAX_IMAGE_HEIGHT) {
            imageWidth = (imageWidth * MAX_IMAGE_HEIGHT.toFloat() / imageHeight).roundToInt()
            imageHeight = MAX_IMAGE_HEIGHT
            resize = true
        }
        return if (resize) {
            Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true)
        } else bitmap
    }

    private fun initGSv0Command(bytesPerLine: Int, bitmapHeight: Int): ByteArray {
        val widthHighCoef = bytesPerLine / 256
        val heightHighCoef = bitmapHeight / 256

        val initGSWithParams = ByteArray(bytesPerLine * bitmapHeight + 8)
        initGSWithParams[0] = 0x1D // Command GS (0x1D) - GS v 0 command to print the image
        initGSWithParams[1] = 0x76 // Command v (0x76) - GS v 0 command to print the image
        initGSWithParams[2] = 0x30 // Command 0 (0x30) - GS v 0 command to print the image
        initGSWithParams[3] = 0x0 // Mode: 0 - normal, 1 - double width, 2 - double height, 3 - quadruple
        // Low/high byte split. For example, height 3000 gives yL = 184 and yH = 11, since 11 * 256
        // + 184 = 3000.
        initGSWithParams[4] = (bytesPerLine - widthHighCoef * 256).toByte() // xL param
        initGSWithParams[5] = widthHighCoef.toByte()
        initGSWithParams[6] = (bitmapHeight - heightHighCoef * 256).toByte()
        initGSWithParams[7] = heightHighCoef.toByte()

        return initGSWithParams
    }

    /**
     * Converts millimeters to pixels based on the DPI of the Epson printer.
     */
    private fun mmToPx(mm: Float): Int = (mm * EPSON_DPI / INCH_TO_MM).roundToInt()

}

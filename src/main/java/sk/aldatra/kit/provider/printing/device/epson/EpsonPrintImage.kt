package sk.aldatra.kit.provider.printing.device.epson

import android.graphics.Bitmap
import com.github.anastaciocintra.escpos.image.CoffeeImage

/**
 * An Android bitmap as escpos-coffee's image, in place of its AWT BufferedImage implementation.
 */
internal class EpsonPrintImage(private val bitmap: Bitmap) : CoffeeImage {
    override fun getWidth(): Int = bitmap.width

    override fun getHeight(): Int = bitmap.height

    override fun getSubimage(x: Int, y: Int, w: Int, h: Int): CoffeeImage =
        EpsonPrintImage(Bitmap.createBitmap(bitmap, x, y, w, h))

    override fun getRGB(x: Int, y: Int): Int = bitmap.getPixel(x, y)
}

package sk.aldatra.kit.provider.common

import android.content.Context
import android.os.Environment
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import java.io.File

/**
 * These mirror portPattern and ipPattern as raw strings, and they also match an empty input.
 */
const val NUMBERS_AND_DOTS_PATTERN = "^[0-9.]*$"
const val ONLY_NUMBERS_PATTERN = "^[0-9]*$"

fun createTextProvider(context: Context): ResourceProvider {
    return (object : ResourceProvider {
        override val StringDesc.text: String
            get() = toString(context)

        // A resource is resolved through its StringDesc, so both paths use the same context.
        override val StringResource.text: String
            get() = desc().text

        override fun text(desc: StringDesc): String {
            return desc.text
        }

        override fun text(resource: StringResource): String {
            return resource.text
        }
    })
}

//region TempPages

private const val PICTURES_FOLDER_NAME = "FiskalPro"

/**
 * Retrieves the list of image files in the "FiskalPro" directory.
 *
 * @return List of File objects representing image files.
 */
fun Context.getAllImages(): List<File> {
    val directory = getImagesDirectory()

    // This check also covers mkdirs failing inside getImagesDirectory, which returns the directory
    // regardless.
    if (!directory.exists() || !directory.isDirectory) {
        return emptyList()
    }

    // listFiles returns null on an I/O error, which yields an empty list. The extension is
    // lowercased, so "PHOTO.JPG" is included.
    return directory.listFiles()?.filter {
        it.isFile && it.extension.lowercase() in listOf("jpg", "jpeg", "png", "bmp", "webp")
    }?.toList() ?: emptyList()
}

/**
 * Retrieves the directory where images are stored.
 *
 * @return File object representing the images directory.
 */
fun Context.getImagesDirectory(): File {
    val directory = File(
        getExternalFilesDir(Environment.DIRECTORY_PICTURES),
        PICTURES_FOLDER_NAME
    )

    if (!directory.exists()) directory.mkdirs()

    return directory
}
//endregion

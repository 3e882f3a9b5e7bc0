package sk.aldatra.kit.tool.common.extension

import java.io.File

/**
 * Retrieves a list of files in the directory represented by the
 * receiver [File].
 * This method calls [File.listFiles] on the receiver directory,
 * filters the results to include only files (not directories),
 * and converts the result into a [List].
 *
 * @return A list of `File` objects representing the files in the
 * directory.
 */
val File.fileList: List<File>
    get() = listFiles()?.toList().orEmpty().filter { it.isFile }

/**
 * Only SecurityException is caught, and the false result is dropped, so a failed delete is silent.
 */
fun File.safeDelete() {
    try {
        delete()
    } catch (_: SecurityException) {
        // Deletion not permitted; ignored.
    }
}

/**
 * A failure can leave the tree partly deleted, with no signal to the caller.
 */
fun File.safeDeleteRecursively() {
    try {
        deleteRecursively()
    } catch (_: SecurityException) {
        // Deletion not permitted; ignored.
    }
}

/*
 * Contract for uploading log files, which may throw FileNotFoundException.
 */
package sk.aldatra.kit.provider.files.domain

import java.io.FileNotFoundException

interface FilesRepository {

    @Throws(FileNotFoundException::class)
    suspend fun uploadLogFiles(): Boolean
}

/*
 * Turns app operations into pairs of file id and file name.
 */
package sk.aldatra.kit.provider.appmanagement.data

import sk.aldatra.kit.provider.appmanagement.domain.model.local.File
import sk.aldatra.kit.provider.appmanagement.domain.model.local.SimpleRuntimeAppOperation

/**
 * Operations missing either fileId or fileName are dropped, order is kept, and an empty list
 * yields an empty list.
 */
internal fun List<SimpleRuntimeAppOperation>.filterFilesInfo(): List<Pair<File.Id, String>> {
    return mapNotNull { simpleAppOperation ->
        simpleAppOperation.fileId?.let { fileId ->
            simpleAppOperation.fileName?.let { fileName ->
                fileId to fileName
            }
        }
    }
}

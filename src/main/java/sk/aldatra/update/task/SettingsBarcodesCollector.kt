/*
 * Collects network results carrying barcode settings and mirrors them into the local barcode store
 * through the barcodes manager. On success it saves the new portal timestamp through the shared
 * tasks' preferences manager. When no request timestamp was given, it first deletes every stored
 * barcode, then reconciles each received entry. The optional callback gets false on failure and
 * true once reconciliation finishes. Other resource states are ignored and trigger no callback.
 */
package sk.aldatra.update.task

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.codelists.barcodes.manager.BarcodesManager
import sk.aldatra.codelists.barcodes.model.Barcode
import sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data.model.BarcodesDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class SettingsBarcodesCollector(
    private val taskCallback: ((Boolean) -> Unit)?,
    private val tasks: DataUpdateAsyncTasks,
    private val requestTimeStamp: String?,
    private val barcodesManager: BarcodesManager
) : FlowCollector<Resource<BarcodesDto, out FailureType.Network>> {

    override suspend fun emit(value: Resource<BarcodesDto, out FailureType.Network>) {
        when (value) {
            is Resource.Failure -> {
                // On failure the barcode store and the saved timestamp are left as they are.
                taskCallback?.run { invoke(false) }
            }

            is Resource.Success -> {
                tasks.spManager.setSettingsBarcodesPortalTimestamp(
                    value.data.newTimestamp
                )

                // With no request timestamp the store is emptied first, so entries absent from the
                // response are not kept.
                if (requestTimeStamp == null) {
                    barcodesManager.deleteAll()
                }

                // Inactive known barcodes are removed, known ones updated, new active ones added.
                for (barcode in value.data.barcodeSettings) {
                    val existingBarcode = barcodesManager.getBarcodeById(barcode.id.toLong())

                    when {
                        // The branches are checked in order, so the update branch is reached only
                        // for known, active entries. For example, inactive id 7 already stored is
                        // deleted, while inactive id 8 not stored matches no branch and is
                        // skipped.
                        barcode.active.not() && existingBarcode != null -> {
                            barcodesManager.deleteById(barcode.id.toLong())
                        }

                        existingBarcode != null -> {
                            barcodesManager.updateBarcode(
                                barcode.id.toLong(),
                                Barcode.Type.from(barcode.type),
                                barcode.prefix,
                                barcode.mask
                            )
                        }

                        barcode.active -> {
                            barcodesManager.addBarcode(
                                Barcode(
                                    barcode.id,
                                    Barcode.Type.from(barcode.type),
                                    barcode.prefix,
                                    barcode.mask
                                )
                            )
                        }
                    }
                }

                taskCallback?.run { invoke(true) }
            }

            else -> Unit
        }
    }
}

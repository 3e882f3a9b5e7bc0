/*
 * Chooses the VAT list for a date. In the SK environment, dates for which isBeforeYear2025 holds
 * get the old SK list; every other case gets the currently valid list.
 */
package sk.aldatra.database.vat.domain

import com.zallador.a3pos.utils.SPManager

import java.util.Date

import sk.aldatra.database.receipt.domain.model.Vat
import sk.aldatra.utils.DateTimeUtils.isBeforeYear2025

class GetValidVatListByDateUseCase(
    private val vatRepository: VatRepository,
    private val spManager: SPManager
) {
    operator fun invoke(date: Date): List<Vat> =
        if (spManager.isSKEnvironment && date.isBeforeYear2025()) {
            vatRepository.getOldSkVatListBefore2025()
        } else {
            vatRepository.getValidVatList()
        }
}

/*
 * Builds a ten-character document reference from the configured shop number, POS number and a
 * running counter. The counter comes from local storage, or on first use from the last remote
 * withdrawal reference. It is then incremented and stored again. The mutex makes whole calls run
 * one at a time, so concurrent callers cannot read the same last value.
 */
package sk.aldatra.kit.provider.referencecode.data

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeConfigProvider
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeProvider
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ReferenceCodeProviderImpl(
  private val referenceCodeDataSource: ReferenceCodeDataSource,
  private val referenceCodeConfigProvider: ReferenceCodeConfigProvider,
): ReferenceCodeProvider {

  private val log by lazy { Logging("ReferenceCodeProviderImpl") }

  private val mutex: Mutex = Mutex()

  override suspend fun referenceString(): String = mutex.withLock {
    val shopNumber = referenceCodeConfigProvider.getShopNumber()
    val posNumber = referenceCodeConfigProvider.getPosNumber()
    // Both checks run before the counter advances, so a failed check leaves the stored number
    // unchanged.
    check(!shopNumber.isNullOrEmpty()) { "ShopNumber is null or empty." }
    check(!posNumber.isNullOrEmpty()) { "PosNumber is null or empty." }

    val referenceNumber = getNextReferenceNumber()
    log { Event.Info.Verbose("Retrieved next document reference number: $referenceNumber") }

    // Shop "7", POS "3" and reference "42" give "007" + "03" + "00042" = "0070300042".
    val result = shopNumber.toFixedLength(SHOP_ID_LENGTH) +
            posNumber.toFixedLength(CASH_ID_LENGTH) +
            referenceNumber.toFixedLength(REFERENCE_ID_LENGTH)
    log { Event.Info.Verbose("Generated reference string: $result")}
    result
  }

  private suspend fun getNextReferenceNumber(): String {
    var lastDocumentReferenceNumber = referenceCodeDataSource.lastDocumentReferenceNumberFlow.firstOrNull()
    log { Event.Info.Verbose("Last local reference number: $lastDocumentReferenceNumber") }
    // A missing or unreadable remote reference stays null and counts as 0, so numbering starts at
    // 1.
    if (lastDocumentReferenceNumber == null) {
      val lastRemoteReference = referenceCodeConfigProvider.getLastWithdrawalDocumentReference()
      log { Event.Info.Verbose("Last remote document reference: $lastRemoteReference") }
      lastDocumentReferenceNumber = lastRemoteReference?.parseReferenceNumber()
      log { Event.Info.Verbose("Last remote reference number: $lastDocumentReferenceNumber") }
    }

    ((lastDocumentReferenceNumber ?: 0) + 1).let {
      // Numbers that no longer fit the reference field start again from 1
      val nextNumber = if (it.toString().length <= REFERENCE_ID_LENGTH) it else 1
      // The value is stored before it is returned, so the next call continues from it. For
      // example, 99999 + 1 = 100000 has six digits and becomes 1.
      return@getNextReferenceNumber nextNumber.also {
        referenceCodeDataSource.setLastDocumentReferenceNumber(it)
      }.toString()
    }
  }
}

private const val SHOP_ID_LENGTH = 3
private const val CASH_ID_LENGTH = 2
private const val REFERENCE_ID_LENGTH = 5

/**
 * "…00000" trims to empty and yields null, as do non-digits.
 */
private fun String.parseReferenceNumber(): Int? {
  val lastFiveDigits = this.takeLast(REFERENCE_ID_LENGTH)
  return lastFiveDigits.trimStart('0').toIntOrNull()
}

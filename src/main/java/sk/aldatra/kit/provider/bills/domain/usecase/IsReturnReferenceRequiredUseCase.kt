/*
 * Decides whether a return needs a reference. This is only the case when the device reports the
 * fiscal provider as activated, and the article type is absent or is neither a returnable pack nor
 * a win payout. The decision is logged before it is returned.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleType
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class IsReturnReferenceRequiredUseCase(
    private val deviceRepository: DeviceRepository,
) {

    private val log by lazy { Logging("IsReturnReferenceRequiredUseCase") }

    suspend operator fun invoke(articleType: ArticleType?): Boolean {
        // A null answer from the repository counts as not activated, so the result is then false
        // whatever the article type is.
        val isFiscalProviderActivated = deviceRepository.isFiscalProviderActivated() ?: false
        val required = isFiscalProviderActivated && isReturnReferenceRequired(articleType)
        log { Event.Info.Verbose("Return reference is required: $required. (Fiscal provider activated: $isFiscalProviderActivated, Article type: $articleType)") }
        return required
    }

    private fun isReturnReferenceRequired(articleType: ArticleType?): Boolean {
        return articleType == null || (!articleType.isReturnablePack && !articleType.isWinPayout)
    }
}

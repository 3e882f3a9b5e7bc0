/*
 * Supplies the rounding configuration for the selected business country through
 * RoundingConfigProvider. The selected-country flow is retried every second until it emits. It is
 * combined with a remote rounding flag, which is also treated as on whenever the device reports an
 * activated fiscal provider, and the pair is mapped to a per-country RoundingConfig. The result is
 * held in a StateFlow started eagerly in the main scope, so roundingConfig reads synchronously and
 * returns the default RoundingConfig() until both sources have emitted.
 */
package sk.aldatra.kit.provider.country.data.rounding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.stateIn
import sk.aldatra.kit.provider.common.rounding.domain.RoundingCategory
import sk.aldatra.kit.provider.common.rounding.domain.RoundingConfig
import sk.aldatra.kit.provider.common.rounding.domain.RoundingConfigProvider
import sk.aldatra.kit.provider.common.rounding.domain.RoundingParams
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.provider.country.data.model.Country.Czechia
import sk.aldatra.kit.provider.country.data.model.Country.Hungary
import sk.aldatra.kit.provider.country.data.model.Country.Slovakia
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class CountryRoundingConfigProvider(
    mainCoroutineScope: CoroutineScope,
    observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    internal val deviceRepository: DeviceRepository
) : RoundingConfigProvider {

    private val log by lazy { Logging("CountryRoundingConfigProvider") }
    /**
     * combine waits for a first value from both the country flow and the enabled flow, then
     * rebuilds and logs the config whenever either one emits again.
     */
    private val roundingConfigFlow: StateFlow<RoundingConfig> = observeSelectedBusinessCountryOrThrowUseCase()
        // while no business country is selected the country flow throws; it is read again a
        // second later, so a country selected later is taken
        .retry { delay(1_000); true }
        .combine(isRoundingFunctionalityEnabled()) { country, roundingFunctionalityEnabled ->
            val roundingConfig = if (roundingFunctionalityEnabled) {
                // With rounding enabled, category overrides apply. For example, a Czech cash
                // payment uses step 1.0 with 0 digits instead of the default 0.01 with 2.
                getRoundingConfigByCountry(country)
            } else {
                // Disabling drops only the category overrides, so the country's default params
                // still apply. Hungary keeps step 1.0 with 0 digits, but cash is no longer stepped
                // by 5.
                getRoundingConfigByCountry(country).copy(categoryAndParams = emptyMap())
            }
            log {
                Event.Info.Verbose(
                    "Created rounding config $roundingConfig for " +
                        "[country=$country, roundingFunctionalityEnabled=$roundingFunctionalityEnabled]"
                )
            }
            roundingConfig
        }
        .stateIn(
            scope = mainCoroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = RoundingConfig()
        )

    /**
     * Reads the StateFlow's current value without suspending. Before the first combined emission
     * this is the empty default, not a country-specific config.
     */
    override val roundingConfig: RoundingConfig get() = roundingConfigFlow.value

    /**
     * Rounding counts as enabled if the remote flag is true or the device reports an activated
     * fiscal provider, and a null from isFiscalProviderActivated counts as not activated. Device
     * state is read only when the remote flag emits, so a change in activation alone does not
     * trigger a recompute.
     */
    private fun isRoundingFunctionalityEnabled(): Flow<Boolean> = remoteSettingsRepository
        .roundingFunctionalityEnabledFlow.map { roundingFunctionalityEnabled ->
            val fiscalProviderActivated = deviceRepository.isFiscalProviderActivated() == true
            (roundingFunctionalityEnabled || fiscalProviderActivated).also {
                log {
                    Event.Info.Verbose(
                        "Rounding functionality is enabled: $it [" +
                            "roundingFunctionalityEnabled=$roundingFunctionalityEnabled, " +
                            "fiscalProviderActivated=$fiscalProviderActivated" +
                            "]"
                    )
                }
            }
        }

    /**
     * The when is an exhaustive expression over the sealed class, so adding a Country object
     * requires a new branch here.
     */
    private fun getRoundingConfigByCountry(country: Country): RoundingConfig {
        return when (country) {
            // Hungary uses a default step of 1.0 with 0 digits, matching its decimalPlaces of 0,
            // and cash is stepped by 5.
            Hungary -> RoundingConfig(
                defaultRoundingParams = RoundingParams(
                    granularity = 1.0,
                    decimalPlaces = 0
                ),
                categoryAndParams = mapOf(
                    RoundingCategory.CASH to RoundingParams(
                        granularity = 5.0,
                        decimalPlaces = 0
                    )
                )
            )

            // Czechia keeps two-digit precision by default, but both the CASH and OTHER categories
            // round to whole units.
            Czechia -> RoundingConfig(
                defaultRoundingParams = RoundingParams(
                    granularity = 0.01,
                    decimalPlaces = 2
                ),
                categoryAndParams = mapOf(
                    RoundingCategory.CASH to RoundingParams(
                        granularity = 1.0,
                        decimalPlaces = 0
                    ),
                    // other payment methods are rounded to whole units as well
                    RoundingCategory.OTHER to RoundingParams(
                        granularity = 1.0,
                        decimalPlaces = 0
                    )
                )
            )

            // Slovakia's config is a top-level value that is visible within the module.
            Slovakia -> slovakiaRoundingConfig
        }
    }
}

/**
 * The default is a 0.01 step with 2 digits, and CASH is the only category with an override.
 */
internal val slovakiaRoundingConfig = RoundingConfig(
    defaultRoundingParams = RoundingParams(
        granularity = 0.01,
        decimalPlaces = 2
    ),
    categoryAndParams = mapOf(
        RoundingCategory.CASH to RoundingParams(
            granularity = 0.05, // Rounding to 5 cents for cash
            decimalPlaces = 2
        )
    )
)

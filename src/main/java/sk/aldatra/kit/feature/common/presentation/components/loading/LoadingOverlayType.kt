/*
 * Sealed set of the two loading-overlay variants, so a `when` over them is exhaustive; each text
 * is a StringDesc that defaults to a shared string resource.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR

sealed interface LoadingOverlayType {
    /**
     * Carries a title only, defaulting to please_wait.
     */
    data class Default(
        val title: StringDesc = StringDesc.Resource(
            FeatureCommonMR.strings.please_wait
        )
    ) : LoadingOverlayType

    /**
     * Adds a message defaulting to data_is_being_updated; each field can be overridden
     * independently.
     */
    data class Extended(
        val title: StringDesc = StringDesc.Resource(
            FeatureCommonMR.strings.please_wait
        ),
        val message: StringDesc = StringDesc.Resource(
            FeatureCommonMR.strings.data_is_being_updated
        )
    ) : LoadingOverlayType
}

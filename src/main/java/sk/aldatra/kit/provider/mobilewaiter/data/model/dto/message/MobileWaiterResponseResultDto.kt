/*
 * Models a serializable outcome, either a success with a nullable response type or a failure with
 * a nullable error message.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message

import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, each variant is encoded with a class discriminator naming it.
 */
@Serializable
sealed interface MobileWaiterResponseResultDto {

    @Serializable
    data class Success(
        val responseType: MobileWaiterResponseTypeDto?,
    ): MobileWaiterResponseResultDto

    @Serializable
    data class Failure(
        val errorMessage: String?
    ): MobileWaiterResponseResultDto
}

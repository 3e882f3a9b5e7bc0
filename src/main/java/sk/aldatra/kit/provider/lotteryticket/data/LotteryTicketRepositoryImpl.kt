/*
 * Implements the lottery ticket repository with one local check and two server calls. validate
 * compares a code against a prefix and mask and returns a status without using the network. verify
 * and redeem share one shape: each is a cold flow that first emits Loading, then gets the device
 * serial number. That serial number, the configured device type and the ticket's type and
 * identification code form a request to the data source, and the mapped response is emitted as
 * Success.
 */
package sk.aldatra.kit.provider.lotteryticket.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.lotteryticket.domain.LotteryTicketRepository
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketRedeemResponse
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketRequest
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketValidationModel
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketVerifyResponse
import sk.aldatra.kit.provider.lotteryticket.domain.model.ValidationStatus
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.lotteryticket.LotteryTicketDataSource
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketRedeemRequestDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketVerifyRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then

internal class LotteryTicketRepositoryImpl(
    private val lotteryTicketDataSource: LotteryTicketDataSource,
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
) : LotteryTicketRepository {

    override fun validate(lotteryTicketValidationModel: LotteryTicketValidationModel): ValidationStatus {
        // Expected length is the prefix plus the mask; for example, a 2-character prefix and an
        // 11-character mask give 13.
        val expectedLength = lotteryTicketValidationModel.prefix.length + lotteryTicketValidationModel.mask.length

        // The pattern is built before any check on the code. If convertToRegexPattern throws
        // IllegalArgumentException, the result is InvalidValidationModel, even for a code whose
        // length is already wrong.
        val regex = try {
            convertToRegexPattern(lotteryTicketValidationModel.mask, lotteryTicketValidationModel.prefix)
        } catch (_: IllegalArgumentException) {
            return ValidationStatus.InvalidValidationModel
        }

        // Checks run in the order length, prefix, mask, and the first failure is returned. A code
        // with both the wrong length and the wrong prefix therefore reports Length.
        return if (lotteryTicketValidationModel.eanCode.length != expectedLength) {
            ValidationStatus.Invalid.Length
        } else if (!lotteryTicketValidationModel.eanCode.startsWith(lotteryTicketValidationModel.prefix)) {
            ValidationStatus.Invalid.Prefix
        } else if (!regex.matches(lotteryTicketValidationModel.eanCode)) {
            ValidationStatus.Invalid.Mask
        } else {
            ValidationStatus.Valid
        }
    }

    override fun verify(
        lotteryTicket: LotteryTicketRequest
    ): Flow<Resource<LotteryTicketVerifyResponse, FailureType>> = flow {
        // Loading is emitted before the serial number is requested, so collectors see it before
        // any other value.
        emit(Resource.Loading)

        // The lambda's value becomes the request's serialNumber, and the data source call is made
        // only inside this block.
        serialNumberRepository.getSerialNumber().then(this) { serial ->
            lotteryTicketDataSource.verifyLotteryTicket(
                lotteryTicketVerifyRequestDto = LotteryTicketVerifyRequestDto(
                    deviceType = projectConfig.deviceType,
                    serialNumber = serial,
                    lotteryTicketType = lotteryTicket.type.toLotteryTicketTypeDto(),
                    lotteryTicketId = lotteryTicket.identificationCode,
                )
            ).then(this) { lotteryTicketVerifyResponseDto ->
                emit(Resource.Success(lotteryTicketVerifyResponseDto.toLotteryTicketVerifyResponse()))
            }
        }
    }

    override fun redeem(
        lotteryTicket: LotteryTicketRequest
    ): Flow<Resource<LotteryTicketRedeemResponse, FailureType>> = flow {
        // Runs the same sequence as verify; only the request DTO, the data source method and the
        // response mapping differ.
        emit(Resource.Loading)

        serialNumberRepository.getSerialNumber().then(this) { serial ->
            lotteryTicketDataSource.redeemLotteryTicket(
                lotteryTicketRedeemRequestDto = LotteryTicketRedeemRequestDto(
                    deviceType = projectConfig.deviceType,
                    serialNumber = serial,
                    lotteryTicketType = lotteryTicket.type.toLotteryTicketTypeDto(),
                    lotteryTicketId = lotteryTicket.identificationCode,
                )
            ).then(this) { lotteryTicketRedeemResponseDto ->
                emit(Resource.Success(lotteryTicketRedeemResponseDto.toLotteryTicketRedeemResponse()))
            }
        }
    }
}

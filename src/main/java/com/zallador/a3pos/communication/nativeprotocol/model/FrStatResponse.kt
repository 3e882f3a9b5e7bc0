package com.zallador.a3pos.communication.nativeprotocol.model

data class FrStatResponse(
    val documentStatus: Int,
    val isRequiredZReport: Boolean,
    val isTrainingMode: Boolean,
    val isPaperOut: Boolean,
    val failedDocumentUid: String,
    val eKasaErrorCode: Int
) {
    companion object {
        @JvmStatic fun fromStringResponse(response: String) : FrStatResponse {
            // Each flag is true only for the value 1. A missing or non-numeric line among the
            // first four throws.
            val responseList : List<String> = response.split('\n')
            // With a four-line reply, failedDocumentUid becomes empty and eKasaErrorCode becomes
            // 0. An empty or non-numeric sixth line also gives 0.
            return FrStatResponse(
                documentStatus = responseList[0].toInt(),
                isRequiredZReport = responseList[1].toInt() == 1,
                isTrainingMode = responseList[2].toInt() == 1,
                isPaperOut = responseList[3].toInt() == 1,
                failedDocumentUid = responseList.getOrElse(4) { "" },
                eKasaErrorCode = responseList.getOrElse(5) { "" }.toIntOrNull() ?: 0
            )
        }
    }
}

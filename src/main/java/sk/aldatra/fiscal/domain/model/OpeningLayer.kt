package sk.aldatra.fiscal.domain.model

/**
 * Which class is requesting [FtEkasaStateValidityManager.checkValidity]
 */
enum class OpeningLayer {
    INTERNAL,
    LOGIN,
    MAIN_VIEW,
    PAYMENT
}

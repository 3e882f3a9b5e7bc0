package sk.aldatra.fiscal.domain.model

/**
 * What FtEkasaStateValidityManager.checkValidity found out about the fiscal module: valid, not
 * known, or a part near its end with the text to show the user.
 */
sealed class FtEkasaValidityState {

    data object Valid : FtEkasaValidityState()

    data object InvalidOrUnknown : FtEkasaValidityState()

    sealed class Certificate : FtEkasaValidityState() {
        /**
         * The certificate expires soon; [subtitle] says when.
         */
        data class NearEnd(val subtitle: String) : Certificate() {
            val message: String get() = subtitle
        }
    }

    sealed class ProtectedStorage : FtEkasaValidityState() {
        /**
         * The protected storage (CHDU) is nearly full.
         */
        data class NearEnd(val subtitle: String) : ProtectedStorage() {
            val message: String get() = subtitle
        }
    }
}

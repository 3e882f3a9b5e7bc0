package sk.aldatra.kit.provider.security.pin.listnener

/**
 * Reports false for a wrong PIN, an incomplete entry or a cancel.
 */
fun interface PinSecureListener {

    /**
     * Called with the result of a PIN entry.
     *
     * @param equals whether the entered PIN is the expected one
     */
    fun onPinEntry(equals: Boolean)
}

package sk.aldatra.kit.provider.common.uuid.domain

interface UuidProvider {

    /**
     * Generates a unique UUID string.*/
    @Throws(IllegalStateException::class)
    fun uniqueUuidString(): String
}

package sk.aldatra.kit.provider.referencecode.domain

/**
 * Interface for generating reference codes.
 * The implementation should provide a way to generate a unique reference code.
 */
interface ReferenceCodeProvider {
    /**
     * Suspends. The bound implementation is a singleton shared by every consumer.
     */
    suspend fun referenceString(): String
}

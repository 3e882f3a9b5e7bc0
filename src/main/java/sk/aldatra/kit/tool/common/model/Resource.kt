package sk.aldatra.kit.tool.common.model

/**
 * A simple resource state representation.
 *
 * @param T Type of successful data.
 * @param F Type representing failure types. Must implement [FailureType] interface.
 */
sealed interface Resource<out T, out F : FailureType> {
    /**
     * Data object, so every Loading is the same instance and needs no fields for equality.
     */
    data object Loading : Resource<Nothing, Nothing>
    data class Success<T>(val data: T) : Resource<T, Nothing>
    data class Failure<F : FailureType>(val type: F) : Resource<Nothing, F>
}

/*
 * A coarse three-way outcome that keeps unsupported-platform cases apart from ordinary failures.
 */
package sk.aldatra.kit.provider.platform.config.domain.model

enum class PlatformResult {
    SUCCESS,
    UNSUPPORTED_ON_THIS_PLATFORM,
    FAILED
}

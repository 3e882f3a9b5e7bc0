package sk.aldatra.kit.provider.platform.config.domain.model

/**
 * Sealed, so every implementation lives in this module and package; all properties default to
 * true, so a bare instance keeps that feature enabled.
 */
sealed interface PlatformConfig {

    /**
     * Configures the system buttons (Home, Recent Apps, Power).
     *
     * @param homeEnabled If `true`, the Home button is enabled. If `false`, it is disabled.
     * @param recentEnabled If `true`, the Recent Apps button is enabled. If `false`, it is disabled.
     * @param powerEnabled If `true`, the Power button is enabled. If `false`, it is disabled.
     */
    data class Buttons(
        val homeEnabled: Boolean = true,
        val recentEnabled: Boolean = true,
        val powerEnabled: Boolean = true,
    ) : PlatformConfig

    /**
     * Configures the system status bar.
     *
     * @param enabled If `true`, the status bar is enabled. If `false`, it is disabled.
     */
    data class StatusBar(
        val enabled: Boolean = true,
    ) : PlatformConfig
}

/*
 * Local settings contract; adds nothing beyond the Settings interface.
 */
package sk.aldatra.kit.provider.settings.local.domain

import sk.aldatra.kit.provider.settings.common.domain.Settings

interface LocalSettingsRepository : Settings

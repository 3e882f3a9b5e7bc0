/*
 * Maps the first locale of a Configuration to a supported Language. When no entry matches, it
 * falls back to English and logs the unsupported locale.
 */
package sk.aldatra.kit.provider.common.domain.usecases

import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import sk.aldatra.kit.provider.common.domain.model.Language
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object GetCurrentAppLanguageUseCase {

    private val log by lazy { Logging("GetCurrentLanguageUseCase") }

    operator fun invoke(configuration: Configuration): Language {
        // Index 0 is the highest-priority locale, and get yields null when the list is empty.
        val currentLocale =
            ConfigurationCompat.getLocales(configuration).get(0)

        return Language.entries
            .firstOrNull {
                // Only the language part is compared, so a locale such as sk-SK matches Slovak,
                // while a null locale matches no entry.
                Locale(it.languageTag).language == currentLocale?.language
            } ?: Language.English.also {
            log {
                Event.Info.Verbose(
                    message = "Unsupported device language, current locale language = $currentLocale."
                )
            }
        }
    }
}

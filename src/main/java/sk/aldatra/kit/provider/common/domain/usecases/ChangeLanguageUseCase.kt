/*
 * Switches the app's locale to a chosen Language through AppCompat's per-app locale setting.
 */
package sk.aldatra.kit.provider.common.domain.usecases

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import sk.aldatra.kit.provider.common.domain.model.Language

object ChangeLanguageUseCase {

    fun invoke(newLanguage: Language) {
        // This builds a list holding a single tag; for example, Slovak gives the list [sk].
        val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(newLanguage.languageTag)
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}

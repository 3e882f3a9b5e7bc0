/*
 * Lists the three supported app languages, each paired with its language tag.
 */
package sk.aldatra.kit.provider.common.domain.model

enum class Language(val languageTag: String) {
    English(languageTag = "en"),
    Czech(languageTag = "cs"),
    Slovak(languageTag = "sk");
}

package sk.aldatra.kit.provider.device.data

/**
 * Values are looked up by these key strings, not by the constant names; changing a string leaves
 * values saved under the old one unread.
 */
private const val FISCAL_PROVIDER_ACTIVATED = "fiscal_provider_activated"
private const val LAST_SHOP_NAME = "last_shop_name"
private const val LAST_SHOP_NUMBER = "last_shop_number"
private const val LAST_POS_NAME = "last_pos_name"
private const val LAST_POS_NUMBER = "last_pos_number"
private const val FISCAL_PROVIDER_LAST_ACTIVE_IP = "fiscal_provider_last_active_ip"
private const val LAST_WITHDRAWAL_DOCUMENT_REFERENCE = "last_withdrawal_document_reference"
/**
 * Camel case, unlike the other keys; keep the string as it is.
 */
private const val EXTERNAL_DOCS_SEARCH_ENABLED = "externalDocsSearchEnabled"

/*
 * Two internal package-name strings, one for the app and one for its mock.
 */
package sk.aldatra.kit.provider.payments.model.pc3000

internal const val PC3000_PACKAGE_NAME = "com.pc3k.pa.a3"
internal const val PC3000_MOCK_PACKAGE_NAME = "com.pc3k.pa.a3.mock"

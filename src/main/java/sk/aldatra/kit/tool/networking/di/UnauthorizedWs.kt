/*
 * Hilt qualifier, kept in binary output, used to tell apart injected bindings.
 */
package sk.aldatra.kit.tool.networking.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UnauthorizedWs

/*
 * Qualifier selecting the IO dispatcher and scope bindings from CoroutineModule.
 */
package sk.aldatra.kit.tool.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IO

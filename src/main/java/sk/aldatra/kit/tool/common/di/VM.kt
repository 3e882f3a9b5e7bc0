package sk.aldatra.kit.tool.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * An annotation that qualifies a coroutine scope specifically intended for ViewModel usage.
 *
 * This qualifier is used in Dagger to provide an instance of [CoroutineScope]
 * meant for a ViewModel. The bound coroutine context uses
 * [SupervisorJob] to allow child coroutine failures without impacting sibling coroutines,
 * and [Dispatchers.Main] to ensure UI thread safety.
 *
 * This annotation serves as a compile-time identifier and should be used with
 * a dependency injection framework like Dagger to differentiate from other scopes
 * such as [Default], [IO], or [Main] when providing [CoroutineScope] instances.
 *
 * ## Scope Behavior:
 * - [SupervisorJob] ensures that a failure in one coroutine does not cancel the entire scope.
 * - [Dispatchers.Main] guarantees execution on the main thread, ideal for UI operations.
 *
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class VM

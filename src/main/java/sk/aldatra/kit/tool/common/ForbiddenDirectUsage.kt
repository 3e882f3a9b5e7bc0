package sk.aldatra.kit.tool.common

/**
 * This annotation should be used on classes whose direct usage is not recommended -
 * use another class which was created as an alternative instead.
 */
@Retention(AnnotationRetention.BINARY)
annotation class ForbiddenDirectUsage(
    @Suppress("UNUSED_PARAMETER")
    val reason: String
)

/*
 * Declares an empty marker interface that error types can implement.
 */
package sk.aldatra.kit.provider.common.domain.model

interface InfoMessageError

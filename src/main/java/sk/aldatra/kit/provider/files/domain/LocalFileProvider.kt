package sk.aldatra.kit.provider.files.domain

/**
 * Marker interface.
 */
interface LocalFileProvider

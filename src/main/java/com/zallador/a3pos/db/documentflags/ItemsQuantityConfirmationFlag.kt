/*
 * Declares a marker annotation retained only in source, so it never reaches runtime reflection.
 */
package com.zallador.a3pos.db.documentflags

@Retention(AnnotationRetention.SOURCE)
annotation class ItemsQuantityConfirmationFlag

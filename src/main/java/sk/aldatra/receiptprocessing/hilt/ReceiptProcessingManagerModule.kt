/*
 * Hilt module that binds ReceiptProcessingManagerImpl wherever ReceiptProcessingManager is
 * injected.
 */
package sk.aldatra.receiptprocessing.hilt

import dagger.hilt.android.components.ActivityRetainedComponent

import dagger.hilt.InstallIn

import dagger.Binds
import dagger.Module
import sk.aldatra.receiptprocessing.ReceiptProcessingManager
import sk.aldatra.receiptprocessing.ReceiptProcessingManagerImpl

/**
 * Installing into ActivityRetainedComponent makes this binding available there and to its child
 * components.
 */
@InstallIn(ActivityRetainedComponent::class)
@Module
abstract class ReceiptProcessingManagerModule {

    @Binds
    abstract fun provideReceiptProcessingManager(
        receiptProcessingManager: ReceiptProcessingManagerImpl,
    ): ReceiptProcessingManager
}

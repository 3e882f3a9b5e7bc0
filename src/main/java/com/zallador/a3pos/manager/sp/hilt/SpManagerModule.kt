/*
 * Hilt module that gives every injection point in the app one shared SPManager, built from the
 * application Context.
 */
package com.zallador.a3pos.manager.sp.hilt

import android.content.Context
import com.zallador.a3pos.utils.SPManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SpManagerModule {
    @Provides
    @Singleton
    fun provideSpManager(@ApplicationContext context: Context) = SPManager(context)
}

/*
 * Exposes DBHelper to Hilt by delegating to DBHelper.getInstance with the application context.
 */
package com.zallador.a3pos.hilt.module

import android.content.Context

import com.zallador.a3pos.db.DBHelper

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Unscoped, so getInstance runs on every injection and sharing depends on getInstance itself.
     */
    @Provides
    fun provideDbHelper(
        @ApplicationContext context: Context
    ): DBHelper {
        return DBHelper.getInstance(context)
    }

}

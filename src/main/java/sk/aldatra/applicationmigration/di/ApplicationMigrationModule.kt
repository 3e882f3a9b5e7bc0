/*
 * Hilt module that supplies ApplicationMigrationRepository by building
 * ApplicationMigrationRepositoryImpl from the application context and six other dependencies taken
 * from the graph. Callers inject only the interface, so the implementation can be swapped here
 * alone. Arguments are passed by name, so reordering the constructor's parameters cannot silently
 * swap them.
 */
package sk.aldatra.applicationmigration.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import com.zallador.a3pos.fragments.settings.closure.DrawerSettingsManager
import com.zallador.a3pos.manager.closures.MobileClosureManager
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager
import com.zallador.a3pos.payment.ReceiptManager
import com.zallador.a3pos.utils.SPManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import sk.aldatra.applicationmigration.data.ApplicationMigrationRepositoryImpl
import sk.aldatra.applicationmigration.domain.ApplicationMigrationRepository
import sk.aldatra.update.task.DataUpdateAsyncTasks

/**
 * Installed in SingletonComponent, so every parameter below must be resolvable from the
 * application-wide graph.
 */
@InstallIn(SingletonComponent::class)
@Module
internal object ApplicationMigrationModule {

	/**
	 * There is no scope annotation, so Dagger builds a new repository for each injection.
	 */
	@Provides
	fun provideApplicationMigrationRepository(
		@ApplicationContext context: Context,
		mobileClosureManager: MobileClosureManager,
		drawerManager: DrawerManager,
		drawerSettingsManager: DrawerSettingsManager,
		receiptManager: ReceiptManager,
		dataUpdateAsyncTasks: DataUpdateAsyncTasks,
		spManager: SPManager,
	): ApplicationMigrationRepository = ApplicationMigrationRepositoryImpl(
		context = context,
		mobileClosureManager = mobileClosureManager,
		drawerManager = drawerManager,
		drawerSettingsManager = drawerSettingsManager,
		receiptManager = receiptManager,
		dataUpdateAsyncTasks = dataUpdateAsyncTasks,
		spManager = spManager,
	)

}

/*
 * Declares the dependency-injection component tree for the application: a singleton root, a
 * retained child per activity, and below those the activity, view-model, fragment, view and
 * service components. Each builder module makes one component the child of whichever component
 * installs it, and binds that child's builder to the matching Hilt builder interface. Component
 * managers read that builder through an entry point on the parent, so components are built
 * top-down, each from an already-built parent. Modules listed on a component bind objects visible
 * to it and all its descendants. Its injector and entry-point interfaces let Android classes and
 * plain code pull objects out of it.
 */
package com.zallador.a3pos;

import com.zallador.a3pos.activation.LoginActivity_GeneratedInjector;
import com.zallador.a3pos.activation.SelectionEnvironmentActivity_GeneratedInjector;
import com.zallador.a3pos.activation.base.viewmodel.HiltWrapper_BaseDownloadConfigurationViewModel_EntryPointInterface;
import com.zallador.a3pos.alarm.AlertAutoDataUpdateOnBootReceiver_GeneratedInjector;
import com.zallador.a3pos.alarm.AlertAutoDataUpdateReceiver_GeneratedInjector;
import com.zallador.a3pos.base.usb.CommunicationAbstractViewModel;
import com.zallador.a3pos.cashdesk.CashdeskFavoritesFragment_GeneratedInjector;
import com.zallador.a3pos.cashdesk.CashdeskKeyboardFragment_GeneratedInjector;
import com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsActivity_GeneratedInjector;
import com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsViewModel_HiltModules;
import com.zallador.a3pos.closures.coinage.HiltWrapper_CoinageDataProviderEntryPoint;
import com.zallador.a3pos.closures.plu.HiltWrapper_PluClosureDataProviderEntryPoint;
import com.zallador.a3pos.common.InputDialogFragment_GeneratedInjector;
import com.zallador.a3pos.common.storestatus.StoreStatusDialogFragmentViewModel_HiltModules;
import com.zallador.a3pos.common.storestatus.StoreStatusDialogFragment_GeneratedInjector;
import com.zallador.a3pos.communication.hilt.CommunicationModule;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask;
import com.zallador.a3pos.compat.FiscalProBackwardCompat;
import com.zallador.a3pos.compat.feature.printreceiptoptioninfo.HiltWrapper_WithoutPrintFeatureSupported_EntryPointInterface;
import com.zallador.a3pos.financial.FinancialOperationsFragment_GeneratedInjector;
import com.zallador.a3pos.financial.operations.CashBaseFragment_GeneratedInjector;
import com.zallador.a3pos.financial.operations.InvoiceBaseFragment_GeneratedInjector;
import com.zallador.a3pos.financial.operations.hilt.FinancialOperationModule;
import com.zallador.a3pos.fragments.CashDeskFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.CashDeskReturnFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.CategoriesFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.ClosuresFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.CoinReportFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.DashboardFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.DiscountSelectionFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.ParkingCategoriesFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.ProductsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.SendLocationFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel_HiltModules;
import com.zallador.a3pos.fragments.admin.AdminShowProductFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.AmountDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.ConfirmDailyClosureDialog_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.MergeParkingObjectDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.ParkingDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.ParkingObjectsGridDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.ReselectParkingObjectDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.SelectParkingCategoriesDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.SelectVatDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.customerEmail.CustomerEmailDialogFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.dialogs.customerEmail.CustomerEmailDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.PluClosureIntervalDialogFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.PluClosureIntervalDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.passwordAuthentication.PasswordAuthenticationDialogFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.dialogs.passwordAuthentication.PasswordAuthenticationDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.login.LoginFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.receiptCopy.ReceiptCopySettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.receipts.AllReceiptsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.receipts.ReceiptFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsViewModel_HiltModules;
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.SettingsFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.settings.SettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel_HiltModules;
import com.zallador.a3pos.fragments.settings.distribution.DistributionSettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.settings.login.LoginSettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.logs.LogsSettingsFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.settings.logs.LogsSettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.mobilewaiter.MobileWaiterSettingsFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.settings.mobilewaiter.MobileWaiterSettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.settings.order.OrderSettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules;
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.settings.scanner.ScannerSettingsFragment_GeneratedInjector;
import com.zallador.a3pos.fragments.viewmodel.CashDeskSharedViewModel_HiltModules;
import com.zallador.a3pos.hilt.FileLoggingModule;
import com.zallador.a3pos.hilt.module.AppModule;
import com.zallador.a3pos.hilt.module.DatabaseModule;
import com.zallador.a3pos.hilt.module.FiscalWatchModule;
import com.zallador.a3pos.manager.app.hilt.AppManagerModule;
import com.zallador.a3pos.manager.authentication.hilt.AuthenticationManagerModule;
import com.zallador.a3pos.manager.closures.AutomaticDailyClosureWorker;
import com.zallador.a3pos.manager.portal.status.data.HiltWrapper_PortalUpdateStatusCoroutineWorkerEntryPoint;
import com.zallador.a3pos.manager.portal.status.hilt.PortalUpdateStatusManagerModule;
import com.zallador.a3pos.manager.portal.update.hilt.AppManagementManagerModule;
import com.zallador.a3pos.manager.sp.hilt.SpManagerModule;
import com.zallador.a3pos.payment.PaymentFragment_GeneratedInjector;
import com.zallador.a3pos.receiver.AppUpdateReceiver_GeneratedInjector;
import com.zallador.a3pos.sales.di.NativeTicketCreatorProviderEntryPoint;
import com.zallador.a3pos.sales.di.SalesModule;
import com.zallador.a3pos.screens.launcher.LauncherActivityViewModel_HiltModules;
import com.zallador.a3pos.screens.launcher.LauncherActivity_GeneratedInjector;
import com.zallador.a3pos.screens.main.MainActivityViewModel_HiltModules;
import com.zallador.a3pos.screens.main.MainActivity_GeneratedInjector;
import com.zallador.a3pos.utils.FinanceStatusUtilEntryPoint;
import com.zallador.a3pos.utils.MigrationUtilsEntryPoint;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import sk.aldatra.applicationmigration.di.ApplicationMigrationModule;
import sk.aldatra.applicationmigration.presentation.ApplicationMigrationActivity_GeneratedInjector;
import sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel_HiltModules;
import sk.aldatra.applicationmigration.presentation.FiskalProMobile2IsAvailableActivityViewModel_HiltModules;
import sk.aldatra.applicationmigration.presentation.FiskalProMobile2IsAvailableActivity_GeneratedInjector;
import sk.aldatra.codelists.barcodes.hilt.BarcodesDatabaseModule;
import sk.aldatra.codelists.barcodes.hilt.BarcodesManagerModule;
import sk.aldatra.common.di.CommonModule;
import sk.aldatra.configuration.communication.di.ConfigurationDataSynchronizationModule;
import sk.aldatra.contacts.hilt.ContactsDatabaseModule;
import sk.aldatra.database.closure.di.ClosureRepositoryModule;
import sk.aldatra.database.common.di.CommonDatabaseModule;
import sk.aldatra.database.dividingdocument.di.DividingDocumentModule;
import sk.aldatra.database.dividingdocument.di.HiltWrapper_DividingDocumentRepositoryProviderEntryPoint;
import sk.aldatra.database.documentstatus.di.DocumentStatusModule;
import sk.aldatra.database.documentstatus.di.HiltWrapper_DocumentStatusRepositoryProviderEntryPoint;
import sk.aldatra.database.financialoperation.di.HiltWrapper_FinancialOperationProviderEntryPoint;
import sk.aldatra.database.invoice.di.HiltWrapper_InvoiceModuleProviderEntryPoint;
import sk.aldatra.database.invoice.di.InvoiceModule;
import sk.aldatra.database.payment.di.PaymentModule;
import sk.aldatra.database.receipt.di.HiltWrapper_PersistReceiptUseCaseProviderEntryPoint;
import sk.aldatra.database.receipt.di.HiltWrapper_ReceiptProductRepositoryProviderEntryPoint;
import sk.aldatra.database.receipt.di.HiltWrapper_ReceiptRepositoryProviderEntryPoint;
import sk.aldatra.database.receipt.di.ReceiptModule;
import sk.aldatra.database.receiptcontact.di.ReceiptContactModule;
import sk.aldatra.database.vat.di.HiltWrapper_VatRepositoryProviderEntryPoint;
import sk.aldatra.database.vat.di.VatModule;
import sk.aldatra.documents.DocumentInspectionSharedViewModel_HiltModules;
import sk.aldatra.documents.DocumentsOverviewFragment_GeneratedInjector;
import sk.aldatra.documents.DocumentsOverviewViewModel;
import sk.aldatra.documents.HiltWrapper_DocumentsHelper_EntryPointInterface;
import sk.aldatra.fiscal.di.FiscalModule;
import sk.aldatra.fiscal.presentation.FiscalModuleStatusDialogActivityViewModel_HiltModules;
import sk.aldatra.fiscal.presentation.FiscalModuleStatusDialogActivity_GeneratedInjector;
import sk.aldatra.hostdevice.hilt.HostDeviceDatabaseModule;
import sk.aldatra.hostdevice.hilt.HostDeviceManagerModule;
import sk.aldatra.kit.feature.appmanagement.di.HiltWrapper_AppManagementModule;
import sk.aldatra.kit.feature.appmanagement.presentation.AppManagementActivity_GeneratedInjector;
import sk.aldatra.kit.feature.appmanagement.presentation.BaseAppManagementViewModel_HiltModules;
import sk.aldatra.kit.feature.appmanagement.presentation.preactivation.PreActivationAppManagementScreenViewModel_HiltModules;
import sk.aldatra.kit.feature.appmanagement.presentation.runtime.RuntimeAppManagementScreenViewModel_HiltModules;
import sk.aldatra.kit.feature.common.di.HiltWrapper_NavigationModule;
import sk.aldatra.kit.feature.common.di.VmDelegateModule;
import sk.aldatra.kit.feature.common.presentation.BaseActivityViewModel_HiltModules;
import sk.aldatra.kit.feature.common.presentation.BaseActivity_GeneratedInjector;
import sk.aldatra.kit.feature.common.presentation.components.connectivity.NetworkStatusIconViewModel_HiltModules;
import sk.aldatra.kit.feature.common.presentation.components.topappbar.CashierInfoContainerViewModel_HiltModules;
import sk.aldatra.kit.feature.common.presentation.input.InputWithScanDialogViewModel_HiltModules;
import sk.aldatra.kit.feature.hotspot.hilt.module.HotspotStorageManagerModule;
import sk.aldatra.kit.feature.hotspot.hilt.module.WifiHotspotManagerModule;
import sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationDialogFragmentViewModel_HiltModules;
import sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationDialogFragment_GeneratedInjector;
import sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationFragmentViewModel_HiltModules;
import sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationFragment_GeneratedInjector;
import sk.aldatra.kit.provider.activations.di.HiltWrapper_ActivationsModule;
import sk.aldatra.kit.provider.appmanagement.data.HiltWrapper_AutomaticApplicationOperationCheckWorkerEntryPoint;
import sk.aldatra.kit.provider.appmanagement.data.HiltWrapper_FileDownloadWorkerEntryPoint;
import sk.aldatra.kit.provider.auth.di.HiltWrapper_AuthModule;
import sk.aldatra.kit.provider.bills.di.ActivityRetainedBillsModule;
import sk.aldatra.kit.provider.bills.di.BillOrdersModule;
import sk.aldatra.kit.provider.bills.di.BillsModule;
import sk.aldatra.kit.provider.bills.di.HiltWrapper_BillsViewModelModule;
import sk.aldatra.kit.provider.closures.data.HiltWrapper_AutomaticDailyClosureWorkerEntryPoint;
import sk.aldatra.kit.provider.closures.di.SingletonSaleModule;
import sk.aldatra.kit.provider.codelists.di.HiltWrapper_CodeListsModule;
import sk.aldatra.kit.provider.common.di.HiltWrapper_CommonModule;
import sk.aldatra.kit.provider.common.di.NotificationRepositoryProviderEntryPoint;
import sk.aldatra.kit.provider.company.di.HiltWrapper_CompanyModule;
import sk.aldatra.kit.provider.connectivity.di.HiltWrapper_ConnectivityModule;
import sk.aldatra.kit.provider.country.di.HiltWrapper_CountryModule;
import sk.aldatra.kit.provider.device.di.HiltWrapper_DeviceModule;
import sk.aldatra.kit.provider.distribution.di.HiltWrapper_DistributionModule;
import sk.aldatra.kit.provider.documents.di.HiltWrapper_DocumentsModule;
import sk.aldatra.kit.provider.files.data.ExportLogsReceiver_GeneratedInjector;
import sk.aldatra.kit.provider.files.data.HiltWrapper_ExportLogsWorkerEntryPoint;
import sk.aldatra.kit.provider.files.di.HiltWrapper_FilesModule;
import sk.aldatra.kit.provider.financialoperations.di.HiltWrapper_FinancialOperationsModule;
import sk.aldatra.kit.provider.initialization.di.HiltWrapper_InitializationModule;
import sk.aldatra.kit.provider.location.di.HiltWrapper_LocationModule;
import sk.aldatra.kit.provider.lotteryticket.di.HiltWrapper_LotteryTicketModule;
import sk.aldatra.kit.provider.mobilewaiter.di.HiltWrapper_MobileWaiterModule;
import sk.aldatra.kit.provider.nativeprotocol.client.di.HiltWrapper_NativeProtocolClientModule;
import sk.aldatra.kit.provider.networkservicediscovery.di.HiltWrapper_NetworkServiceDiscoveryModule;
import sk.aldatra.kit.provider.platform.di.HiltWrapper_PlatformModule;
import sk.aldatra.kit.provider.platform.serialnumber.di.HiltWrapper_SerialNumberModule;
import sk.aldatra.kit.provider.printing.PrintingSdkManager;
import sk.aldatra.kit.provider.printing.di.HiltWrapper_PrintingModule;
import sk.aldatra.kit.provider.referencecode.di.HiltWrapper_ReferenceCodeModule;
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerActivity_GeneratedInjector;
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.di.HiltWrapper_OtherDeviceScannerModule;
import sk.aldatra.kit.provider.scanning.local.barcode.di.HiltWrapper_BarcodeScannerModule;
import sk.aldatra.kit.provider.scanning.nativeprotocol.di.HiltWrapper_ScanningNativeProtocolModule;
import sk.aldatra.kit.provider.scanning.preferred.di.HiltWrapper_PreferredScanningModule;
import sk.aldatra.kit.provider.secret.di.HiltWrapper_SecretModule;
import sk.aldatra.kit.provider.server.appmanagement.di.HiltWrapper_AppOperationModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_ArticleGroupTypesModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_ArticleGroupsModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_ArticleTypesModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_ArticlesImageInfoModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_ArticlesModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_MeasureUnitsModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_PaymentTypesModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_PrintersModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_SettingsBarcodesModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_TablesModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_TextsModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_UsersModule;
import sk.aldatra.kit.provider.server.codelists.di.HiltWrapper_VatGroupsModule;
import sk.aldatra.kit.provider.server.common.di.HiltWrapper_NetworkingModule;
import sk.aldatra.kit.provider.server.settings.di.HiltWrapper_DeviceSettingsModule;
import sk.aldatra.kit.provider.server.websocket.client.di.HiltWrapper_WebsocketClientModule;
import sk.aldatra.kit.provider.settings.local.di.LocalSettingsModule;
import sk.aldatra.kit.provider.settings.remote.di.RemoteSettingsModule;
import sk.aldatra.kit.provider.synchronization.common.data.HiltWrapper_ForegroundSynchronizationServiceInitializerEntryPoint;
import sk.aldatra.kit.provider.synchronization.common.domain.ForegroundSynchronizationService_GeneratedInjector;
import sk.aldatra.kit.provider.synchronization.di.HiltWrapper_SynchronizationModule;
import sk.aldatra.kit.provider.synchronization.domain.HiltWrapper_PortalUpdateStatusWorkerEntryPoint;
import sk.aldatra.kit.provider.websocket.common.HiltWrapper_WebsocketCommonModule;
import sk.aldatra.kit.provider.websocket.host.data.WebsocketForegroundService_GeneratedInjector;
import sk.aldatra.kit.provider.websocket.host.di.HiltWrapper_WebsocketHostModule;
import sk.aldatra.kit.tool.common.di.HiltWrapper_CoroutineModule;
import sk.aldatra.kit.tool.common.di.HiltWrapper_ViewModelModule;
import sk.aldatra.kit.tool.common.formatting.di.FormattingModule;
import sk.aldatra.kit.tool.database.di.HiltWrapper_DatabaseModule;
import sk.aldatra.kit.tool.paybysquare.di.HiltWrapper_PayBySquareModule;
import sk.aldatra.kit.tool.settings.di.SettingsModule;
import sk.aldatra.lotteryticket.hilt.HiltWrapper_LotteryTicketManagerModule;
import sk.aldatra.parking.ParkingViewModel_HiltModules;
import sk.aldatra.parking.hilt.ParkingDatabaseModule;
import sk.aldatra.printing.bon.BonEpsonPrintingViewModel_HiltModules;
import sk.aldatra.printing.hilt.PrintQueueDatabaseModule;
import sk.aldatra.receiptprocessing.ReceiptProcessingUtils;
import sk.aldatra.receiptprocessing.hilt.ReceiptProcessingManagerModule;
import sk.aldatra.receiptprocessing.ui.ReceiptProcessingDialogFragment_GeneratedInjector;
import sk.aldatra.receiptprocessing.ui.ReceiptProcessingDialogViewModel_HiltModules;
import sk.aldatra.scanning.BarcodeScannerViewModel_HiltModules;
import sk.aldatra.search.SearchContactsActivityViewModel_HiltModules;
import sk.aldatra.search.SearchContactsActivity_GeneratedInjector;
import sk.aldatra.update.hilt.DataUpdateAsyncTasksModule;
import sk.aldatra.update.hilt.DataUpdateManagerModule;
import sk.aldatra.update.synchronization.di.SynchronizationModule;
import sk.aldatra.update.ui.DataUpdateActivity_GeneratedInjector;
import sk.aldatra.update.ui.PostponeDataUpdateActivity_GeneratedInjector;
import sk.aldatra.update.viewmodel.DataUpdateActivityViewModel_HiltModules;
import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel_HiltModules;
import sk.aldatra.utils.HiltWrapper_RemoteSettingsRepositoryProviderEntryPoint;
import sk.aldatra.utils.HiltWrapper_UuidProviderProviderEntryPoint;

/**
 * Holds the nested component and module types and no state. Following the builder modules gives
 * the parent chain: SingletonC, then ActivityRetainedC, then ActivityC, then FragmentC, then
 * ViewWithFragmentC. ViewModelC hangs off ActivityRetainedC, ViewC off ActivityC, and ServiceC off
 * SingletonC. A binding is visible downward along this chain, never upward or sideways. So a
 * module's placement decides which screens, view models or services can inject what it binds.
 */
public final class AldaTraApplication_HiltComponents {
  /**
   * Private and empty, so the outer class can never be instantiated; only its nested types are
   * referenced, from the component declarations below and from Hilt's managers.
   */
  private AldaTraApplication_HiltComponents() {
  }

  /**
   * Declaring ViewWithFragmentC as a subcomponent makes it a child of whichever component installs
   * this module, and only FragmentC does. A view built with it can therefore inject fragment,
   * activity, retained and singleton bindings. Installing this module in a second component would
   * also give ViewWithFragmentC that component as a parent.
   */
  @Module(
      subcomponents = AldaTraApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        AldaTraApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityC, so each fragment component is a child of the component of its
   * hosting activity. It can inject anything ActivityC or its ancestors bind, but nothing bound in
   * another fragment's component.
   */
  @Module(
      subcomponents = AldaTraApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentComponentBuilder to FragmentC.Builder. Traced for a fragment such as
     * CashDeskFragment: the fragment manager asks the activity's ActivityC for
     * FragmentComponentBuilder through FragmentComponentManager.FragmentComponentBuilderEntryPoint
     * and gets this builder. It builds a FragmentC, then calls the inject method that
     * CashDeskFragment_GeneratedInjector adds to FragmentC. Without this binding, or without the
     * entry point on ActivityC, that chain has no way to build FragmentC.
     */
    @Binds
    FragmentComponentBuilder bind(AldaTraApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityC, making ViewC the component for views attached directly to an
   * activity. Views inside a fragment use ViewWithFragmentC instead, so they can also see fragment
   * bindings.
   */
  @Module(
      subcomponents = AldaTraApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Binds the ViewComponentBuilder interface to ViewC.Builder; ActivityC's
     * ViewComponentManager.ViewComponentBuilderEntryPoint is how a view reads this builder from
     * its activity's component.
     */
    @Binds
    ViewComponentBuilder bind(AldaTraApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so every ViewModelC is a child of the
   * retained component. View models can reach retained and singleton bindings plus the modules
   * listed on ViewModelC itself. They cannot reach activity, fragment or view bindings, which
   * matches a view model outliving any single activity instance.
   */
  @Module(
      subcomponents = AldaTraApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelComponentBuilder to ViewModelC.Builder. ActivityC is a child of the retained
     * component, so it can still see this builder. It hands the builder, along with the view-model
     * keys, to the view-model factory through
     * HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint. The factory then builds a fresh
     * ViewModelC for each view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(AldaTraApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is built beneath a retained component. When
   * an activity is recreated, a new ActivityC is built under the same retained parent and sees the
   * same retained bindings.
   */
  @Module(
      subcomponents = AldaTraApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds ActivityComponentBuilder to ActivityC.Builder. ActivityRetainedC implements
     * ActivityComponentManager.ActivityComponentBuilderEntryPoint, which is where the activity
     * component manager reads this builder before building and injecting an activity.
     */
    @Binds
    ActivityComponentBuilder bind(AldaTraApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC the first level under the application root.
   * Its bindings are shared by every ActivityC and ViewModelC built under the same retained
   * instance.
   */
  @Module(
      subcomponents = AldaTraApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Binds ActivityRetainedComponentBuilder to ActivityRetainedC.Builder. SingletonC exposes it
     * via HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
     * so the retained component is started from the application component, first in the chain that
     * ends with fragments and views.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        AldaTraApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services get a component directly under the root. They bypass the
   * retained and activity levels and cannot see anything bound there.
   */
  @Module(
      subcomponents = AldaTraApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binds ServiceComponentBuilder to ServiceC.Builder; SingletonC's
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint is the accessor a service's
     * component manager uses to build its ServiceC.
     */
    @Binds
    ServiceComponentBuilder bind(AldaTraApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Leaf component for views inside fragments. It lists no modules, so every binding it supplies
   * comes from FragmentC and the components above it. It implements no view injector interfaces,
   * so it adds nothing of its own to that inherited graph. None of the builder modules here is
   * installed on it, so no component has it as a parent.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component for one fragment, child of ActivityC. Each fragment injector interface it implements
   * adds an inject method for one fragment type; a fragment missing from this list cannot be
   * injected through FragmentC. HiltWrapper_LotteryTicketManagerModule is installed here and not
   * in SingletonC, so its bindings reach fragments and their views only.
   * DefaultViewModelFactories.FragmentEntryPoint gives a fragment a view-model factory whose keys
   * come from ActivityRetainedC. The ViewWithFragment builder entry point serves views created
   * inside the fragment.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
          HiltWrapper_LotteryTicketManagerModule.class
      }
  )
  public abstract static class FragmentC implements CashdeskFavoritesFragment_GeneratedInjector,
      CashdeskKeyboardFragment_GeneratedInjector,
      InputDialogFragment_GeneratedInjector,
      StoreStatusDialogFragment_GeneratedInjector,
      FinancialOperationsFragment_GeneratedInjector,
      CashBaseFragment_GeneratedInjector,
      InvoiceBaseFragment_GeneratedInjector,
      CashDeskFragment_GeneratedInjector,
      CashDeskReturnFragment_GeneratedInjector,
      CategoriesFragment_GeneratedInjector,
      ClosuresFragment_GeneratedInjector,
      CoinReportFragment_GeneratedInjector,
      DashboardFragment_GeneratedInjector,
      DiscountSelectionFragment_GeneratedInjector,
      ParkingCategoriesFragment_GeneratedInjector,
      ProductsFragment_GeneratedInjector,
      SendLocationFragment_GeneratedInjector,
      AccessRestrictionsSettingsFragment_GeneratedInjector,
      AdminShowProductFragment_GeneratedInjector,
      CustomerAccountPanelFragment_GeneratedInjector,
      AmountDialogFragment_GeneratedInjector,
      ConfirmDailyClosureDialog_GeneratedInjector,
      MergeParkingObjectDialogFragment_GeneratedInjector,
      ParkingDialogFragment_GeneratedInjector,
      ParkingObjectsGridDialogFragment_GeneratedInjector,
      ReselectParkingObjectDialogFragment_GeneratedInjector,
      SelectParkingCategoriesDialogFragment_GeneratedInjector,
      SelectVatDialogFragment_GeneratedInjector,
      CustomerEmailDialogFragment_GeneratedInjector,
      PluClosureIntervalDialogFragment_GeneratedInjector,
      PasswordAuthenticationDialogFragment_GeneratedInjector,
      CustomerVerificationDialogFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      ReceiptCopySettingsFragment_GeneratedInjector,
      AllReceiptsFragment_GeneratedInjector,
      ReceiptFragment_GeneratedInjector,
      SellRestrictionsSettingsFragment_GeneratedInjector,
      BaseSettingsSectionFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      DailyClosureSettingsFragment_GeneratedInjector,
      DistributionSettingsFragment_GeneratedInjector,
      LoginSettingsFragment_GeneratedInjector,
      LogsSettingsFragment_GeneratedInjector,
      MobileWaiterSettingsFragment_GeneratedInjector,
      OrderSettingsFragment_GeneratedInjector,
      PrinterAndCommunicationSettingsGeneralAndroidFragment_GeneratedInjector,
      PrinterAndCommunicationSettingsPosFragment_GeneratedInjector,
      ScannerSettingsFragment_GeneratedInjector,
      PaymentFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      DocumentsOverviewFragment_GeneratedInjector,
      WifiHotspotConfigurationDialogFragment_GeneratedInjector,
      WifiHotspotConfigurationFragment_GeneratedInjector,
      ReceiptProcessingDialogFragment_GeneratedInjector {
    // Builder behind FragmentCBuilderModule's @Binds. It only extends FragmentComponentBuilder, so
    // the fragment instance is passed in through that interface's inherited methods before build
    // is called.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views hosted directly by an activity. Besides ViewComponent it has no modules
   * and no injector interfaces, so it only passes down bindings from ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * One instance per view model. Each BindsModule adds that view model's provider to the map the
   * factory reads. Checked name by name, each view model with a BindsModule here has its KeyModule
   * in ActivityRetainedC. Adding one half without the other leaves the factory's key set and
   * provider map disagreeing for that view model. Plain modules here, such as
   * DataUpdateManagerModule, HostDeviceManagerModule, HiltWrapper_BillsViewModelModule and
   * VmDelegateModule, stay in view-model scope, so activities, fragments and services cannot
   * inject their bindings.
   */
  @Subcomponent(
      modules = {
          AccessRestrictionsSettingsViewModel_HiltModules.BindsModule.class,
          ApplicationMigrationViewModel_HiltModules.BindsModule.class,
          BarcodeScannerViewModel_HiltModules.BindsModule.class,
          BaseActivityViewModel_HiltModules.BindsModule.class,
          BaseAppManagementViewModel_HiltModules.BindsModule.class,
          BonEpsonPrintingViewModel_HiltModules.BindsModule.class,
          CashDeskSharedViewModel_HiltModules.BindsModule.class,
          CashierInfoContainerViewModel_HiltModules.BindsModule.class,
          CustomerAccountPanelFragmentViewModel_HiltModules.BindsModule.class,
          CustomerEmailDialogFragmentViewModel_HiltModules.BindsModule.class,
          CustomerVerificationDialogFragmentViewModel_HiltModules.BindsModule.class,
          DailyClosureSettingsViewModel_HiltModules.BindsModule.class,
          DataUpdateActivityViewModel_HiltModules.BindsModule.class,
          DataUpdateManagerModule.class,
          DocumentInspectionSharedViewModel_HiltModules.BindsModule.class,
          FiscalModuleStatusDialogActivityViewModel_HiltModules.BindsModule.class,
          FiskalProMobile2IsAvailableActivityViewModel_HiltModules.BindsModule.class,
          HiltWrapper_BillsViewModelModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HiltWrapper_ViewModelModule.class,
          HostDeviceManagerModule.class,
          InputWithScanDialogViewModel_HiltModules.BindsModule.class,
          LauncherActivityViewModel_HiltModules.BindsModule.class,
          LoginFragmentViewModel_HiltModules.BindsModule.class,
          LoginSettingsFragmentViewModel_HiltModules.BindsModule.class,
          LogsSettingsFragmentViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MobileWaiterSettingsFragmentViewModel_HiltModules.BindsModule.class,
          NetworkStatusIconViewModel_HiltModules.BindsModule.class,
          OrderSettingsFragmentViewModel_HiltModules.BindsModule.class,
          ParkedDocumentsViewModel_HiltModules.BindsModule.class,
          ParkingViewModel_HiltModules.BindsModule.class,
          PasswordAuthenticationDialogFragmentViewModel_HiltModules.BindsModule.class,
          PluClosureIntervalDialogFragmentViewModel_HiltModules.BindsModule.class,
          PostponeDataUpdateActivityViewModel_HiltModules.BindsModule.class,
          PreActivationAppManagementScreenViewModel_HiltModules.BindsModule.class,
          PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_HiltModules.BindsModule.class,
          PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules.BindsModule.class,
          ReceiptProcessingDialogViewModel_HiltModules.BindsModule.class,
          RuntimeAppManagementScreenViewModel_HiltModules.BindsModule.class,
          SearchContactsActivityViewModel_HiltModules.BindsModule.class,
          SellRestrictionsSettingsViewModel_HiltModules.BindsModule.class,
          SettingsFragmentViewModel_HiltModules.BindsModule.class,
          StoreStatusDialogFragmentViewModel_HiltModules.BindsModule.class,
          VmDelegateModule.class,
          WifiHotspotConfigurationDialogFragmentViewModel_HiltModules.BindsModule.class,
          WifiHotspotConfigurationFragmentViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Builder bound by ViewModelCBuilderModule. Once built, the component's
    // HiltViewModelFactory.ViewModelFactoriesEntryPoint is how the factory reads the provider map
    // that the BindsModule entries fill. For example, it looks up MainActivityViewModel's provider
    // there when MainActivity asks for that view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for one activity, child of ActivityRetainedC. It installs the fragment and view
   * builder modules, making FragmentC and ViewC its children, plus Hilt's activity and
   * default-factory modules. Each activity injector interface adds an inject method for one
   * activity class. The fragment, view and view-model entry points are the read side of bindings
   * made in this component's modules or inherited from the retained parent.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements CardPaymentInitActivity_GeneratedInjector,
      SpecialActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      SelectionEnvironmentActivity_GeneratedInjector,
      ParkedDocumentsActivity_GeneratedInjector,
      LauncherActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      ApplicationMigrationActivity_GeneratedInjector,
      FiskalProMobile2IsAvailableActivity_GeneratedInjector,
      FiscalModuleStatusDialogActivity_GeneratedInjector,
      AppManagementActivity_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      OtherDeviceScannerActivity_GeneratedInjector,
      SearchContactsActivity_GeneratedInjector,
      DataUpdateActivity_GeneratedInjector,
      PostponeDataUpdateActivity_GeneratedInjector {
    // Builder bound in ActivityCBuilderModule and handed out through ActivityRetainedC's
    // ActivityComponentBuilderEntryPoint. The activity instance goes in through the inherited
    // ActivityComponentBuilder methods.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that outlives activity recreation, child of SingletonC. The view-model KeyModules
   * sit here, not in ViewModelC, so that ActivityC and FragmentC, both descendants, can see the
   * key set when choosing a factory. ViewModelC, a sibling branch, only needs the providers.
   * ActivityRetainedBillsModule, BarcodesManagerModule and ReceiptProcessingManagerModule are
   * installed at this level, so their bindings reach this activity's components and view models.
   * Anything they scope here lasts as long as one retained instance. The lifecycle and saved-state
   * modules come from Hilt.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AccessRestrictionsSettingsViewModel_HiltModules.KeyModule.class,
          ActivityRetainedBillsModule.class,
          ApplicationMigrationViewModel_HiltModules.KeyModule.class,
          BarcodeScannerViewModel_HiltModules.KeyModule.class,
          BarcodesManagerModule.class,
          BaseActivityViewModel_HiltModules.KeyModule.class,
          BaseAppManagementViewModel_HiltModules.KeyModule.class,
          BonEpsonPrintingViewModel_HiltModules.KeyModule.class,
          CashDeskSharedViewModel_HiltModules.KeyModule.class,
          CashierInfoContainerViewModel_HiltModules.KeyModule.class,
          CustomerAccountPanelFragmentViewModel_HiltModules.KeyModule.class,
          CustomerEmailDialogFragmentViewModel_HiltModules.KeyModule.class,
          CustomerVerificationDialogFragmentViewModel_HiltModules.KeyModule.class,
          DailyClosureSettingsViewModel_HiltModules.KeyModule.class,
          DataUpdateActivityViewModel_HiltModules.KeyModule.class,
          DocumentInspectionSharedViewModel_HiltModules.KeyModule.class,
          FiscalModuleStatusDialogActivityViewModel_HiltModules.KeyModule.class,
          FiskalProMobile2IsAvailableActivityViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          InputWithScanDialogViewModel_HiltModules.KeyModule.class,
          LauncherActivityViewModel_HiltModules.KeyModule.class,
          LoginFragmentViewModel_HiltModules.KeyModule.class,
          LoginSettingsFragmentViewModel_HiltModules.KeyModule.class,
          LogsSettingsFragmentViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          MobileWaiterSettingsFragmentViewModel_HiltModules.KeyModule.class,
          NetworkStatusIconViewModel_HiltModules.KeyModule.class,
          OrderSettingsFragmentViewModel_HiltModules.KeyModule.class,
          ParkedDocumentsViewModel_HiltModules.KeyModule.class,
          ParkingViewModel_HiltModules.KeyModule.class,
          PasswordAuthenticationDialogFragmentViewModel_HiltModules.KeyModule.class,
          PluClosureIntervalDialogFragmentViewModel_HiltModules.KeyModule.class,
          PostponeDataUpdateActivityViewModel_HiltModules.KeyModule.class,
          PreActivationAppManagementScreenViewModel_HiltModules.KeyModule.class,
          PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_HiltModules.KeyModule.class,
          PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules.KeyModule.class,
          ReceiptProcessingDialogViewModel_HiltModules.KeyModule.class,
          ReceiptProcessingManagerModule.class,
          RuntimeAppManagementScreenViewModel_HiltModules.KeyModule.class,
          SearchContactsActivityViewModel_HiltModules.KeyModule.class,
          SellRestrictionsSettingsViewModel_HiltModules.KeyModule.class,
          SettingsFragmentViewModel_HiltModules.KeyModule.class,
          StoreStatusDialogFragmentViewModel_HiltModules.KeyModule.class,
          WifiHotspotConfigurationDialogFragmentViewModel_HiltModules.KeyModule.class,
          WifiHotspotConfigurationFragmentViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder reached through SingletonC's retained-builder entry point. It declares nothing
    // beyond ActivityRetainedComponentBuilder, so construction needs only what that interface asks
    // for.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for one service, directly under SingletonC. It adds no modules, so a service sees
   * only singleton bindings. The two service injector interfaces supply inject methods for
   * ForegroundSynchronizationService and WebsocketForegroundService; any other service is not
   * covered by this component.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      ForegroundSynchronizationService_GeneratedInjector,
      WebsocketForegroundService_GeneratedInjector {
    /**
     * Builder bound in ServiceCBuilderModule; the service instance comes through the inherited
     * ServiceComponentBuilder methods.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          AppManagementManagerModule.class,
          AppManagerModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          ApplicationMigrationModule.class,
          AuthenticationManagerModule.class,
          BarcodesDatabaseModule.class,
          BillOrdersModule.class,
          BillsModule.class,
          ClosureRepositoryModule.class,
          CommonDatabaseModule.class,
          CommonModule.class,
          CommunicationModule.class,
          ConfigurationDataSynchronizationModule.class,
          ContactsDatabaseModule.class,
          DataUpdateAsyncTasksModule.class,
          DatabaseModule.class,
          DividingDocumentModule.class,
          DocumentStatusModule.class,
          FileLoggingModule.class,
          FinancialOperationModule.class,
          sk.aldatra.database.financialoperation.di.FinancialOperationModule.class,
          FiscalModule.class,
          FiscalWatchModule.class,
          FormattingModule.class,
          HiltWrapper_ActivationsModule.class,
          sk.aldatra.kit.provider.server.activations.di.HiltWrapper_ActivationsModule.class,
          HiltWrapper_AppManagementModule.class,
          sk.aldatra.kit.provider.appmanagement.di.HiltWrapper_AppManagementModule.class,
          HiltWrapper_AppOperationModule.class,
          HiltWrapper_ArticleGroupTypesModule.class,
          HiltWrapper_ArticleGroupsModule.class,
          HiltWrapper_ArticleTypesModule.class,
          HiltWrapper_ArticlesImageInfoModule.class,
          HiltWrapper_ArticlesModule.class,
          HiltWrapper_AuthModule.class,
          HiltWrapper_BarcodeScannerModule.class,
          HiltWrapper_CodeListsModule.class,
          HiltWrapper_CommonModule.class,
          sk.aldatra.kit.provider.scanning.common.barcode.di.HiltWrapper_CommonModule.class,
          HiltWrapper_CompanyModule.class,
          sk.aldatra.kit.provider.server.company.di.HiltWrapper_CompanyModule.class,
          HiltWrapper_ConnectivityModule.class,
          HiltWrapper_CoroutineModule.class,
          HiltWrapper_CountryModule.class,
          HiltWrapper_DatabaseModule.class,
          HiltWrapper_DeviceModule.class,
          sk.aldatra.kit.provider.server.device.di.HiltWrapper_DeviceModule.class,
          HiltWrapper_DeviceSettingsModule.class,
          HiltWrapper_DistributionModule.class,
          sk.aldatra.kit.provider.server.distribution.di.HiltWrapper_DistributionModule.class,
          HiltWrapper_DocumentsModule.class,
          sk.aldatra.kit.provider.server.documents.di.HiltWrapper_DocumentsModule.class,
          HiltWrapper_FilesModule.class,
          sk.aldatra.kit.provider.server.files.di.HiltWrapper_FilesModule.class,
          HiltWrapper_FinancialOperationsModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_InitializationModule.class,
          HiltWrapper_LocationModule.class,
          HiltWrapper_LotteryTicketModule.class,
          sk.aldatra.kit.provider.server.lotteryticket.di.HiltWrapper_LotteryTicketModule.class,
          HiltWrapper_MeasureUnitsModule.class,
          HiltWrapper_MobileWaiterModule.class,
          HiltWrapper_NativeProtocolClientModule.class,
          HiltWrapper_NavigationModule.class,
          HiltWrapper_NetworkServiceDiscoveryModule.class,
          HiltWrapper_NetworkingModule.class,
          sk.aldatra.kit.tool.networking.di.HiltWrapper_NetworkingModule.class,
          HiltWrapper_OtherDeviceScannerModule.class,
          HiltWrapper_PayBySquareModule.class,
          HiltWrapper_PaymentTypesModule.class,
          HiltWrapper_PlatformModule.class,
          HiltWrapper_PreferredScanningModule.class,
          HiltWrapper_PrintersModule.class,
          HiltWrapper_PrintingModule.class,
          HiltWrapper_ReferenceCodeModule.class,
          HiltWrapper_ScanningNativeProtocolModule.class,
          HiltWrapper_SecretModule.class,
          HiltWrapper_SerialNumberModule.class,
          sk.aldatra.kit.provider.server.platform.serialnumber.di.HiltWrapper_SerialNumberModule.class,
          HiltWrapper_SettingsBarcodesModule.class,
          HiltWrapper_SynchronizationModule.class,
          HiltWrapper_TablesModule.class,
          HiltWrapper_TextsModule.class,
          HiltWrapper_UsersModule.class,
          HiltWrapper_VatGroupsModule.class,
          HiltWrapper_WebsocketClientModule.class,
          HiltWrapper_WebsocketCommonModule.class,
          HiltWrapper_WebsocketHostModule.class,
          HostDeviceDatabaseModule.class,
          HotspotStorageManagerModule.class,
          InvoiceModule.class,
          LocalSettingsModule.class,
          ParkingDatabaseModule.class,
          PaymentModule.class,
          PortalUpdateStatusManagerModule.class,
          PrintQueueDatabaseModule.class,
          ReceiptContactModule.class,
          ReceiptModule.class,
          RemoteSettingsModule.class,
          SalesModule.class,
          SettingsModule.class,
          SingletonSaleModule.class,
          SpManagerModule.class,
          SynchronizationModule.class,
          VatModule.class,
          WifiHotspotManagerModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AldaTraApplication_GeneratedInjector,
      HiltWrapper_BaseDownloadConfigurationViewModel_EntryPointInterface,
      AlertAutoDataUpdateOnBootReceiver_GeneratedInjector,
      AlertAutoDataUpdateReceiver_GeneratedInjector,
      CommunicationAbstractViewModel.EntryPointInterface,
      HiltWrapper_CoinageDataProviderEntryPoint,
      HiltWrapper_PluClosureDataProviderEntryPoint,
      NativeAsyncTask.EntryPointInterface,
      NativeUsbClientAsyncTask.EntryPointInterface,
      FiscalProBackwardCompat.EntryPointInterface,
      HiltWrapper_WithoutPrintFeatureSupported_EntryPointInterface,
      AutomaticDailyClosureWorker.Companion.EntryPointInterface,
      HiltWrapper_PortalUpdateStatusCoroutineWorkerEntryPoint,
      AppUpdateReceiver_GeneratedInjector,
      NativeTicketCreatorProviderEntryPoint,
      FinanceStatusUtilEntryPoint,
      MigrationUtilsEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      HiltWrapper_DividingDocumentRepositoryProviderEntryPoint,
      HiltWrapper_DocumentStatusRepositoryProviderEntryPoint,
      HiltWrapper_FinancialOperationProviderEntryPoint,
      HiltWrapper_InvoiceModuleProviderEntryPoint,
      HiltWrapper_PersistReceiptUseCaseProviderEntryPoint,
      HiltWrapper_ReceiptProductRepositoryProviderEntryPoint,
      HiltWrapper_ReceiptRepositoryProviderEntryPoint,
      HiltWrapper_VatRepositoryProviderEntryPoint,
      DocumentsOverviewViewModel.DocumentsOverviewViewModelEntryPoint,
      HiltWrapper_DocumentsHelper_EntryPointInterface,
      HiltWrapper_AutomaticApplicationOperationCheckWorkerEntryPoint,
      HiltWrapper_FileDownloadWorkerEntryPoint,
      HiltWrapper_AutomaticDailyClosureWorkerEntryPoint,
      NotificationRepositoryProviderEntryPoint,
      ExportLogsReceiver_GeneratedInjector,
      HiltWrapper_ExportLogsWorkerEntryPoint,
      PrintingSdkManager.EntryPointInterface,
      HiltWrapper_ForegroundSynchronizationServiceInitializerEntryPoint,
      HiltWrapper_PortalUpdateStatusWorkerEntryPoint,
      ReceiptProcessingUtils.EntryPointInterface,
      HiltWrapper_RemoteSettingsRepositoryProviderEntryPoint,
      HiltWrapper_UuidProviderProviderEntryPoint {
  }
}

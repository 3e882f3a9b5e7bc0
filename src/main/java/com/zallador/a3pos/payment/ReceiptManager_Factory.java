/*
 * Builds ReceiptManager objects for Dagger from nine dependencies: a context, preferences, the
 * database helper, the native communicator, authentication and four repositories. The constructor,
 * or the create method, stores one provider per dependency. Each call to get resolves every
 * provider and passes the results to newInstance, which calls the ReceiptManager constructor.
 * Nothing is shared between calls except the stored providers, so each get call yields a separate
 * ReceiptManager.
 */
package com.zallador.a3pos.payment;

import android.content.Context;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.database.financialoperation.domain.FinancialOperationRepository;
import sk.aldatra.database.invoice.domain.InvoiceRepository;
import sk.aldatra.database.receipt.domain.ReceiptRepository;

public final class ReceiptManager_Factory implements Factory<ReceiptManager> {
  /**
   * Providers are stored instead of resolved values, so no dependency is looked up until get runs,
   * not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DocumentStatusRepository> documentStatusRepositoryProvider;

  private final Provider<ReceiptRepository> receiptRepositoryProvider;

  private final Provider<InvoiceRepository> invoiceRepositoryProvider;

  private final Provider<FinancialOperationRepository> financialOperationRepositoryProvider;

  /**
   * Parameters follow the order of ReceiptManager's constructor, and create, get and newInstance
   * repeat that order. Adding or reordering a dependency means changing all four together.
   */
  public ReceiptManager_Factory(Provider<Context> contextProvider,
      Provider<SPManager> spManagerProvider, Provider<DBHelper> dbHelperProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider,
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<InvoiceRepository> invoiceRepositoryProvider,
      Provider<FinancialOperationRepository> financialOperationRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.spManagerProvider = spManagerProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.documentStatusRepositoryProvider = documentStatusRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.invoiceRepositoryProvider = invoiceRepositoryProvider;
    this.financialOperationRepositoryProvider = financialOperationRepositoryProvider;
  }

  @Override
  public ReceiptManager get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order. If
    // any provider throws, no ReceiptManager is built. Whether a provider returns a fresh or a
    // shared object depends on its binding, not on this class.
    return newInstance(contextProvider.get(), spManagerProvider.get(), dbHelperProvider.get(), nativeCommunicatorProvider.get(), authenticationManagerProvider.get(), documentStatusRepositoryProvider.get(), receiptRepositoryProvider.get(), invoiceRepositoryProvider.get(), financialOperationRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, kept so callers can obtain the
   * factory without using new.
   */
  public static ReceiptManager_Factory create(Provider<Context> contextProvider,
      Provider<SPManager> spManagerProvider, Provider<DBHelper> dbHelperProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider,
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<InvoiceRepository> invoiceRepositoryProvider,
      Provider<FinancialOperationRepository> financialOperationRepositoryProvider) {
    return new ReceiptManager_Factory(contextProvider, spManagerProvider, dbHelperProvider, nativeCommunicatorProvider, authenticationManagerProvider, documentStatusRepositoryProvider, receiptRepositoryProvider, invoiceRepositoryProvider, financialOperationRepositoryProvider);
  }

  /**
   * Builds a ReceiptManager from dependencies that are already resolved, without going through
   * providers; get uses the same path. Arguments are passed straight through with no null checks.
   */
  public static ReceiptManager newInstance(Context context, SPManager spManager, DBHelper dbHelper,
      NativeCommunicator nativeCommunicator, AuthenticationManager authenticationManager,
      DocumentStatusRepository documentStatusRepository, ReceiptRepository receiptRepository,
      InvoiceRepository invoiceRepository,
      FinancialOperationRepository financialOperationRepository) {
    return new ReceiptManager(context, spManager, dbHelper, nativeCommunicator, authenticationManager, documentStatusRepository, receiptRepository, invoiceRepository, financialOperationRepository);
  }
}

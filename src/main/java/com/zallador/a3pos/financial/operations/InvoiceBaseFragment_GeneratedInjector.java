/*
 * Hilt entry point, installed in the fragment component, through which InvoiceBaseFragment
 * receives its @Inject fields.
 */
package com.zallador.a3pos.financial.operations;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InvoiceBaseFragment_GeneratedInjector {
  void injectInvoiceBaseFragment(InvoiceBaseFragment invoiceBaseFragment);
}

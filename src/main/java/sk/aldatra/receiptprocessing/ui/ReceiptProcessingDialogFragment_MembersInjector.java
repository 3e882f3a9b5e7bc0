/*
 * Fills the dailyClosureManager field of a ReceiptProcessingDialogFragment from a
 * DailyClosureManager provider. injectMembers takes a value from the provider and passes it to the
 * static injectDailyClosureManager, which writes the field directly, so the field must be visible
 * from this package.
 */
package sk.aldatra.receiptprocessing.ui;

import com.zallador.a3pos.manager.closures.DailyClosureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptProcessingDialogFragment_MembersInjector implements MembersInjector<ReceiptProcessingDialogFragment> {
  private final Provider<DailyClosureManager> dailyClosureManagerProvider;

  public ReceiptProcessingDialogFragment_MembersInjector(
      Provider<DailyClosureManager> dailyClosureManagerProvider) {
    this.dailyClosureManagerProvider = dailyClosureManagerProvider;
  }

  public static MembersInjector<ReceiptProcessingDialogFragment> create(
      Provider<DailyClosureManager> dailyClosureManagerProvider) {
    return new ReceiptProcessingDialogFragment_MembersInjector(dailyClosureManagerProvider);
  }

  @Override
  public void injectMembers(ReceiptProcessingDialogFragment instance) {
    // A new value is read from the provider on each injection.
    injectDailyClosureManager(instance, dailyClosureManagerProvider.get());
  }

  public static void injectDailyClosureManager(ReceiptProcessingDialogFragment instance,
      DailyClosureManager dailyClosureManager) {
    // Plain assignment, so a later injection replaces any manager set before.
    instance.dailyClosureManager = dailyClosureManager;
  }
}

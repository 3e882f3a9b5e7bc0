/*
 * Builds the print dependency graph and injects the printing database into PrintViewModel
 * instances. The Builder requires an ApplicationModule and creates a default PrintModule when none
 * is given. initialize then wires two providers in order, the application first because the
 * database provider is built from it. Both providers are wrapped in DoubleCheck, so each value is
 * created once per component and reused by every later inject call.
 */
package sk.aldatra.printer.di.component;

import com.zallador.a3pos.AldaTraApplication;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.printer.PrintViewModel;
import sk.aldatra.printer.PrintViewModel_MembersInjector;
import sk.aldatra.printer.di.module.ApplicationModule;
import sk.aldatra.printer.di.module.ApplicationModule_ProvideApplicationFactory;
import sk.aldatra.printer.di.module.PrintModule;
import sk.aldatra.printer.di.module.PrintModule_ProvidePrintingDatabaseFactory;
import sk.aldatra.printer.room.PrintingDatabase;

public final class DaggerPrintComponent implements PrintComponent {
  private Provider<AldaTraApplication> provideApplicationProvider;

  private Provider<PrintingDatabase> providePrintingDatabaseProvider;

  private DaggerPrintComponent(ApplicationModule applicationModuleParam,
      PrintModule printModuleParam) {

    initialize(applicationModuleParam, printModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final PrintModule printModuleParam) {
    // The application provider must exist before the database factory is created, because that
    // factory keeps a reference to it and calls it the first time a database is needed.
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));
    this.providePrintingDatabaseProvider = DoubleCheck.provider(PrintModule_ProvidePrintingDatabaseFactory.create(printModuleParam, provideApplicationProvider));
  }

  @Override
  public void inject(PrintViewModel printViewModel) {
    injectPrintViewModel(printViewModel);
  }

  /**
   * This uses the cached database provider, so every view model injected by one component receives
   * the same PrintingDatabase instance.
   */
  private PrintViewModel injectPrintViewModel(PrintViewModel instance) {
    PrintViewModel_MembersInjector.injectPrintingDatabase(instance, providePrintingDatabaseProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private PrintModule printModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module fails here with NullPointerException, not later during build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder printModule(PrintModule printModule) {
      this.printModule = Preconditions.checkNotNull(printModule);
      return this;
    }

    public PrintComponent build() {
      // Throws IllegalStateException if applicationModule was never set, since that module is not
      // given a default here.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // PrintModule is created with its no-argument constructor, so leaving it unset is allowed.
      if (printModule == null) {
        this.printModule = new PrintModule();
      }
      return new DaggerPrintComponent(applicationModule, printModule);
    }
  }
}

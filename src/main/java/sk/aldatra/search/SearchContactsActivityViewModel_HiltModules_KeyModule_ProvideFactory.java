/*
 * Exposes KeyModule.provide() as a Factory<Boolean> for the SearchContactsActivityViewModel key.
 * It holds no fields, so create() returns the same shared instance each time.
 */
package sk.aldatra.search;

import dagger.internal.Factory;

public final class SearchContactsActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchContactsActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchContactsActivityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, on first access to InstanceHolder from create().
     */
    private static final SearchContactsActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchContactsActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

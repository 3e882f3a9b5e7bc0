/*
 * Creates SearchContactsActivityViewModel instances from the Application, a SavedStateHandle and
 * the ContactsDatabase. get() resolves the three providers in turn and passes the values to
 * newInstance, which calls the constructor. create() and the constructor only store providers, so
 * any failure in building a dependency shows up at get() time rather than when the factory is
 * made.
 */
package sk.aldatra.search;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.contacts.room.ContactsDatabase;

public final class SearchContactsActivityViewModel_Factory implements Factory<SearchContactsActivityViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContactsDatabase> contactsDatabaseProvider;

  public SearchContactsActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContactsDatabase> contactsDatabaseProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contactsDatabaseProvider = contactsDatabaseProvider;
  }

  @Override
  public SearchContactsActivityViewModel get() {
    // savedStateHandleProvider is asked on every call, so each view model receives whatever handle
    // that provider returns at the moment of creation. The database and application come from
    // their own providers in the same pass.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), contactsDatabaseProvider.get());
  }

  public static SearchContactsActivityViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContactsDatabase> contactsDatabaseProvider) {
    return new SearchContactsActivityViewModel_Factory(applicationProvider, savedStateHandleProvider, contactsDatabaseProvider);
  }

  public static SearchContactsActivityViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, ContactsDatabase contactsDatabase) {
    return new SearchContactsActivityViewModel(application, savedStateHandle, contactsDatabase);
  }
}

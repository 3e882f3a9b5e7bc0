/*
 * Declares the method through which SearchContactsActivity receives its injected members.
 */
package sk.aldatra.search;

public interface SearchContactsActivity_GeneratedInjector {
  void injectSearchContactsActivity(SearchContactsActivity searchContactsActivity);
}

/*
 * Declares the single hook through which a DocumentsOverviewFragment instance receives its
 * injected dependencies.
 */
package sk.aldatra.documents;

public interface DocumentsOverviewFragment_GeneratedInjector {
  void injectDocumentsOverviewFragment(DocumentsOverviewFragment documentsOverviewFragment);
}

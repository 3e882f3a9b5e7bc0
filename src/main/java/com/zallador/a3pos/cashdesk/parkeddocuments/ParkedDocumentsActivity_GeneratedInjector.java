/*
 * Declares one method through which the dependency graph injects a ParkedDocumentsActivity
 * instance.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments;

public interface ParkedDocumentsActivity_GeneratedInjector {
  void injectParkedDocumentsActivity(ParkedDocumentsActivity parkedDocumentsActivity);
}

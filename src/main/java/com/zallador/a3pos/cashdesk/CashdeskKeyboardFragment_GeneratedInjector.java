/*
 * Declares the one method through which injection fills a keyboard fragment's fields.
 */
package com.zallador.a3pos.cashdesk;

public interface CashdeskKeyboardFragment_GeneratedInjector {
  void injectCashdeskKeyboardFragment(CashdeskKeyboardFragment cashdeskKeyboardFragment);
}

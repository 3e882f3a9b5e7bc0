/*
 * Declares the one method through which injection fills a favorites fragment's fields.
 */
package com.zallador.a3pos.cashdesk;

public interface CashdeskFavoritesFragment_GeneratedInjector {
  void injectCashdeskFavoritesFragment(CashdeskFavoritesFragment cashdeskFavoritesFragment);
}

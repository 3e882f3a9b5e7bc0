/*
 * Declares the method Hilt uses to inject a CategoriesFragment's dependencies.
 */
package com.zallador.a3pos.fragments;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface CategoriesFragment_GeneratedInjector {
  void injectCategoriesFragment(CategoriesFragment categoriesFragment);
}

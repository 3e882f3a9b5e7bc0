/*
 * Declares the single method through which the dependency graph fills a
 * DiscountSelectionFragment's remote settings field.
 */
package com.zallador.a3pos.fragments;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public interface DiscountSelectionFragment_GeneratedInjector {
  void injectDiscountSelectionFragment(DiscountSelectionFragment discountSelectionFragment);
}

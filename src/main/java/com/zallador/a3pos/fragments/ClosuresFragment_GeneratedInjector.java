/*
 * Declares the Hilt entry point that the fragment component uses to inject the @Inject fields of
 * ClosuresFragment.
 */
package com.zallador.a3pos.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ClosuresFragment_GeneratedInjector {
  void injectClosuresFragment(ClosuresFragment closuresFragment);
}

package com.zallador.a3pos.fragments;

import javax.annotation.processing.Generated;

@Generated("dagger.internal.codegen.ComponentProcessor")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface SendLocationFragment_GeneratedInjector {
  void injectSendLocationFragment(SendLocationFragment sendLocationFragment);
}

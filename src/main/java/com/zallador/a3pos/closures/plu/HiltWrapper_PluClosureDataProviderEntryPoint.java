/*
 * Entry-point interface that inherits PluClosureDataProviderEntryPoint's methods and adds none.
 */
package com.zallador.a3pos.closures.plu;

public interface HiltWrapper_PluClosureDataProviderEntryPoint extends PluClosureDataProviderEntryPoint {
}

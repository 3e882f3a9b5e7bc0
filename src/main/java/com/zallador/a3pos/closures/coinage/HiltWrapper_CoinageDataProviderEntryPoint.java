/*
 * Entry-point interface that inherits CoinageDataProviderEntryPoint's methods and adds none.
 */
package com.zallador.a3pos.closures.coinage;

public interface HiltWrapper_CoinageDataProviderEntryPoint extends CoinageDataProviderEntryPoint {
}

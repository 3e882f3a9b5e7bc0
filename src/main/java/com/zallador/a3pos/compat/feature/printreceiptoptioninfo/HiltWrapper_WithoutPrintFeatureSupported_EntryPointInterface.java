/*
 * Empty interface that only extends WithoutPrintFeatureSupported.EntryPointInterface and adds no
 * members.
 */
package com.zallador.a3pos.compat.feature.printreceiptoptioninfo;

public interface HiltWrapper_WithoutPrintFeatureSupported_EntryPointInterface extends WithoutPrintFeatureSupported.EntryPointInterface {
}

package com.zallador.a3pos.models

import java.io.Serializable
import java.math.BigDecimal

/**
 * Pomáha mi sledovať zmeny v množstve VO ZMENE.
 */
data class ProductChange(val countBeforeChange: BigDecimal, val countAfterChange: BigDecimal): Serializable

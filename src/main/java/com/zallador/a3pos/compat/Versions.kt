/*
 * Version thresholds as integers. Manager values pack major*1000000 + minor*1000 + patch, so
 * 2.3.13 is 2003013. Tx and Vx values join the two parts, so 72.171 is 72171.
 */
package com.zallador.a3pos.compat

object Versions {
    /**
     * Int.MAX_VALUE, so a >= check against it passes only for that exact value.
     */
    const val NOT_SUPPORTED = Int.MAX_VALUE
    const val SUPPORTED = 1

    object Manager {
        const val V_2_3_1 = 2003001
        const val V_2_3_5 = 2003005
        const val V_2_3_9 = 2003009
        const val V_2_3_13 = 2003013
        const val V_2_4_2 = 2004002
        const val V_2_6_6 = 2006006
    }

    object Tx {
        const val V_72_171 = 72171
        const val V_72_150 = 72150
        const val V_72_176 = 72176
        const val V_72_177 = 72177
    }

    object Vx {
        const val V_64_389 = 64389
    }

}

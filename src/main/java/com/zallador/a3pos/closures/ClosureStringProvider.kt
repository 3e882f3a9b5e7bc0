/*
 * Defines the closure title and currency resource ids, with a factory that returns
 * SkClosureStringProvider when isSkEnvironment is true and CzClosureStringProvider otherwise.
 */
package com.zallador.a3pos.closures

interface ClosureStringProvider {
    val zClosureTitleRes: Int
    val xClosureTitleRes: Int
    val zTerminalClosureTitleRes: Int
    val xTerminalClosureTitleRes: Int
    val currencyRes: Int
}

fun getClosureStringProvider(isSkEnvironment: Boolean): ClosureStringProvider =
    if (isSkEnvironment) SkClosureStringProvider() else CzClosureStringProvider()

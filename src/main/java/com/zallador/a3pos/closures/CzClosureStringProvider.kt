/*
 * Supplies the Cz set of Android string resource ids for the Z and X closure titles, their
 * terminal closure titles and the currency label, returned by getClosureStringProvider when
 * isSkEnvironment is false.
 */
package com.zallador.a3pos.closures

import com.zallador.a3pos.R

internal class CzClosureStringProvider : ClosureStringProvider {
    override val zClosureTitleRes: Int = R.string.closures_cze_ticket_title_daily_cz
    override val xClosureTitleRes: Int = R.string.closures_cze_ticket_title_report_cz
    override val zTerminalClosureTitleRes: Int = R.string.daily_terminal_closure_cashier_cz
    override val xTerminalClosureTitleRes: Int = R.string.continuous_terminal_closure_cashier_cz
    override val currencyRes: Int = R.string.zrep_czk
}

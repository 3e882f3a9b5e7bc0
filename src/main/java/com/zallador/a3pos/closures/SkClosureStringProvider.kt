/*
 * Maps each ClosureStringProvider slot to its SK string resource: titles for Z and X closures,
 * their terminal variants, and the currency label.
 */
package com.zallador.a3pos.closures

import com.zallador.a3pos.R

internal class SkClosureStringProvider : ClosureStringProvider {
  override val zClosureTitleRes: Int = R.string.closures_cze_ticket_title_daily_sk

  override val xClosureTitleRes: Int = R.string.closures_cze_ticket_title_report_sk

  override val zTerminalClosureTitleRes: Int = R.string.daily_terminal_closure_cashier_sk

  override val xTerminalClosureTitleRes: Int = R.string.continuous_terminal_closure_cashier_sk

  override val currencyRes: Int = R.string.zrep_eur
}

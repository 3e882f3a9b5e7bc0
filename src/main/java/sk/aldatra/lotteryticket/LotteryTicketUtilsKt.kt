/*
 * Shows a simple dialog with a message under the lottery ticket verification title; observeFlow
 * uses it for failure states.
 */
@file:JvmName("LotteryTicketUtilsKt")

package sk.aldatra.lotteryticket

import android.app.Activity
import com.zallador.a3pos.R
import sk.aldatra.utils.UIUtils

internal fun Activity.showSimpleDialog(message: String) =
    UIUtils.showSimpleDialog(
        this,
        getString(R.string.lottery_ticket_verification),
        message
    )

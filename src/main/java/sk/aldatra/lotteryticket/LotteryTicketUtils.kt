/*
 * Connects lottery ticket manager states to the UI. observeFlow collects a state flow on the main
 * thread, shows or dismisses a progress dialog or a message dialog for each state, and then passes
 * every state on to the caller's action. Collection is tied to a lifecycle owner and cancelled
 * when that owner is destroyed. The other two methods build an information dialog and a yes/no
 * confirmation dialog from a ticket message's title and text.
 */
package sk.aldatra.lotteryticket

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zallador.a3pos.R
import com.zallador.a3pos.utils.tryDismissProgressDialog
import com.zallador.a3pos.utils.tryShowProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketMessage
import sk.aldatra.lotteryticket.manager.LotteryTicketManager
import sk.aldatra.utils.UIUtils

object LotteryTicketUtils {

    /**
     * Collection runs in a new main-dispatcher scope rather than the owner's scope, so only the
     * onDestroy observer below ends it. States that no branch matches, such as Pending, Verifying
     * or Validated.Success, leave any shown progress dialog as it is.
     */
    @JvmStatic
    fun <T> observeFlow(
        activity: Activity,
        flow: Flow<T>,
        viewLifecycleOwner: LifecycleOwner,
        action: (T) -> Unit
    ) {
        val job = CoroutineScope(Dispatchers.Main).launch {
            flow.collect { state ->
                when (state) {
                    is LotteryTicketManager.State.Validation.Validating -> {
                        // The progress dialog shown here stays visible until a later success or
                        // failure state dismisses it.
                        activity.tryShowProgressDialog(R.string.verifying)
                    }

                    is LotteryTicketManager.State.Verification.Verified.Success,
                    is LotteryTicketManager.State.Redeem.Redeemed.Success,
                    is LotteryTicketManager.State.Validation.Validated.Failure -> {
                        activity.tryDismissProgressDialog()
                    }

                    is LotteryTicketManager.State.Verification.Verified.Failure -> {
                        activity.tryDismissProgressDialog()
                        // Failure states dismiss the progress dialog first and then show the
                        // failure message under the lottery ticket verification title.
                        activity.showSimpleDialog(state.message)
                    }

                    is LotteryTicketManager.State.Redeem.Redeeming -> {
                        activity.tryShowProgressDialog(R.string.redeeming)
                    }

                    is LotteryTicketManager.State.Redeem.Redeemed.Failure -> {
                        activity.tryDismissProgressDialog()
                        activity.showSimpleDialog(state.message)
                    }
                }

                // The action runs after the dialog handling for every emitted state, including
                // states that no branch matches.
                action(state)
            }
        }

        viewLifecycleOwner
            .lifecycle
            .addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // The coroutine's scope is not bound to any lifecycle, so without this cancel
                    // it would keep collecting after the owner is destroyed.
                    job.cancel()
                }
            })
    }

    @JvmStatic
    fun showLotteryTicketVerificationInformationDialog(
        context: Context,
        lotteryTicketMessage: LotteryTicketMessage
    ) {
        UIUtils.showSimpleDialog(
            context,
            lotteryTicketMessage.title,
            lotteryTicketMessage.text
        )
    }

    @JvmStatic
    fun showLotteryTicketVerificationConfirmationDialog(
        context: Context,
        lotteryTicketMessage: LotteryTicketMessage,
        onPositiveClickListener: DialogInterface.OnClickListener,
        onNegativeClickListener: DialogInterface.OnClickListener
    ) {
        // The positive button is labelled common_yes and the negative button common_no, and the
        // two listeners are passed in that same order.
        UIUtils.showDialog(
            context,
            lotteryTicketMessage.title,
            lotteryTicketMessage.text,
            context.getString(R.string.common_yes),
            context.getString(R.string.common_no),
            onPositiveClickListener,
            onNegativeClickListener
        )
    }
}

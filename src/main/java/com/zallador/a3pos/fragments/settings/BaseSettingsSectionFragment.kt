/*
 * Base class for settings-section fragments. Hilt injects the shared SPManager and
 * RemoteSettingsRepository. onViewCreated calls setupBackButton, so every subclass wires its back
 * control once the view exists. The toast helpers show nothing while the fragment has no context.
 */
package com.zallador.a3pos.fragments.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zallador.a3pos.R
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@AndroidEntryPoint(Fragment::class)
abstract class BaseSettingsSectionFragment : Hilt_BaseSettingsSectionFragment() {

    @Inject
    lateinit var spManager: SPManager

    @Inject
    lateinit var remoteSettingsRepository: RemoteSettingsRepository

    /**
     * When shortToast is true, LENGTH_SHORT is used, otherwise LENGTH_LONG. Without an attached
     * context the call is silently skipped.
     */
    protected fun showToast(@StringRes textResId: Int, shortToast: Boolean = true) {
        context?.let {
            Toast.makeText(
                it,
                textResId,
                if (shortToast) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Subclasses that override this must call super, or their back button is never set up. It runs
     * after onCreateView, so views created there are ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
    }

    /**
     * Implemented by subclasses to set up the back button.
     */
    abstract fun setupBackButton()

    /**
     * Shows the fixed settings_saved text for the short duration, and only while a context is
     * attached.
     */
    protected fun showSettingsSavedToast() {
        context?.let {
            Toast.makeText(it, R.string.settings_saved, Toast.LENGTH_SHORT).show()
        }
    }
}

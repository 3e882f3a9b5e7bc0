/*
 * Lets layouts set a button's enabled flag, background drawable and text from one UI state object,
 * with the drawable and string taken from the resources of the state's type.
 */
package sk.aldatra.applicationmigration.presentation

import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter

@BindingAdapter("applicationMigrationActionButtonUiState")
internal fun Button.setButtonUiState(
    applicationMigrationActionButtonUiState: ApplicationMigrationActionButtonUiState
) {
    isEnabled = applicationMigrationActionButtonUiState.enabled
    background = AppCompatResources.getDrawable(
        context,
        applicationMigrationActionButtonUiState.type.drawableRes
    )
    text = context.getString(applicationMigrationActionButtonUiState.type.stringRes)
}

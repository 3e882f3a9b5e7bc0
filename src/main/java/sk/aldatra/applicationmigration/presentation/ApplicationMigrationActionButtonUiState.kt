/*
 * UI state for the migration action button: whether it is enabled, and a type that picks both its
 * label text and its background drawable. The defaults give a disabled button labelled continue on
 * green.
 */
package sk.aldatra.applicationmigration.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zallador.a3pos.R

data class ApplicationMigrationActionButtonUiState(
	val enabled: Boolean = false,
	val type: Type = Type.START_NEW_APPLICATION,
) {
	enum class Type(
		@StringRes
		val stringRes: Int,
		@DrawableRes
		val drawableRes: Int,
	) {
		MIGRATING(
			stringRes = R.string.the_application_is_being_upgraded,
			drawableRes = R.drawable.button_background_grey,
		),
		START_NEW_APPLICATION(
			stringRes = R.string.common_continue,
			drawableRes = R.drawable.button_background_green,
		),
		TRY_AGAIN(
			stringRes = R.string.common_repeat,
			drawableRes = R.drawable.button_background_blue,
		),
	}
}

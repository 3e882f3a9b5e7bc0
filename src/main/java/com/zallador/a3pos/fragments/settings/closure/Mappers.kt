/*
 * Maps both ways between the repository's closure mode options and DailyClosureType, pairing
 * UNREQUIRED with NOT_REQUIRED; the exhaustive whens make a new constant on either side a compile
 * error.
 */
package com.zallador.a3pos.fragments.settings.closure

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.DailyClosureMode.Option

fun Option.toDailyClosureType() = when (this) {
	Option.AUTOMATIC -> DailyClosureType.AUTOMATIC
	Option.REQUIRED -> DailyClosureType.REQUIRED
	Option.UNREQUIRED -> DailyClosureType.NOT_REQUIRED
}

fun DailyClosureType.toDailyClosureModeOption() = when (this) {
	DailyClosureType.AUTOMATIC -> Option.AUTOMATIC
	DailyClosureType.REQUIRED -> Option.REQUIRED
	DailyClosureType.NOT_REQUIRED -> Option.UNREQUIRED
}

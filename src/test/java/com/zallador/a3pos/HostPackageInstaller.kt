package com.zallador.a3pos

import android.content.pm.PackageInstaller
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller

/**
 * The host's package installer (robolectric.properties): on a device the installer finishes a committed session some time
 * after commit returns (it verifies and installs the package first) and then tells the session callbacks on their handlers;
 * Robolectric's finishes it inside commit, before commit returns. This one finishes the session on the main looper, after
 * the work already queued there.
 */
@Implements(PackageInstaller::class)
class HostPackageInstaller : ShadowPackageInstaller() {
    override fun setSessionSucceeds(sessionId: Int) {
        Handler(Looper.getMainLooper()).post { super.setSessionSucceeds(sessionId) }
    }
}

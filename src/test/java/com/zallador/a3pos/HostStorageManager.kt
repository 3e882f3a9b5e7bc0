package com.zallador.a3pos

import android.os.storage.StorageManager
import java.io.File
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStorageManager

/**
 * The host's StorageManager (robolectric.properties): on a device the app's storage and the shared (emulated) storage
 * live on the internal volume, whose UUID getUuidForPath gives for their paths; Robolectric knows no volumes (its
 * system service answers nothing), so the free space of the download folder could never be asked.
 */
@Implements(StorageManager::class)
class HostStorageManager : ShadowStorageManager() {
    @Implementation
    protected fun getUuidForPath(path: File): UUID = StorageManager.UUID_DEFAULT
}

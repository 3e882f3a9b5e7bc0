// Stand-in for the old Fabric SDK (io.fabric.sdk.android.Kit), which no registry serves any more: a kit
// that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}

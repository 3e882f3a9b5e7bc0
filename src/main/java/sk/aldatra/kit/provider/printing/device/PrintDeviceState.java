/*
 * Result of a device initialization. success() gives a connected state with no throwable, and
 * error() gives a not-connected state that carries the cause.
 */
package sk.aldatra.kit.provider.printing.device;

import androidx.annotation.NonNull;

public class PrintDeviceState {

    private boolean isConnected;

    private Throwable throwable;

    private PrintDeviceState(boolean isConnected) {
        this.isConnected = isConnected;
    }

    /**
     * isConnected stays false here, so an error state never reports connected.
     */
    private PrintDeviceState(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public static PrintDeviceState success() {
        return new PrintDeviceState(true);
    }

    public static PrintDeviceState error(@NonNull Throwable throwable) {
        return new PrintDeviceState(throwable);
    }
}

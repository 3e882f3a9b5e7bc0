/*
 * Wraps a USignPanel handle taken from the NymphSdkService singleton, turning false returns and
 * RemoteException from the device into DeviceException with localized text. config and getConfig
 * write and read device parameter 1 as the Config checkSigned flag, and open and close pass
 * through to the device. startSign returns a Single that, once subscribed, completes with the
 * signature bytes or fails with a DeviceException holding the device code. One static table turns
 * codes into messages for every instance.
 */
package com.welsatix.signpanel;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.usdk.apiservice.aidl.data.IntValue;
import com.usdk.apiservice.aidl.signpanel.OnSignListener;
import com.usdk.apiservice.aidl.signpanel.USignPanel;
import com.util.data.BytesUtil;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class SignPanel {
    /**
     * Maps a device error code to a string resource id; it is filled once when the class loads and
     * never changed afterwards.
     */
    private static Map<Integer, Integer> errorCodes;

    static {
        errorCodes = new HashMap<>();
        errorCodes.put(1, R.string.nymph_other_error);
        errorCodes.put(50, R.string.nymph_cancel);
        errorCodes.put(138, R.string.nymph_timeout);
        errorCodes.put(137, R.string.nymph_device_used);
        errorCodes.put(139, R.string.nymph_parameter_error);
        errorCodes.put(140, R.string.nymph_handle_error);
        errorCodes.put(142, R.string.nymph_allocerr_error);
        errorCodes.put(141, R.string.nymph_device_disable);
        errorCodes.put(64962, R.string.nymph_disconnect);
        errorCodes.put(64961, R.string.nymph_reconnect_error);
        errorCodes.put(27, R.string.nymph_abolish);
        errorCodes.put(40961, R.string.nymph_get_sign_data_error);
        errorCodes.put(40962, R.string.nymph_decompression_error);
        errorCodes.put(51, R.string.nymph_communicate_error);
    }

    private USignPanel signPanel;
    /**
     * Field initializers run before the constructor body, so each instance keeps whatever Context
     * the service holds when the instance is built.
     */
    private Context context = NymphSdkService.getInstance().getContext();

    public SignPanel() {
        signPanel = NymphSdkService.getInstance().getDevices().getSignPanel("USBH");
    }

    public SignPanel(String device) {
        signPanel = NymphSdkService.getInstance().getDevices().getSignPanel(device);
    }

    /**
     * Looks the code up in the shared table, so 138 gives nymph_timeout; a code that is not in the
     * table, such as 2, falls back to nymph_unknown_error.
     */
    public String getErrorMessage(int error) {
        if (errorCodes.containsKey(error)) {
            return context.getString(errorCodes.get(error));
        }
        return context.getString(R.string.nymph_unknown_error);
    }

    public void config(Config config) throws DeviceException {
        try {
            // A null checkSigned leaves the device setting untouched, so an empty Config makes no
            // device call and succeeds.
            if (config.getCheckSigned() != null) {
                // Parameter 1 holds the flag as 1 for true and 0 for false; a false return from
                // the device is reported as a config error.
                if (!signPanel.setParameter(1, config.getCheckSigned() ? 1 : 0)) {
                    throw new DeviceException(context.getString(R.string.nymph_sign_panel_config_error));
                }
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_sign_panel_config_error), e);
        }
    }

    public Config getConfig() throws DeviceException {
        IntValue value = new IntValue();
        Config config = new Config();
        try {
            if (signPanel.getParameter(1, value)) {
                // Only a stored 1 reads as true, so 0 or any other number gives false.
                config.setCheckSigned(value.getData() == 1);
            } else {
                throw new DeviceException(context.getString(R.string.nymph_sign_panel_get_config_error));
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_sign_panel_config_error), e);
        }
        return config;
    }

    public void open() throws DeviceException {
        try {
            if (!signPanel.open()) {
                throw new DeviceException(context.getString(R.string.nymph_sign_panel_open_error));
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_sign_panel_open_error), e);
        }
    }

    public void close() throws DeviceException {
        try {
            signPanel.close();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_sign_panel_close_error), e);
        }
    }

    /**
     * Nothing reaches the device yet: Single.create runs its block only on subscription, and each
     * new subscription starts another sign session.
     */
    public Single<byte[]> startSign(final byte[] panName, final int timeout, final int dataFormat) {

        Single<byte[]> startSign = Single.create(emitter -> {
            // A null panName is sent as an empty specialCode, and a 6-byte name contributes only
            // its bytes 0 to 3.
            Bundle bundle = new Bundle();
            // the special code is the hex of at most the first 4 bytes
            bundle.putString("specialCode", panName != null ? BytesUtil.bytes2HexString(panName.length > 4 ? BytesUtil.subBytes(panName, 0, 4) : panName) : "");
            bundle.putInt("timeout", timeout);
            bundle.putInt("dataFormat", dataFormat);
            // The stub forwards each device callback to the emitter, passing on the signature
            // bytes or a DeviceException.
            signPanel.startSign(bundle, new OnSignListener.Stub() {

                @Override
                public void onSuccess(final byte[] signData) throws RemoteException {
                    emitter.onSuccess(signData);
                }

                @Override
                public void onCancel() throws RemoteException {
                    // Cancel and timeout carry no code of their own, so the fixed codes 50 and 138
                    // are used, giving nymph_cancel and nymph_timeout.
                    emitter.onError(new DeviceException(getErrorMessage(50), 50));
                }

                @Override
                public void onTimeout() throws RemoteException {
                    emitter.onError(new DeviceException(getErrorMessage(138), 138));
                }

                @Override
                public void onError(final int error) throws RemoteException {
                    // Device codes pass through unchanged, so a code that is not in the table
                    // still reaches the caller, with the unknown-error text.
                    emitter.onError(new DeviceException(getErrorMessage(error), error));
                }
            });
        });

        return startSign;
    }

    /**
     * Its single nullable Boolean lets null mean "leave as is" when the Config is passed to
     * config.
     */
    public static class Config {
        private Boolean checkSigned;

        public Boolean getCheckSigned() {
            return checkSigned;
        }

        public void setCheckSigned(Boolean checkSigned) {
            this.checkSigned = checkSigned;
        }
    }
}

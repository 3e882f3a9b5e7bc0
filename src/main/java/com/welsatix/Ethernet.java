/*
 * Wraps the remote Ethernet interface from the connected SDK service behind one shared instance.
 * Each call is forwarded to the service, and the binder's RemoteException is turned into a
 * DeviceException. The instance fetches its proxy once, from NymphSdkService's device list, so the
 * SDK service must be connected before getInstance is first called; otherwise getDevices throws a
 * RuntimeException. When the service disconnects, NymphSdkService calls clearInstance, and the
 * next getInstance builds a fresh wrapper around the new proxy. Configuration reaches the service
 * as a Bundle of string and boolean values.
 */
package com.welsatix;

import android.os.Bundle;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.ethernet.UEthernet;

public class Ethernet {
    /**
     * 以太网的禁止中
     */
    public static final int ETHERNET_STATE_DISABLING = 0;
    /**
     * 以太网已禁止
     */
    public static final int ETHERNET_STATE_DISABLED = 1;
    /**
     * 以太网启用中
     */
    public static final int ETHERNET_STATE_ENABLING = 2;
    /**
     * 以太网已启用
     */
    public static final int ETHERNET_STATE_ENABLED = 3;
    /**
     * 以太网状态未知
     */
    public static final int ETHERNET_STATE_UNKNOWN = 4;

    /**
     * Shared instance; set to null by clearInstance when the SDK service connection is lost.
     */
    private static Ethernet instance;
    /**
     * Remote proxy used by every method. Calls on it fail with RemoteException if the service
     * process dies.
     */
    private UEthernet ethernet;

    private Ethernet() {
        // Throws a RuntimeException, not a DeviceException, when the SDK service is not yet
        // connected.
        ethernet = NymphSdkService.getInstance().getDevices()
                .getEthernet();
    }

    public static void clearInstance() { instance = null; }

    public static Ethernet getInstance() {

        // Also rebuilds when the cached wrapper holds a null proxy, so a wrapper created while the
        // service returned no Ethernet device is retried on the next call.
        if (instance == null || instance.ethernet == null) {
            instance = new Ethernet();
        }

        return instance;
    }

    /**
     * 打开以太网
     *
     * @return 成功：true，失败：false
     * @throws DeviceException
     */
    public boolean open() throws DeviceException {
        try {
            return ethernet.open();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * 关闭以太网
     *
     * @return 成功：true，失败：false
     * @throws DeviceException
     */
    public boolean close() throws DeviceException {
        try {
            return ethernet.close();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * 获取以太网信息
     *
     * @return 返回Bundle
     * @throws DeviceException
     */
    public Bundle getInfo() throws DeviceException {
        try {
            return ethernet.getInfo();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    public Bundle getConfigInfo() throws DeviceException {
        try {
            return ethernet.getConfigInfo();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * Builds the key/value Bundle that the service's config call receives; the key names here are
     * the contract with the service.
     */
    private Bundle getEthConfigBundle(String ip, String gateway, String mask,
                                   String dns1, String dns2, boolean isDhcp) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDhcp", isDhcp);
        bundle.putString("localIp", ip);
        bundle.putString("gateway", gateway);
        bundle.putString("mask", mask);
        bundle.putString("dns1", dns1);
        bundle.putString("dns2", dns2);
        return bundle;
    }

    /**
     * 配置以太网
     *
     * @param ip     配置IP
     * @param gateway     网关
     * @param mask   子网掩码
     * @param dns1   DNS服务器1
     * @param dns2  DNS服务器2
     * @param isDhcp  是否DHCP
     * @return 成功：true，失败：false
     * @throws DeviceException
     */
    public boolean config(String ip, String gateway, String mask,
                          String dns1, String dns2, boolean isDhcp) throws DeviceException {
        try {
            // All six values are sent whatever isDhcp is, and null strings go into the Bundle as
            // null.
            return ethernet.config(getEthConfigBundle(ip,gateway,mask,dns1,dns2,isDhcp));
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * 获取以太网状态
     *
     * @return 以太网状态
     * @throws DeviceException
     */
    public int getEthernetState() throws DeviceException {
        try {
            // Returns the service's raw int; the ETHERNET_STATE_* constants above name the values
            // 0 to 4.
            return ethernet.getEthernetState();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * 以太网是否开启
     *
     * @return 开启：true，关闭：false
     * @throws DeviceException
     */
    public boolean isEthernetEnabled() throws DeviceException {
        try {
            return ethernet.isEthernetEnabled();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * 获取以太网是否打开
     *
     * @return true/false 打开/关闭
     * @throws DeviceException
     */
    public boolean getEthernetEnabledState() throws DeviceException {
        try {
            return ethernet.getEthernetEnabledState();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * 检查以太网存在否
     *
     * @return 存在：true，不存在：false
     * @throws DeviceException
     */
    public boolean isEthernetExist() throws DeviceException {
        try {
            // Only the interface named eth0 is checked; no other interface name can be queried
            // through this wrapper.
            return ethernet.isEthernetExist("eth0");
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }
}

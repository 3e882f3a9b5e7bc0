/*
 * Reads values from a parameter file held by the device service and wraps remote failures in a
 * DeviceException. The message is a localized string taken from the SDK context. getInstance
 * caches one instance for a fixed file and directory, while the public constructor opens any other
 * file without caching. The SDK service must be connected before either is used, because the
 * constructor fetches its proxy through getDevices.
 */
package com.welsatix;

import android.content.Context;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.paramfile.UParamFile;

public class ParamFile {

    private static ParamFile instance;
    private UParamFile paramFile;
    private Context context;

    public ParamFile(String fileName, String dirName) {
        this.context = NymphSdkService.getInstance().getContext();
        paramFile = NymphSdkService.getInstance().getDevices()
                .getParamFile(fileName, dirName);
    }
    /**
     * Rebuilds when no instance exists or the cached one holds a null proxy.
     */
    public static ParamFile getInstance() {
        if (instance != null && instance.paramFile != null) {
            return instance;
        }
        instance = new ParamFile("D086UCCBPAY", "parafile");
        return instance;
    }

    /**
     * 判断参数文件是否存在
     * @throws DeviceException
     */
    public void isExists() throws DeviceException {
        // Reports the result only by exception: returning normally means the file exists. A
        // missing file and a failed remote call both throw with the same message.
        boolean isExists;
        try {
            isExists = paramFile.isExists();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_parameter_file_not_exist),e);
        }

        //参数文件不存在时抛出异常
        if (!isExists) {
             throw new DeviceException(context.getString(R.string.nymph_parameter_file_not_exist));
        }
    }

    /**
     * 获取参数文件是否第一次生成
     * @throws DeviceException
     */
    public boolean isFirstRun() throws DeviceException {
        //任何错误（包括远程调用错误）都返回false
        try {
            // The DeviceException thrown inside is caught by the outer handler, so every failure,
            // including a null proxy, ends as false.
            try {
                return paramFile.isFirstRun();
            } catch (RemoteException e) {
                throw new DeviceException(context.getString(R.string.nymph_parameter_file_is_first_run_error),e);
            }
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * 获取参数文件中布尔值
     * @throws DeviceException
     */
    public boolean getBooleanValue(String name,boolean defVal) throws DeviceException {

        try {
           // defVal is passed through to the service call, together with the name.
           return paramFile.getBoolean(name,defVal);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_parameter_file_get_boolean_value_fail),e);
        }
    }

    /**
     * 获取参数文件中字符串值
     * @throws DeviceException
     */
    public String getStringValue(String name,String defVal) throws DeviceException {

        try {
            return paramFile.getString(name,defVal);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_parameter_file_get_string_value_fail),e);
        }
    }

}

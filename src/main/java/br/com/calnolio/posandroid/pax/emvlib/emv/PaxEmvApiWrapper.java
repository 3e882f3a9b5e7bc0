/*
 * Wraps the PAX EMV kernel callback object so the rest of the program calls EMV functions through
 * one reference held by an instance. The constructor fetches that object from
 * EMVCallback.getInstance() and stores it. Every method then forwards its arguments unchanged to
 * the method of the same name and returns that result as is, with no checks, retries or error
 * translation. Output holders such as ByteArray, EmvParam or EMV_APPLIST are passed by reference,
 * so anything the callee writes into them is seen by the caller.
 */
package br.com.calnolio.posandroid.pax.emvlib.emv;

import com.pax.jemv.clcommon.ACType;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.Clss_TransParam;
import com.pax.jemv.clcommon.EMV_APPLIST;
import com.pax.jemv.clcommon.EMV_CAPK;
import com.pax.jemv.clcommon.EMV_REVOCLIST;
import com.pax.jemv.emv.api.EMVCallback;
import com.pax.jemv.emv.model.AppLabelList;
import com.pax.jemv.emv.model.ElementAttr;
import com.pax.jemv.emv.model.EmvMCKParam;
import com.pax.jemv.emv.model.EmvParam;
import com.pax.jemv.emv.model.EmvTMECParam;

public class PaxEmvApiWrapper {

    /**
     * Set once in the constructor and never reassigned in this class, so every method of one
     * wrapper targets the same callback object.
     */
    private EMVCallback emvCallback;

    /**
     * The reference is fetched here, before any forwarding method can run; the wrapper keeps no
     * other state.
     */
    public PaxEmvApiWrapper() {
        this.emvCallback = EMVCallback.getInstance();
    }

    /**
     * The value is forwarded as given; the wrapper neither checks it against any set of codes nor
     * records it.
     */
    public void setCallBackResult(int result) {
        emvCallback.setCallBackResult(result);
    }

    /**
     * The listener goes to the callback object itself; this wrapper keeps no copy, so nothing here
     * can return or clear it.
     */
    public void setCallbackListener(EMVCallback.EmvCallbackListener callbackListener) {
        emvCallback.setCallbackListener(callbackListener);
    }

    public int EMVCoreInit() {
        return emvCallback.EMVCoreInit();
    }

    /**
     * Returns nothing, so any result can only come back through the caller's EmvParam object,
     * which is handed over by reference.
     */
    public void EMVGetParameter(EmvParam param) {
        emvCallback.EMVGetParameter(param);
    }

    public void EMVSetParameter(EmvParam param) {
        emvCallback.EMVSetParameter(param);
    }

    /**
     * usTag is a signed Java short, so a two-byte tag such as 0x9F02 arrives as (short) 0x9F02,
     * which is -24830; the bits are forwarded without conversion.
     */
    public int EMVGetTLVData(short usTag, ByteArray pusOutData) {
        return emvCallback.EMVGetTLVData(usTag, pusOutData);
    }

    /**
     * uiValueLen travels separately from pucValue and is not compared with the array length here.
     */
    public int EMVSetTLVData(short usTag, byte[] pucValue, int uiValueLen) {
        return emvCallback.EMVSetTLVData(usTag, pucValue, uiValueLen);
    }

    public int EMVGetScriptResult(ByteArray pucOutData) {
        return emvCallback.EMVGetScriptResult(pucOutData);
    }

    /**
     * uiKeyLen is a long while most other lengths in this class are int; it is passed through with
     * no narrowing.
     */
    public int EMVSetPCIModeParam(byte bPciEnable, byte[] aucKey, long uiKeyLen) {
        return emvCallback.EMVSetPCIModeParam(bPciEnable, aucKey, uiKeyLen);
    }

    public int EMVReadVerInfo(ByteArray pucOutData) {
        return emvCallback.EMVReadVerInfo(pucOutData);
    }

    public int EMVAddIccTag(ElementAttr[] elementAttr, int timeout) {
        return emvCallback.EMVAddIccTag(elementAttr, timeout);
    }

    public void EMVSetScriptProcMethod(byte bMethod) {
        emvCallback.EMVSetScriptProcMethod(bMethod);
    }

    public int EMVGetMCKParam(EmvMCKParam pMCKParam) {
        return emvCallback.EMVGetMCKParam(pMCKParam);
    }

    public int EMVSetMCKParam(EmvMCKParam pMCKParam) {
        return emvCallback.EMVSetMCKParam(pMCKParam);
    }

    public int EMVSetTmECParam(EmvTMECParam pTmECParam) {
        return emvCallback.EMVSetTmECParam(pTmECParam);
    }

    public void EMVSetConfigFlag(int configFlag) {
        emvCallback.EMVSetConfigFlag(configFlag);
    }

    public int EMVGetParamFlag(byte isKernalParam) {
        return emvCallback.EMVGetParamFlag(isKernalParam);
    }

    /**
     * Adding, reading and deleting applications each go straight to the callback object; the index
     * given to EMVGetApp is not range-checked in this wrapper.
     */
    public int EMVAddApp(EMV_APPLIST pstEmvApp) {
        return emvCallback.EMVAddApp(pstEmvApp);
    }

    public int EMVGetApp(int index, EMV_APPLIST pstEmvApp) {
        return emvCallback.EMVGetApp(index, pstEmvApp);
    }

    public int EMVDelApp(byte[] aucAID, int ucAidLen) {
        return emvCallback.EMVDelApp(aucAID, ucAidLen);
    }

    public int EMVDelAllApp() {
        return emvCallback.EMVDelAllApp();
    }

    public int EMVModFinalAppPara(EMV_APPLIST pstEmvApp) {
        return emvCallback.EMVModFinalAppPara(pstEmvApp);
    }

    public int EMVGetFinalAppPara(EMV_APPLIST pstEmvApp) {
        return emvCallback.EMVGetFinalAppPara(pstEmvApp);
    }

    public int EMVGetLabelList(AppLabelList[] appLabelLists, int[] length) {
        return emvCallback.EMVGetLabelList(appLabelLists, length);
    }

    public int EMVAddCAPK(EMV_CAPK pstEmvCapk) {
        return emvCallback.EMVAddCAPK(pstEmvCapk);
    }

    public int EMVGetCAPK(int index, EMV_CAPK pstEmvCapk) {
        return emvCallback.EMVGetCAPK(index, pstEmvCapk);
    }

    /**
     * The CAPK index is a byte here, whereas EMVGetCAPK takes an int index; both are forwarded
     * unchanged.
     */
    public int EMVDelCAPK(byte ucIndex, byte[] aucRID) {
        return emvCallback.EMVDelCAPK(ucIndex, aucRID);
    }

    public int EMVCheckCAPK(byte[] aucRID, byte[] aucIndex) {
        return emvCallback.EMVCheckCAPK(aucRID, aucIndex);
    }

    public int EMVAddRevocList(EMV_REVOCLIST pstEmvRevocCapk) {
        return emvCallback.EMVAddRevocList(pstEmvRevocCapk);
    }

    public int EMVDelRevocList(byte ucIndex, byte[] aucRID) {
        return emvCallback.EMVDelRevocList(ucIndex, aucRID);
    }

    /**
     * Unlike EMVDelRevocList, this returns nothing, so a caller cannot tell from this method
     * whether the deletion succeeded.
     */
    public void EMVDelAllRevocList() {
        emvCallback.EMVDelAllRevocList();
    }

    public int EMVAppSelect(int bFirFlg, long usTimeout) {
        return emvCallback.EMVAppSelect(bFirFlg, usTimeout);
    }

    public int EMVReadAppData() {
        return emvCallback.EMVReadAppData();
    }

    public int EMVCardAuth() {
        return emvCallback.EMVCardAuth();
    }

    public int EMVSetAmount(byte[] aucAmount, byte[] aucOtherAmount) {
        return emvCallback.EMVSetAmount(aucAmount, aucOtherAmount);
    }

    /**
     * Both amounts are plain long values; pstAcType is the caller's ACType object, forwarded by
     * reference.
     */
    public int EMVStartTrans(long ulAmount, long ulOtherAmount, ACType pstAcType) {
        return emvCallback.EMVStartTrans(ulAmount, ulOtherAmount, pstAcType);
    }

    /**
     * pnOnlineResult is passed by value, and ucIssuRspCodeLen is forwarded without being checked
     * against paucIssuRspCode.length.
     */
    public int EMVCompleteTrans(int pnOnlineResult, byte[] paucIssuRspCode, int ucIssuRspCodeLen, ACType pstAcType) {
        return emvCallback.EMVCompleteTrans(pnOnlineResult, paucIssuRspCode, ucIssuRspCodeLen, pstAcType);
    }

    public int EMVAppSelectForLog(int index, byte bFirFlg) {
        return emvCallback.EMVAppSelectForLog(index, bFirFlg);
    }

    public int ReadLogRecord(int index) {
        return emvCallback.ReadLogRecord(index);
    }

    public int GetLogItem(short tag, ByteArray pusOutData) {
        return emvCallback.GetLogItem(tag, pusOutData);
    }

    public void EMVInitTLVData() {
        emvCallback.EMVInitTLVData();
    }

    /**
     * The lengths and ucCardMediumIn are forwarded as ints with no range check, along with the
     * caller's arrays and Clss_TransParam.
     */
    public int EMVSwitchClss(Clss_TransParam stTransParam, byte[] paucIcData, int uiIcDataLen, byte[] paucKeyIn, int ucCardMediumIn) {
        return emvCallback.EMVSwitchClss(stTransParam, paucIcData, uiIcDataLen, paucKeyIn, ucCardMediumIn);
    }

    /**
     * Returns the callback's long value directly; this wrapper separates out no error code from
     * it.
     */
    public long EMVGetCardECBalance() {
        return emvCallback.EMVGetCardECBalance();
    }

    public int EMVReadSingleLoadLog(int index) {
        return emvCallback.EMVReadSingleLoadLog(index);
    }

    public int EMVGetSingleLoadLogItem(short tag, ByteArray pusOutData) {
        return emvCallback.EMVGetSingleLoadLogItem(tag, pusOutData);
    }

    public int EMVReadAllLoadLogs(ByteArray pstEMVData) {
        return emvCallback.EMVReadAllLoadLogs(pstEMVData);
    }

    public int EMVGetLogData(ByteArray pstEMVData) {
        return emvCallback.EMVGetLogData(pstEMVData);
    }

    public int EMVGetVerifyICCStatus(byte[] pstEMVData) {
        return emvCallback.EMVGetVerifyICCStatus(pstEMVData);
    }

    /**
     * deviation and savedLength go through unchanged; savedLength is the caller's array, passed by
     * reference.
     */
    public int EMVGetDebugInfo(int deviation, byte[] savedLength) {
        return emvCallback.EMVGetDebugInfo(deviation, savedLength);
    }

    public int EMVSetCallback() {
        return emvCallback.EMVSetCallback();
    }
}

/*
 * Static converters from domain models (Aid, Capk, TerminalInfo) into the kernel structures
 * EMV_APPLIST, EMV_CAPK and EmvParam, plus small tag and PAN helpers. The handler calls
 * toAidParams and toEmvParam while configuring the kernel, and addCapkIntoEmvLib after app
 * selection, because that method reads the selected AID from the kernel to choose which keys to
 * load. Hex and decimal strings are parsed directly, so a malformed field throws
 * NumberFormatException or fails inside the string-to-BCD utility.
 */
package br.com.calnolio.posandroid.pax.emvlib.emv;

import android.util.Log;

import br.com.calnolio.payment.domain.datamodel.Aid;
import br.com.calnolio.payment.domain.datamodel.Capk;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;
import br.com.calnolio.payment.domain.utils.Utils;

import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.EMV_APPLIST;
import com.pax.jemv.clcommon.EMV_CAPK;
import com.pax.jemv.emv.model.EmvParam;

import java.util.Arrays;
import java.util.List;

public class PaxEmvUtils {

    private static final String TAG = "PaxEmvUtils";

    /**
     * The AID length is derived from the BCD result: "A0000000031010" gives 7 bytes, so aidLen is
     * 7. Floor limit and threshold are parsed as decimal longs, and target percentages as decimal
     * bytes.
     */
    public static EMV_APPLIST toAidParams(Aid aid) {
        EMV_APPLIST app = new EMV_APPLIST();
        app.appName = aid.getAppName().getBytes();
        app.aid = Utils.str2Bcd(aid.getAid());
        app.aidLen = (byte) app.aid.length;
        app.selFlag = (byte) aid.getSelectionFlag();
        app.priority = (byte) aid.getPriority();
        app.floorLimit = Long.parseLong(aid.getFloorLimit());
        app.floorLimitCheck = (byte) aid.getFloorLimitCheck();
        app.threshold = Long.parseLong(aid.getThreshold());
        app.targetPer = Byte.parseByte(aid.getTargetPer());
        app.maxTargetPer = Byte.parseByte(aid.getMaxTargetPer());
        app.randTransSel = (byte) aid.getRandTransSel();
        app.velocityCheck = (byte) aid.getVelocityCheck();
        app.tacDenial = Utils.str2Bcd(aid.getTacDenial());
        app.tacOnline = Utils.str2Bcd(aid.getTacOnline());
        app.tacDefault = Utils.str2Bcd(aid.getTacDefault());

        if (aid.getAcquirerId() != null) app.acquierId = Utils.str2Bcd(aid.getAcquirerId());
        if (aid.getDDol() != null) app.dDOL = Utils.str2Bcd(aid.getDDol());
        if (aid.getDDol() != null) app.tDOL = Utils.str2Bcd(aid.getDDol());

        app.version = Utils.str2Bcd(aid.getVersion());
        if (aid.getRiskManData() != null) app.riskManData = Utils.str2Bcd(aid.getRiskManData());

        return app;
    }

    /**
     * Reads the selected AID (tag 4F) from the kernel and adds only the listed keys whose RID
     * equals its first 5 bytes. It returns -1 if the list is empty or the AID cannot be read;
     * otherwise it returns the last EMVAddCAPK result, or 0 when no key matched.
     */
    public static int addCapkIntoEmvLib(EMV_CAPK[] capkList, PaxEmvApiWrapper emvWrapper) {
        int ret;
        EMV_CAPK capk;

        if (capkList != null && capkList.length > 0) {
            ByteArray aid_tlv_data = new ByteArray();
            // tag 4F: selected application identifier
            short aid_tag = (short) 0x4F;

            ret = emvWrapper.EMVGetTLVData(aid_tag, aid_tlv_data);

            if (ret != 0) {
                Log.i(TAG, "Failed to get AID");
                return -1;
            } else {

                Log.d(TAG, "SELECTED AID" + Utils.bytesToHex(aid_tlv_data.data));

                // the RID is the first 5 bytes of the AID
                byte[] selectedRID = new byte[5];
                // The kernel's AID data must hold at least 5 bytes, or this copy throws.
                System.arraycopy(aid_tlv_data.data, 0, selectedRID, 0, 5);

                for (EMV_CAPK capkElement : capkList) {

                    if (Arrays.equals(capkElement.rID, selectedRID)) {
                        // A fresh structure gets the key material by reference, with the hash and
                        // algorithm indicators fixed at 0x01.
                        capk = new EMV_CAPK();
                        capk.rID = capkElement.rID;
                        capk.keyID = capkElement.keyID;
                        capk.hashInd = 0x01;
                        capk.arithInd = 0x01;
                        capk.modul = capkElement.modul;
                        capk.modulLen = capkElement.modulLen;
                        capk.exponent = capkElement.exponent;
                        capk.exponentLen = capkElement.exponentLen;
                        capk.expDate = capkElement.expDate;
                        capk.checkSum = capkElement.checkSum;

                        ret = emvWrapper.EMVAddCAPK(capk);

                        Log.i(TAG, "EMVAddCAPK Rid " +
                                Utils.bytesToHex(capkElement.rID) +
                                " keyId " + Byte.toString(capkElement.keyID) +
                                " ret=" + ret
                        );
                    }
                }
            }
        } else {
            ret = -1;
            Log.d(TAG, "CAPK List null or empty");
        }

        return ret;
    }

    /**
     * The output keeps the input order, one entry per Capk. Lengths and indexes are hex strings:
     * modulus length "F8" gives 248 and exponent length "03" gives 3.
     */
    public static EMV_CAPK[] getEmvCapkList(List<Capk> capks) {
        int indx = 0;
        EMV_CAPK capkTemp;
        EMV_CAPK[] emvCapkList = new EMV_CAPK[capks.size()];

        for (Capk capk : capks) {
            capkTemp = new EMV_CAPK();

            capkTemp.rID = Utils.hexStringToByteArray(capk.getRid());
            // Only the first byte of the decoded index is used, so index "92" gives keyID 0x92.
            capkTemp.keyID = Utils.hexStringToByteArray(capk.getIndex())[0];
            capkTemp.hashInd = 0x01;
            capkTemp.arithInd = 0x01;
            capkTemp.modul = Utils.hexStringToByteArray(capk.getModulus());
            capkTemp.modulLen = Short.parseShort(capk.getModulusLen(), 16);
            capkTemp.exponent = Utils.hexStringToByteArray(capk.getExponent());
            capkTemp.exponentLen = Byte.parseByte(capk.getExponentLen(), 16);
            capkTemp.expDate = Utils.hexStringToByteArray(capk.getExpDate());
            capkTemp.checkSum = Utils.hexStringToByteArray(capk.getCheckSum());

            emvCapkList[indx] = capkTemp;

            indx++;
        }

        return emvCapkList;
    }

    /**
     * Short.parseShort fails above 0x7FFF. For "9F37" (40759) the int parse succeeds, and the cast
     * gives -24777, which has the same 16-bit pattern the kernel expects.
     */
    public static short parseTagStringToShort(String tagString) {
        short res;
        try {
            res = Short.parseShort(tagString, 16);
        } catch (NumberFormatException e) {
            // two-byte tags above 0x7FFF
            res = (short) Integer.parseInt(tagString, 16);
        }

        return res;
    }

    // takes up to 12 digits before the last digit of the PAN, zero-padded to 16
    public static String getShiftedPan(String pan) {
        // After removing F padding, a 16-digit PAN 4111111111111111 gives substring(3, 15) =
        // "111111111111", formatted as "0000111111111111". A 10-digit PAN uses i = 9, so the first
        // nine digits are kept.
        int i = 12;
        String change = pan.replaceAll("F", "");
        int panLength = change.length();

        if (panLength < 13) i = panLength - 1;

        String newPan = change.substring((panLength - i) - 1, panLength - 1);

        return String.format("%016d", Long.parseLong(newPan));
    }

    /**
     * Codes and IDs are converted with str2Bcd, flags and exponents with decimal parses, the
     * merchant ID from hex, and the merchant name as raw string bytes. A null or malformed field
     * throws before EMVSetParameter is reached.
     */
    public static void toEmvParam(EmvParam param, TerminalInfo termInfo) {

        param.capability = Utils.str2Bcd(termInfo.getCapabilities());

        param.countryCode = Utils.str2Bcd(termInfo.getCountryCode());

        param.exCapability = Utils.str2Bcd(termInfo.getExCapabilities());

        param.forceOnline = Byte.parseByte(termInfo.getIsForceOnline());

        param.getDataPIN = Byte.parseByte(termInfo.getGetDataPin());

        param.merchCateCode = Utils.str2Bcd(termInfo.getMerchantCategoryCode());

        param.referCurrCode = Utils.str2Bcd(termInfo.getReferCurrCode());

        param.referCurrCon = Integer.parseInt(termInfo.getReferCurrCon());

        param.referCurrExp = Byte.parseByte(termInfo.getReferCurrExp());

        param.surportPSESel = Byte.parseByte(termInfo.getSupportPSESelection());

        param.terminalType = (byte) Utils.hexStringToAlgorism(termInfo.getTerminalType());

        param.transCurrCode = Utils.str2Bcd(termInfo.getTransCurrCode());

        param.transCurrExp = Byte.parseByte(termInfo.getTransCurrExp());

        param.transType = Byte.parseByte(termInfo.getTransType());

        param.termId = Utils.str2Bcd(termInfo.getTerminalId());

        param.merchId = Utils.hexStringToByteArray(termInfo.getMerchantId());

        param.merchName = termInfo.getMerchantName().getBytes();

    }

}

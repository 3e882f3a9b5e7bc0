/*
 * Drives one EMV chip transaction against the kernel wrapper and answers the kernel's callbacks on
 * its behalf. processEmv must run first: it configures the kernel, loads the AIDs, runs app
 * selection, read-app-data, CAPK loading and card authentication, then startTrans maps the
 * kernel's AC type to a result code. After the host replies, completeTrans turns the online result
 * into tags 8A, 89 and issuer script data and reports the outcome through the core callback. The
 * callback handlers translate kernel data into domain objects and then set a status on the wrapper
 * with setCallBackResult.
 */
package br.com.calnolio.posandroid.pax.emvlib.emv;

import br.com.calnolio.payment.domain.datamodel.Aid;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.exception.PalPedException;
import br.com.calnolio.payment.domain.factory.logger.LoggerFactory;
import br.com.calnolio.payment.domain.interfaces.EmvApi;
import br.com.calnolio.payment.domain.utils.Utils;

import com.pax.jemv.clcommon.ACType;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.EMV_APPLIST;
import com.pax.jemv.clcommon.EMV_CAPK;
import com.pax.jemv.device.DeviceManager;
import com.pax.jemv.emv.model.EmvEXTMParam;
import com.pax.jemv.emv.model.EmvMCKParam;
import com.pax.jemv.emv.model.EmvParam;

import java.util.Arrays;
import java.util.List;

public class PaxEmvHandler {

    private static final String TAG = "PaxEmvHandler";

    /**
     * Set once in the constructor. The core callback receives user-facing events and results,
     * paxEmvCore is the kernel wrapper, and emvApi is used for card presence, TLV reads and PIN
     * encryption.
     */
    private EmvApi.EmvCallback coreEmvCallback;
    private PaxEmvApiWrapper paxEmvCore;
    private EmvApi emvApi;

    static final int TRANSACTION_NUMBER = 1;
    static final byte TIMEOUT = 1;
    /**
     * Matched against the first byte of the PIN result in handleInputPasswordCallback.
     */
    static final byte CARD_REMOVED = 3;
    /**
     * Used here as the upper-case hex key matched in handleUnknownTlvDataCallback, which then
     * zero-fills the kernel buffer.
     */
    static final String FILL_WITH_ZEROES = "FF01";

    /**
     * Positions in the three-element array built by handleOnlineResult and read by completeTrans.
     */
    static final int ONLINE_RET_INDEX = 0;
    static final int ONLINE_AUTH_RESPONSE_INDEX = 1;
    static final int ONLINE_AUTH_RESPONSE_CODE_INDEX = 2;

    static final String ONLINE_SUCCESS_RESPONSE = "00";
    
    public PaxEmvHandler(EmvApi.EmvCallback coreEmvCallback, PaxEmvApiWrapper paxEmvCore, EmvApi emvApi) {
        this.coreEmvCallback = coreEmvCallback;
        this.paxEmvCore = paxEmvCore;
        this.emvApi = emvApi;
    }

    /**
     * Converts the kernel's candidate list into CandidateAppInfo objects and lets the core
     * callback choose one, then passes the chosen index or an error status to the kernel.
     */
    public void handleAppSelCallback(EMV_APPLIST[] emvApplist) {
        int ret;

        CandidateAppInfo[] candidateAppInfoArray = new CandidateAppInfo[emvApplist.length];

        for (int i = 0; i < emvApplist.length; i++) {

            // bytesToHex covers the whole aid buffer, so the hex is cut to aidLen bytes; for
            // aidLen 7 only the first 14 hex characters are kept.
            CandidateAppInfo candidateApp = CandidateAppInfo.builder()
                    .appLabel(Utils.bytesArrayToString(emvApplist[i].appName))
                    .aid(Utils.bytesToHex(emvApplist[i].aid).substring(0, emvApplist[i].aidLen * 2))
                    .build();

            candidateAppInfoArray[i] = candidateApp;
        }

        try {
            ret = coreEmvCallback.appSel(candidateAppInfoArray);

            // A card removed during selection overrides whatever index was chosen, with status -2.
            if (!emvApi.isCardInserted()) {
                paxEmvCore.setCallBackResult(-2);
                return;
            }

            paxEmvCore.setCallBackResult(ret);
        } catch (PalException e) {
            // A failure with category -202 becomes kernel status -7; every other category becomes
            // -9.
            if (e.getCategoryCode() != -202) {
                paxEmvCore.setCallBackResult(-9);
            } else {
                paxEmvCore.setCallBackResult(-7);
            }
        }
    }

    /**
     * The kernel status is always set to 0 before the amount is returned, whatever value the core
     * callback gave.
     */
    public int handleInputAmountCallback() {
        int inputAmount = coreEmvCallback.inputAmount();
        paxEmvCore.setCallBackResult(0);
        return inputAmount;
    }

    /**
     * With no pinData, the PAN (tag 5A) is DUKPT-encrypted through emvApi and the first two
     * response elements are returned. Otherwise only a kernel status is set and null is returned.
     */
    public String[] handleInputPasswordCallback(byte[] pinData, int paramInt) {
        String[] result = null;

        try {
            // The core callback is told before encryption starts (false, -1). A PED failure passes
            // its manufacturer code to the kernel as the status, and result stays null.
            if (pinData == null) {
                coreEmvCallback.insertPassword(false, -1);
                try {
                    String[] response = emvApi.getPinDukptEncryption(
                            emvApi.getTLVByEmvTag("5A")
                    );
                    result = new String[]{
                            response[0], response[1]
                    };

                } catch (PalPedException palPedException) {
                    paxEmvCore.setCallBackResult(palPedException.getManufacturerCode());
                    return result;
                }

                paxEmvCore.setCallBackResult(0);
                return result;
            }

            // The first byte selects the status: 1 gives -8, CARD_REMOVED (3) gives -2, and any
            // other value notifies the core callback with paramInt and gives 0.
            byte pinResult = pinData[0];

            if (pinResult == 1) {
                paxEmvCore.setCallBackResult(-8);

            } else if (pinResult == CARD_REMOVED) {
                paxEmvCore.setCallBackResult(-2);

            } else {
                coreEmvCallback.insertPassword(true, paramInt);
                paxEmvCore.setCallBackResult(0);
            }

        } catch (PalException palException) {
            // Logs the error, forwards its code, category and message to the core callback, then
            // sets kernel status -30.
            LoggerFactory.getLogger().e("PAL_LIB", palException.getMessage(), palException);

            handlePalException(palException);

            paxEmvCore.setCallBackResult(-30);
        } catch (Exception exception) {
            // Any other exception is reported as result code -99 and also sets kernel status -30.
            LoggerFactory.getLogger().e("PAL_LIB", exception.getMessage(), exception);

            coreEmvCallback.onResult(Result.builder().resultCode(-99).build());

            paxEmvCore.setCallBackResult(-30);
        }

        return result;

    }

    /**
     * Fills tags the kernel cannot supply itself by writing into emvData.data in place. It returns
     * 0 when a tag was handled and -30 for any other tag.
     */
    public int handleUnknownTlvDataCallback(short tag, ByteArray emvData) {
        byte[] buffer;
        byte state;
        LoggerFactory.getLogger().d(TAG, "emvUnknowTLVData tag: " + Integer.toHexString(tag) +
                " data:" + emvData.data.length);

        // The short is masked before conversion because two-byte tags are negative: tag 0x9F37 as
        // a short would print as ffff9f37, but the mask turns it into "9f37", upper-cased to
        // "9F37".
        String hex = Integer.toHexString(tag & 0xFFFF).toUpperCase();

        switch (hex) {
            case "9A":
                // date bytes of the device clock
                buffer = new byte[7];
                DeviceManager deviceManager = DeviceManager.getInstance();
                deviceManager.getTime(buffer);
                System.arraycopy(buffer, 1, emvData.data, 0, 3);
                state = 0;
                break;
            case "9F37":
                // Tag 9F37, the unpredictable number: four random bytes from the device.
                buffer = new byte[4];
                DeviceManager.getInstance().getRand(buffer, 4);
                System.arraycopy(buffer, 0, emvData.data, 0, 4);
                state = 0;
                break;
            case "9F21":
                // time bytes of the device clock
                buffer = new byte[7];
                DeviceManager.getInstance().getTime(buffer);
                System.arraycopy(buffer, 4, emvData.data, 0, 3);
                state = 0;
                break;
            case "9F1E":
                // Tag 9F1E, the serial number. The copy length is capped by both the 10-byte read
                // buffer and the kernel buffer.
                buffer = new byte[10];
                DeviceManager.getInstance().readSN(buffer);
                System.arraycopy(buffer, 0, emvData.data, 0, Math.min(emvData.data.length, 10));
                state = 0;
                break;
            case FILL_WITH_ZEROES:
                Arrays.fill(emvData.data, (byte) 0);
                state = 0;
                break;
            default:
                return -30;
        }

        // Only reached for handled tags. The reported length is always the full buffer size, not
        // the number of bytes copied.
        emvData.length = emvData.data.length;

        return state;
    }

    public int handleSetParamCallback() {
        return 0;
    }

    public void handleCertificationVerifyCallback() {
        paxEmvCore.setCallBackResult(0);
    }

    /**
     * Read-modify-write: the kernel's current parameters are fetched first, so fields that
     * toEmvParam does not touch keep their kernel values.
     */
    private void setEmvParam(TerminalInfo terminalInfoObj) {
        EmvParam emvParam = new EmvParam();
        paxEmvCore.EMVGetParameter(emvParam);
        PaxEmvUtils.toEmvParam(emvParam, terminalInfoObj);
        paxEmvCore.EMVSetParameter(emvParam);
    }

    /**
     * Also read-modify-write on the MCK parameters. The extended block is allocated before the
     * read so the getter has an object to fill. The terminal AIP is set from BCD "0800", giving
     * the bytes 08 00.
     */
    private void setEmvMckParam() {
        EmvMCKParam mckParam = new EmvMCKParam();
        mckParam.extmParam = new EmvEXTMParam();
        paxEmvCore.EMVGetMCKParam(mckParam);
        mckParam.ucBypassPin = 1;
        mckParam.ucBatchCapture = 1;
        mckParam.extmParam.aucTermAIP = Utils.str2Bcd("0800");
        mckParam.extmParam.ucUseTermAIPFlg = 1;
        mckParam.extmParam.ucBypassAllFlg = 1;
        paxEmvCore.EMVSetMCKParam(mckParam);
    }

    /**
     * Runs the kernel phases in a fixed order. Any failing phase throws a PalException through
     * handleError, so later phases run only after earlier ones succeed. Returns 9 in fallback,
     * -200 if the card's PAN or track2 is rejected, or else the code from startTrans.
     */
    public int processEmv(
            TerminalInfo terminalInfo,
            List<Aid> aidList,
            EMV_CAPK[] capkList,
            int cardChipAction,
            boolean isFallback) throws PalException {

        // Rejects a null or empty CAPK list before the kernel is touched.
        if (Utils.isEmpty(capkList)) {
            throw new PalException(-3, -36);
        }

        int res = paxEmvCore.EMVCoreInit();

        if (res != 0) {
            throw new PalException(-3, -31);
        }

        paxEmvCore.EMVSetCallback();

        setEmvParam(terminalInfo);
        setEmvMckParam();

        paxEmvCore.EMVSetPCIModeParam(
                (byte) 1,
                "0,4,5,6,7,8,9,10,11,12".getBytes(),
                45000L
        );

        // Clears the kernel's application list so that only the AIDs in aidList are candidates. A
        // null aidList leaves the list empty, and the first AID the kernel refuses aborts with
        // category -37.
        paxEmvCore.EMVDelAllApp();

        if (aidList != null) {

            for (Aid aid : aidList) {
                if (paxEmvCore.EMVAddApp(PaxEmvUtils.toAidParams(aid)) != 0) {
                    LoggerFactory.getLogger().d(TAG, "EMVAddApp");
                    throw new PalException(
                            -3,
                            -37,
                            "Error when trying to add aid :" + aid.getAid()
                    );
                }
            }

        }

        // The kernel's app-select callback, handled by handleAppSelCallback, feeds this step. A
        // status of -7 here maps to the APP_SELECT-specific cancel error in handleError.
        int ret = paxEmvCore.EMVAppSelect(0, 1L);
        handleError(ret, EMV_PHASE.APP_SELECT);

        ret = paxEmvCore.EMVReadAppData();
        handleError(ret, EMV_PHASE.READ_APP_DATA);

        // Fallback stops after reading application data, so PAN confirmation, CAPK loading, card
        // authentication and startTrans are all skipped.
        if (isFallback) {
            return 9;
        }

        String pan = emvApi.getTLVByEmvTag("5A");
        String track2 = emvApi.getTLVByEmvTag("57");

        boolean chipPanConfirmation = coreEmvCallback.checkApplicationSelection(
                pan,
                track2,
                true
        );

        if (!chipPanConfirmation) {
            return -200;
        }

        if (capkList != null) {
            EMV_CAPK capk;
            for (int i = 0, len = capkList.length; i < len; ++i) {
                capk = capkList[i];

                // Each listed key is deleted by key ID and RID before reloading. The result is
                // only logged, so a key that was absent does not stop the flow.
                ret = paxEmvCore.EMVDelCAPK(capk.keyID, capk.rID);
                LoggerFactory.getLogger().d(TAG, "EMVDelCAPK " +
                        Utils.bytesToHex(capk.rID) + " ret " + ret);
            }
        }

        // Only keys whose RID matches the selected AID are added (see addCapkIntoEmvLib). Card
        // authentication needs them loaded first.
        if (PaxEmvUtils.addCapkIntoEmvLib(capkList, paxEmvCore) != 0) {
            throw new PalException(-3,
                    -34,
                    "Error when trying to add capks");
        }

        ret = paxEmvCore.EMVCardAuth();
        handleError(ret, EMV_PHASE.CARD_AUTH);

        return this.startTrans(cardChipAction);

    }

    /**
     * Maps the kernel's AC type to this layer's codes: 0 gives 4, 1 gives 3 and 2 gives 7. Any
     * other type throws category -30.
     */
    int startTrans(int cardChipAction) throws PalException {
        ACType acType = new ACType();
        int ret = paxEmvCore.EMVStartTrans(
                cardChipAction,
                0L, acType
        );
        handleError(ret, EMV_PHASE.START_TRANS);

        switch (acType.type) {

            case 0:
                return 4;

            case 1:
                return 3;

            case 2:
                return 7;

            default:
                throw new PalException(-3,
                        -30,
                        "EMV AcType Error");
        }


    }

    /**
     * Builds {ret, authResponse, authResponseCode} for completeTrans. The defaults {"-1", null,
     * ""} stay in place for any result value not listed below.
     */
    String[] handleOnlineResult(PaymentOnlineResult onlineResult) {
        String[] result = new String[]{"-1", null, ""};

        switch (onlineResult.getOnlineResult()) {
            case APPROVED:
                result[ONLINE_RET_INDEX] = String.valueOf(0);
                result[ONLINE_AUTH_RESPONSE_INDEX] = ONLINE_SUCCESS_RESPONSE;
                result[ONLINE_AUTH_RESPONSE_CODE_INDEX] = onlineResult.getResultCode();
                break;

            case DENIED:
                result[ONLINE_RET_INDEX] = String.valueOf(3);
                // A DENIED result with code "1000" sends "06"; any other denial code sends "05".
                // With APPROVED, the host's own result code is used unchanged.
                result[ONLINE_AUTH_RESPONSE_CODE_INDEX] = onlineResult.getResultCode().equals("1000") ? "06" : "05";
                break;

            case FAILED:
                result[ONLINE_RET_INDEX] = String.valueOf(1);
                result[ONLINE_AUTH_RESPONSE_CODE_INDEX] = "05";
                break;

            default:
                break;
        }

        return result;
    }

    /**
     * Writes the authorisation response code (8A), and only for APPROVED the authorisation code
     * (89). It then passes the ret value and the collected issuer scripts to the kernel's second
     * generate-AC step and reports the outcome.
     */
    public void completeTrans(PaymentOnlineResult onlineResult) {
        ACType acType = new ACType();
        String[] response = handleOnlineResult(onlineResult);

        // In the default case this value is "", so tag 8A is set with zero length.
        byte[] byteValue = response[ONLINE_AUTH_RESPONSE_CODE_INDEX].getBytes();
        int ret = paxEmvCore.EMVSetTLVData(
                PaxEmvUtils.parseTagStringToShort("8A"),
                byteValue, byteValue.length);
        LoggerFactory.getLogger().d("PAL_LIB", "EMVSetTLVData (EmvTags.AUTHORISATION_RESPONSE_CODE) - ret " + ret);

        if (onlineResult.getOnlineResult() == PaymentOnlineResult.OnlineResultEnum.APPROVED) {
            byteValue = response[ONLINE_AUTH_RESPONSE_INDEX].getBytes();
            ret = paxEmvCore.EMVSetTLVData(
                    PaxEmvUtils.parseTagStringToShort("89"),
                    byteValue, byteValue.length);
            LoggerFactory.getLogger().d("PAL_LIB", "EMVSetTLVData (EmvTags.AUTHORISATION_CODE) - ret " + ret);
        }

        IssuerScriptData issuerScriptsData = getIssuerScriptsData(onlineResult);

        // Only the script bytes actually collected are passed (issuerDataLen of them), or an empty
        // array when there are none. The ret string from handleOnlineResult is parsed back to int,
        // for example "3" for DENIED.
        ret = paxEmvCore.EMVCompleteTrans(
                Integer.parseInt(response[ONLINE_RET_INDEX]),
                issuerScriptsData.issuerDataLen == 0 ?
                        new byte[0]
                        :
                        Arrays.copyOfRange(
                                issuerScriptsData.issuerData,
                                0,
                                issuerScriptsData.issuerDataLen
                        ),
                issuerScriptsData.issuerDataLen,
                acType
        );
        LoggerFactory.getLogger().d("PAL_LIB", "EMVCompleteTrans - ret " + ret);

        handleCompleteResult(ret, acType, onlineResult);

    }

    /**
     * A kernel status of 0 reports 0 for AC type 1 and -7 for type 0; other AC types report
     * nothing. Status -11 is mapped by host outcome; any other status reports -8 with the host's
     * result code as the message.
     */
    void handleCompleteResult(int completeResult, ACType acType, PaymentOnlineResult onlineResult) {

        if (completeResult == 0) {
            if (acType.type == 1) {
                coreEmvCallback.onResult(Result.builder().resultCode(0).build());
            } else if (acType.type == 0) {
                coreEmvCallback.onResult(Result.builder().resultCode(-7).build());
            }
        } else if (completeResult == -11) {

            switch (onlineResult.getOnlineResult()) {
                case APPROVED:
                    coreEmvCallback.onResult(Result.builder().resultCode(-7).build());
                    break;
                case DENIED:
                    coreEmvCallback.onResult(Result.builder().resultCode(-6).build());
                    break;
                case FAILED:
                    coreEmvCallback.onResult(Result.builder().resultCode(-8).message(onlineResult.getResultCode()).build());
                    break;
            }
        } else {
            coreEmvCallback.onResult(Result.builder().resultCode(-8).message(onlineResult.getResultCode()).build());
        }

    }

    /**
     * Turns a kernel status into a PalException. It returns only for 0; each known code gets its
     * own pair of values, and any other non-zero code throws category -30 with the code as its
     * message.
     */
    void handleError(int returnCode, EMV_PHASE emvPhase) throws PalException {
        LoggerFactory.getLogger().d("PaxEmvHandler", "" + returnCode);

        if (returnCode == -14 || returnCode == -11) {
            throw new PalException(-1,
                    -14);
        }

        if (returnCode == -2) {
            throw new PalException(-4,
                    -44);
        }

        if (returnCode == -1) {
            throw new PalException(-3,
                    -33,
                    "Failed to communicate with card");
        }

        if (returnCode == -6) {
            throw new PalException(-3,
                    -32);
        }

        if (returnCode == -9) {
            throw new PalException(-2,
                    -200);
        }

        if (returnCode == -8) {
            throw new PalException(-1,
                    -15);
        }

        // User cancel is the only status whose error depends on the phase: during APP_SELECT it
        // becomes -202, which handleAppSelCallback also uses to choose its kernel status.
        if (returnCode == -7) {
            if (emvPhase == EMV_PHASE.APP_SELECT) {
                throw new PalException(-2,
                        -202,
                        "User Canceled");
            } else {
                throw new PalException(-1,
                        -12,
                        "User Canceled");
            }
        }

        if (returnCode == -5) {
            throw new PalException(-2,
                    -208);
        }

        if (returnCode == 0) {
            return;
        }

        throw new PalException(-3,
                -30,
                "" + returnCode);

    }

    /**
     * Forwards the exception's code, category and message unchanged as a Result.
     */
    private void handlePalException(PalException palException) {
        coreEmvCallback.onResult(Result.builder()
                .resultCode(palException.getCode())
                .categoryCode(palException.getCategoryCode())
                .message(palException.getMessage())
                .build());
    }

    enum EMV_PHASE {
        APP_SELECT,
        READ_APP_DATA,
        CARD_AUTH,
        START_TRANS
    }

    /**
     * Parses the host's hex issuer data as a list of BER-TLV items. Tags 71 and 72 are copied
     * whole (tag, length and value) into one buffer for EMVCompleteTrans. Tags 89, 8A and 91 are
     * written to the kernel directly, and other tags are skipped. Parsing stops at the first
     * truncated item.
     */
    IssuerScriptData getIssuerScriptsData(PaymentOnlineResult onlineResult) {
        IssuerScriptData issuerData = new IssuerScriptData();

        if (onlineResult.getIssuerScripts() != null) {
            byte[] issuerScripts = Utils.hexStringToByteArray(onlineResult.getIssuerScripts());
            int index = 0;
            int issuerScriptsLen = issuerScripts.length;
            issuerData.issuerData = new byte[issuerScriptsLen];
            issuerData.issuerDataLen = 0;

            int issuerDataLen;

            // walks the TLV list: scripts (71/72) are collected, other issuer tags are set in the kernel
            while (index < issuerScriptsLen) {
                // Only single-byte lengths are read, so a value is at most 255 bytes.
                int currentTag = (int) issuerScripts[index] & 0xFF;
                int offset = 1;

                // two-byte tag
                if ((currentTag & 0x1F) == 0x1F) {
                    // A two-byte tag cut off at the end of the data ends parsing.
                    if (index + 1 >= issuerScriptsLen) {
                        break;
                    }
                    currentTag = (currentTag << 8) | (issuerScripts[index + 1] & 0xFF);
                    offset++;
                }

                if (index + offset >= issuerScriptsLen) {
                    break;
                }

                issuerDataLen = issuerScripts[index + offset] & 0xFF;

                // The value must fit in what remains after the tag and length bytes. With 5 bytes
                // left at index 0 and a one-byte tag, a length of up to 3 is accepted.
                if (issuerDataLen > issuerScriptsLen - index - offset - 1) {
                    break;
                }

                switch (currentTag) {
                    case 0x71:
                    case 0x72: {

                        // For 71 03 86 01 00, the tag, length and value are all copied: 3 + 1 + 1
                        // = 5 bytes, appended at issuerDataLen.
                        System.arraycopy(issuerScripts, index, issuerData.issuerData,
                                issuerData.issuerDataLen, issuerDataLen + offset + 1);
                        issuerData.issuerDataLen += issuerDataLen + offset + 1;
                        break;
                    }

                    case 0x89:
                    case 0x8A:
                    case 0x91: {
                        // Only the value bytes are passed, without the tag and length. The
                        // kernel's result is just logged.
                        int ret = paxEmvCore.EMVSetTLVData(
                                (short) currentTag,
                                Arrays.copyOfRange(
                                        issuerScripts,
                                        index + offset + 1,
                                        index + offset + 1 + issuerDataLen
                                ),
                                issuerDataLen
                        );
                        LoggerFactory.getLogger().d("PAL_LIB", "Issuer Data - ret " + ret);
                        break;
                    }

                    default:
                        break;
                }

                // Moves to the next item past the tag, length and value; in the 71 03 example
                // above, index goes from 0 to 5.
                index += issuerDataLen + offset + 1;
            }
        }

        return issuerData;
    }

    /**
     * Collected script bytes. issuerData is sized to the whole input, and issuerDataLen counts how
     * many of its bytes are used. Both stay null and 0 when the host sent no scripts.
     */
    class IssuerScriptData {
        byte[] issuerData;
        int issuerDataLen;
    }

}

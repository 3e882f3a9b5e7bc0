/*
 * Runs a two-phase remote key download for a PIN pad over a raw socket: a mutual authentication
 * exchange, then a key injection exchange. downloadTMK chains mutualAuthentication and then
 * remoteKeyInject. The first opens the connection and stores it in the communication field, and
 * the second reuses it, so the order is required. Each request is a 2-byte length, the fixed apdu
 * header, the transaction code and a body of RkisTlv entries. Each response is read as a 2-byte
 * length followed by that many bytes, then parsed back into tags. The sessionId captured when
 * authentication succeeds is sent back in the injection request.
 */
package com.welsatix.rkis;

import android.content.Context;

import com.google.common.base.Strings;
import com.welsatix.DeviceException;
import com.welsatix.DeviceManager;
import com.welsatix.PinPad;
import com.welsatix.R;
import com.welsatix.communication.Communication;
import com.welsatix.communication.RawSocketCommunication;
import com.usdk.apiservice.aidl.pinpad.AuthInfo;
import com.usdk.apiservice.aidl.pinpad.AuthOut;
import com.usdk.apiservice.aidl.pinpad.ReqInfo;
import com.usdk.apiservice.aidl.pinpad.SignOut;
import com.util.data.BytesUtil;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class Rkis {

    private PinPad pinPad;
    private byte[] apdu;
    private String transactionCode;
    private String cid;
    /**
     * Filled by authCrt from the pin pad's auth output once authentication succeeds;
     * remoteInjectKeyBody sends it as tag 1001, so it is only meaningful after
     * mutualAuthentication has completed.
     */
    private byte[] sessionId;
    private Context context;
    private String rkisAddress;
    private int rkisPort;
    /**
     * Set inside mutualAuthentication when the socket is created; the response readers and
     * remoteKeyInject use it, and downloadTMK disconnects it when the chain ends.
     */
    Communication communication;
    private String terminalId;
    private String merchantId;
    /**
     * Key slot passed to loadRKISv2RemoteKey when the received key block is loaded.
     */
    private int keyeyIndex;


    /**
     * Source-only marker on the int results of authCrt and injectKey, which take the three
     * STEP_STATE values below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StepState {

    }

    /**
     * On FOLLOWUP, authenticationRsp reads another message, while remoteInjectKeyRsp treats it as
     * completion.
     */
    public static final int STEP_STATE_FOLLOWUP = 0;
    public static final int STEP_STATE_SUCCESS = 1;
    public static final int STEP_STATE_FAILED = 2;

    /**
     * apdu, transactionCode and cid are fixed per instance. Responses are parsed by skipping 5 +
     * 14 bytes, matching apdu.length plus the transaction code length.
     */
    public Rkis(Context context, PinPad pinPad, String rkisAddress, int rkisPort, String terminalId, String merchantId, int keyeyIndex){
        apdu = new byte[]{0x60, 0x00, 0x21, 0x00,0x00};
        transactionCode = "01000100040002";
        cid = "KMS00000ID000001";
        this.context = context;
        this.pinPad = pinPad;
        this.rkisAddress = rkisAddress;
        this.rkisPort = rkisPort;
        this.terminalId = terminalId;
        this.merchantId = merchantId;
        this.keyeyIndex = keyeyIndex;
    }

    /**
     * Builds the authentication body in tag order 0002, 0003, 0004, 0005, 1001, 1002, 0012. Tag
     * 0003 is skipped when the model is null or empty, while a missing hardware or device serial
     * number aborts with a DeviceException.
     */
    private byte[] authenticationBody() throws Exception {
        RkisTlv rkisTlv;
        byte[] bodyByts;
        byte[] iso8583MessageByts;

        //tag 0002 Content OS
        rkisTlv = new RkisTlv("0002", "LANDI");
        bodyByts = rkisTlv.toBytes();

        //tag 0003 Content tm
        String terminalModel = DeviceManager.getInstance().getTerminalModel();
        if(!Strings.isNullOrEmpty(terminalModel)){
            rkisTlv = new RkisTlv("0003", terminalModel);
            bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());
        }

        String hardWareSN = DeviceManager.getInstance().getHardWareSn();
        if(Strings.isNullOrEmpty(hardWareSN)){
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_hardware_sn_fail));
        }

        //tag 0004 Content Hardware S/N
        rkisTlv = new RkisTlv(RkisTag.T_0004, hardWareSN);
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());
        String serialNo = DeviceManager.getInstance().getSerialNo();
        if(Strings.isNullOrEmpty(serialNo)){
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_device_serial_number_fail));
        }

        //tag 0005 Content Device S/N
        rkisTlv = new RkisTlv(RkisTag.T_0005, serialNo);
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());

        ReqInfo reqInfo = new ReqInfo();
        // The pin pad fills reqInfo with R1 and the terminal certificate, sent below as tags 1001
        // and 1002, so this call must come before they are read.
        pinPad.initRemoteKeyLoadProc(0, reqInfo);

        //tag 1001 R1
        rkisTlv = new RkisTlv("1001", reqInfo.getR1());
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());
        //tag 1002 tcrt
        rkisTlv = new RkisTlv("1002", reqInfo.getTerminalCrt());
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());

        //tag 0012 key version
        rkisTlv = new RkisTlv("0012", "01");
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());

        iso8583MessageByts = bodyByts;
        return iso8583MessageByts;
    }

    /**
     * Frames the request as a 2-byte length, then apdu, transaction code and body. totleLength
     * first counts the 2 length bytes and then drops them, so the prefix covers only what follows
     * it: 5 + 2 + 14 + a 100-byte body = 121, minus 2 gives 119, written as 0x00 0x77.
     */
    private byte[] assembleAuthenticationReq() throws Exception {
        int totleLength = 0;
        //RKIS Control commands
        byte[] RKISControlCommands = BytesUtil.merge(apdu);
        totleLength += apdu.length + 2;
        RKISControlCommands = BytesUtil.merge(RKISControlCommands, transactionCode.getBytes());
        totleLength += transactionCode.length();

        //dual authentication Content.
        byte[] authContentByts = authenticationBody();
        totleLength += authContentByts.length;
        RKISControlCommands = BytesUtil.merge(RKISControlCommands, authContentByts);

        byte[] totleByts = new byte[2];
        // High byte, then low byte; lengths above 65535 do not fit, because the cast truncates the
        // high byte.
        totleByts[0] = (byte)((totleLength - 2) / 0x100);
        totleByts[1] = (byte)((totleLength - 2) % 0x100);
        RKISControlCommands = BytesUtil.merge(totleByts, RKISControlCommands);

        return RKISControlCommands;
    }

    /**
     * Reads one framed response: 2 bytes of type 18 data give the length, then that many bytes are
     * read and handed to authCrt. Events of other types are filtered out. On FOLLOWUP it builds a
     * fresh chain to read the next framed message; FAILED becomes an error and SUCCESS completes.
     */
    private Completable authenticationRsp(){
        return communication
                .receive(2)
                .filter(d -> d.getCommunicationType() == 18)
                .map(d -> BytesUtil.byte2Int(d.getData()))
                .flatMap(length -> communication.receive(length))
                .filter(d -> d.getCommunicationType() == 18)
                .flatMapCompletable(d -> {
                    int state = authCrt(d.getData());
                    if(state == STEP_STATE_FOLLOWUP){
                        return authenticationRsp();//Needs to be requeried
                    } else if(state == STEP_STATE_FAILED) {
                        return Completable.error(new Throwable("Auth crt failed"));
                    } else {
                        return Completable.complete();
                    }
                });
    }

    /**
     *
     * @param rcvDataByts RKIS control commands + ISO8583 message
     * @return the step state
     * @throws DeviceException
     */
    private @StepState int authCrt(byte[] rcvDataByts) throws DeviceException {
        boolean hasMoreMessage = false;
        AuthOut authOut = new AuthOut();
        if (rcvDataByts == null || rcvDataByts.length < 5 + 14) {
            throw new DeviceException("Response too short");
        }
        // Bytes 5 and 6 are compared. Only when they are equal is the pin pad result judged;
        // otherwise FOLLOWUP is returned, though authKMSCrt still runs first.
        byte[] authStatus = BytesUtil.subBytes(rcvDataByts, 5, 2);
        if(authStatus[0] == authStatus[1])
            hasMoreMessage = true;
        // The TLVs start after the 19 skipped bytes.
        byte[] bitMapByts = BytesUtil.subBytes(rcvDataByts, 5 + 14, rcvDataByts.length - 5 - 14);

        HashMap<String, byte[]> rcvTlvs = RkisTlv.fromBytes(bitMapByts);

        byte[] tag0000 = rcvTlvs.get("0000");
        if (tag0000 == null) {
            throw new DeviceException("Tag 0000 invalid");
        }
        String errorCode = new String(tag0000);
        if (Strings.isNullOrEmpty(errorCode)) {
            throw new DeviceException("Tag 0000 invalid");
        }
        // Any tag 0000 value other than the two characters 00 aborts, with the received code in
        // the message.
        if (!errorCode.equals("00")) {
            throw new DeviceException("Authentication failed" +
                    "error Code:" + errorCode);
        }
        byte[] tag1001 = rcvTlvs.get("1001");
        byte[] tag1003 = rcvTlvs.get("1003");
        if (tag1001 == null) {
            throw new DeviceException("Tag 1001 invalid");
        }
        if (tag1003 == null || tag1003.length < 2) {
            throw new DeviceException("Tag 1003 invalid");
        }
        // Tag 1003 is split: its first two bytes go in as separate arguments and the rest as the
        // remaining data. A 10-byte 1003 yields two single bytes and an 8-byte remainder. The
        // length check above keeps the remainder from going negative.
        AuthInfo authInfo = new AuthInfo(tag1001, tag1003[0], tag1003[1], BytesUtil.subBytes(tag1003, 2, tag1003.length - 2));
        pinPad.authKMSCrt(0, authInfo, authOut);
        if(hasMoreMessage){
            // 0xA0 from the pin pad marks success; the R value it returns becomes sessionId for
            // the injection step.
            if(authOut.getAuthState() == 0xA0) {
                //Authentication successful
                //Get a session key for subsequent error handling
                sessionId = authOut.getR();
                return STEP_STATE_SUCCESS;
            } else{
                pinPad.getLastErrorMessage();
                return STEP_STATE_FAILED;
            }
        }
        return STEP_STATE_FOLLOWUP;
    }

    /**
     * Builds the injection body in tag order 0004, 0015, 0016, 1001 (sessionId), 1006, 0012. The
     * 1006 signature covers hardware S/N, terminal ID and merchant ID concatenated in that order,
     * produced by the pin pad together with the cid check.
     */
    private byte[] remoteInjectKeyBody() throws Exception {
        RkisTlv rkisTlv;
        byte[] bodyByts;
        byte[] signData;

        String hardWareSN = DeviceManager.getInstance().getHardWareSn();
        if(Strings.isNullOrEmpty(hardWareSN)){
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_hardware_sn_fail));
        }
        //tag 0004 Content Hardware S/N
        rkisTlv = new RkisTlv("0004", hardWareSN);
        bodyByts = rkisTlv.toBytes();

        rkisTlv = new RkisTlv("0015", terminalId);
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());

        rkisTlv = new RkisTlv("0016", merchantId);
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());

        //tag 1001 R
        rkisTlv = new RkisTlv("1001", sessionId);
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());

        signData = (hardWareSN + terminalId + merchantId).getBytes();
        SignOut signOut = new SignOut();

        pinPad.checkCIDandSignData(0, cid.getBytes(), signData, signOut);

        // A CID state other than 0xA0 aborts before any signature is added.
        if(signOut.getCIDState() != 0xA0){
            throw new DeviceException(context.getString(R.string.nymph_pinpad_check_cid_signdata_error));
        }
        rkisTlv = new RkisTlv("1006", signOut.getSignature());
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());

        //tag 0012 key version
        rkisTlv = new RkisTlv("0012", "02");
        bodyByts = BytesUtil.merge(bodyByts, rkisTlv.toBytes());

        return bodyByts;
    }

    /**
     * Same framing and length arithmetic as assembleAuthenticationReq, with the injection body in
     * place of the authentication body.
     */
    private byte[] assembleRemoteInjectKeyReq() throws Exception {
        int totleLength = 0;
        //RKIS Control commands
        byte[] RKISControlCommands = BytesUtil.merge(apdu);
        totleLength += apdu.length + 2;
        RKISControlCommands = BytesUtil.merge(RKISControlCommands, transactionCode.getBytes());
        totleLength += transactionCode.length();

        //remote key inject Content.
        byte[] authContentByts = remoteInjectKeyBody();
        totleLength += authContentByts.length;
        RKISControlCommands = BytesUtil.merge(RKISControlCommands, authContentByts);

        byte[] totleByts = new byte[2];
        totleByts[0] = (byte)((totleLength - 2) / 0x100);
        totleByts[1] = (byte)((totleLength - 2) % 0x100);
        RKISControlCommands = BytesUtil.merge(totleByts, RKISControlCommands);

        return RKISControlCommands;
    }

    /**
     * Same two-read framing as authenticationRsp, but with no re-read: FOLLOWUP and SUCCESS both
     * complete. injectKey returns only SUCCESS or throws, and a thrown DeviceException surfaces as
     * the stream error.
     */
    private Completable remoteInjectKeyRsp(){
        return communication
                .receive(2)
                .filter(d -> d.getCommunicationType() == 18)
                .map(d -> BytesUtil.byte2Int(d.getData()))
                .flatMap(length -> communication.receive(length))
                .filter(d -> d.getCommunicationType() == 18)
                .flatMapCompletable(d -> {
                    int state = injectKey(d.getData());
                    if(state == STEP_STATE_FOLLOWUP){

                        return Completable.complete(); //exit
                    } else if(state == STEP_STATE_FAILED) {
                        return Completable.error(new Throwable("Inject key failed"));
                    } else {
                        return Completable.complete();
                    }
                });
    }

    /**
     *
     * @param rcvDataByts RKIS control commands + ISO8583 message
     * @return the step state
     * @throws DeviceException
     */
    private @StepState int injectKey(byte[] rcvDataByts) throws DeviceException {
        if (rcvDataByts == null || rcvDataByts.length < 5 + 14) {
            throw new DeviceException("Response too short");
        }
        byte[] bitMapByts = BytesUtil.subBytes(rcvDataByts, 5 + 14, rcvDataByts.length - 5 - 14);

        HashMap<String, byte[]> rcvTlvs = RkisTlv.fromBytes(bitMapByts);

        byte[] tag0000 = rcvTlvs.get("0000");
        if (tag0000 == null) {
            throw new DeviceException("Tag 0000 invalid");
        }
        String errorCode = new String(tag0000);
        if (Strings.isNullOrEmpty(errorCode)) {
            throw new DeviceException("Tag 0000 invalid");
        }
        if (!errorCode.equals("00")) {
            throw new DeviceException("injectKey failed," +
                    "error Code:" + errorCode);
        }
        // Tags 1001, 1004, 1005 (at least 16 bytes) and 1006 must all be present before
        // createEnckey runs, since createEnckey does no null checks of its own.
        if (rcvTlvs.get("1001") == null) {
            throw new DeviceException("Tag 1001 invalid");
        }
        if (rcvTlvs.get("1004") == null) {
            throw new DeviceException("Tag 1004 invalid");
        }
        byte[] tag1005 = rcvTlvs.get("1005");
        if (tag1005 == null || tag1005.length < 16) {
            throw new DeviceException("Tag 1005 invalid");
        }
        if (rcvTlvs.get("1006") == null) {
            throw new DeviceException("Tag 1006 invalid");
        }

        byte[] enckeyByts = createEnckey(rcvTlvs);
        pinPad.loadRKISv2RemoteKey(1, keyeyIndex, enckeyByts);

        return STEP_STATE_SUCCESS;
    }

    /**
     * Lays out five length-prefixed fields in order: 1001, 1004, the first 16 bytes of 1005, the
     * rest of 1005, and 1006, with each length from intToLittleEndianBytes. A 24-byte 1005 gives a
     * 16-byte and an 8-byte field. A 1005 of exactly 16 bytes gives an empty second field with
     * length 0.
     */
    private byte[] createEnckey(HashMap<String, byte[]> rcvTlvs){
        byte[] enckeyByts;

        byte[] N2 = rcvTlvs.get("1001");
        byte[] length = BytesUtil.intToLittleEndianBytes(N2.length);
        enckeyByts = BytesUtil.merage(
                length,//01
                N2     //02
        );

        byte[] KI_TEK1 = rcvTlvs.get("1004");
        length = BytesUtil.intToLittleEndianBytes(KI_TEK1.length);
        enckeyByts = BytesUtil.merage(
                enckeyByts,
                length,//03
                KI_TEK1     //04
        );

        byte[] KI_TMK = rcvTlvs.get("1005");
        //Tag 05
        length = BytesUtil.intToLittleEndianBytes(16);
        enckeyByts = BytesUtil.merage(
                enckeyByts,
                length,//05
                BytesUtil.subBytes(KI_TMK, 0, 16)     //06
        );
        length = BytesUtil.intToLittleEndianBytes(KI_TMK.length - 16);
        enckeyByts = BytesUtil.merage(
                enckeyByts,
                length,//07
                BytesUtil.subBytes(KI_TMK, 16, KI_TMK.length - 16)     //08
        );

        byte[] mac = rcvTlvs.get("1006");
        length = BytesUtil.intToLittleEndianBytes(mac.length);
        enckeyByts = BytesUtil.merage(
                enckeyByts,
                length,//09
                mac     //10
        );
        return enckeyByts;
    }

    /**
     * Key Inject
     */
    public Observable<String> downloadTMK() {
        // Emits a progress string before each phase and a final one before completing. The inner
        // subscription is handed to setDisposable, so disposing the returned Observable cancels
        // the exchange. doFinally disconnects on success, error or disposal, and the null check
        // covers an abort before the socket was created.
        return Observable.create(emitter ->{

            emitter.onNext(context.getString(R.string.rkis_dual_authentication));
            emitter.setDisposable(mutualAuthentication()
                    .doOnComplete(() -> {
                        emitter.onNext(context.getString(R.string.rkis_remote_key_inject));
                    })
                    .andThen(remoteKeyInject())
                    .doFinally(() -> {
                        if(communication != null)
                            communication.disconnect();
                    })
                    .subscribe(() -> {
                        emitter.onNext(context.getString(R.string.remote_inject_key_accomplished));
                        emitter.onComplete();
                    }, e-> {
                        emitter.onError(e);
                    }));
        });
    }

    private Completable mutualAuthentication(){
        // A new socket is created on each call and stored in communication as soon as connect is
        // subscribed. Only a type 16 connect event triggers building and sending the request, and
        // only a type 17 send event starts reading the response.
        return Single.just(new RawSocketCommunication(rkisAddress, rkisPort, 30, 150))
                .flatMapObservable(c -> {
                    this.communication = c;
                    return c.connect();
                })
                .filter(d -> d.getCommunicationType() == 16)
                .flatMapSingle(a -> Single.just(assembleAuthenticationReq()))
                .flatMap(r -> communication.send(r))
                .filter(d -> d.getCommunicationType() == 17)
                .flatMapCompletable(a -> authenticationRsp());
    }

    private Completable remoteKeyInject(){
        // toSingle defers assembleRemoteInjectKeyReq until subscription, which andThen in
        // downloadTMK delays until authentication has completed and sessionId is set.
        return Completable.complete()
                .toSingle(() -> assembleRemoteInjectKeyReq())
                .flatMapObservable(r -> communication.send(r))
                .filter(d -> d.getCommunicationType() == 17)
                .flatMapCompletable(a -> remoteInjectKeyRsp());
    }
}

/*
 * Helpers for the native device protocol: they build framed commands, map a device status code to
 * a typed exception, and route display command strings to a USB or network task according to the
 * stored communication configuration. createCommand lays out a command as a four-byte header, then
 * the payload, then an LRC byte. throwExceptionByStatusCode returns normally only for the OK code.
 * The two display senders read the configuration through the Context and send nothing when it
 * matches neither expected type.
 */
package com.zallador.a3pos.communication.nativeprotocol;

import android.content.Context;

import com.zallador.a3pos.communication.exceptions.BlockingSituationException;
import com.zallador.a3pos.communication.exceptions.CommandNotPermittedException;
import com.zallador.a3pos.communication.exceptions.CommunicationErrorException;
import com.zallador.a3pos.communication.exceptions.EkasaUnexpectedResultException;
import com.zallador.a3pos.communication.exceptions.ErrorFmException;
import com.zallador.a3pos.communication.exceptions.InvalidOrMissingDocumentAmount;
import com.zallador.a3pos.communication.exceptions.InvalidStatusException;
import com.zallador.a3pos.communication.exceptions.InvalidVatIndexException;
import com.zallador.a3pos.communication.exceptions.MissingRoundingLicenceException;
import com.zallador.a3pos.communication.exceptions.NotExistingDataOrVatConflictException;
import com.zallador.a3pos.communication.exceptions.OneZReportException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperFtOpenException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.exceptions.ResponseTimeoutException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceType;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;

public class NativeUtils {
    /**
     * Copies array1 and then array2 into a new array one byte longer and puts lrc in that last
     * slot. For 4- and 3-byte inputs the result is 8 bytes, with lrc at index 7.
     */
    private static byte[] concat(byte[] array1, byte[] array2, byte lrc) {
        int len1 = array1.length;
        int len2 = array2.length;

        byte[] concatenation = new byte[len1 + len2 + 1];

        System.arraycopy(array1, 0, concatenation, 0, len1);
        System.arraycopy(array2, 0, concatenation, len1, len2);
        concatenation[len1 + len2] = lrc;

        return concatenation;
    }

    public static byte[] createCommand(byte[] command){
        // The header is two 0x01 bytes followed by the payload length as high and low bytes. A
        // 7-byte command such as FTWEIGH gives 0x01 0x01 0x00 0x07, and 300 bytes give 0x01 0x2C.
        // For lengths above 65535 the high byte is cut down to 8 bits, so 65536 is written as
        // 0x00.
        byte[] table = new byte[]{0x01, 0x01, (byte)(command.length / 256), (byte)(command.length % 256)};
        // The checksum covers the command bytes only, not the header.
        byte lrc = Lrc.calculateLRC(command);

        return concat(table, command, lrc);
    }

    /**
     * Each recognised code maps to one exception type through a chain of equality tests. The first
     * match wins, so a code equal to two constants takes the earlier branch.
     */
    public static void throwExceptionByStatusCode(final int result) throws Exception {
        if (result == NativeConstants.PAPER_OUT_FT_OPEN) {
            throw new OutOfPaperFtOpenException();
        } else if (result == NativeConstants.RESPONSE_TIMEOUT) {
            throw new ResponseTimeoutException();
        } else if (result == NativeConstants.ERROR_E_KASA_UNEXPECTED_RESULT) {
            throw new EkasaUnexpectedResultException();
        } else if (result == -64) {
            throw new MissingRoundingLicenceException();
        } else if (result == NativeConstants.COMMAND_NOT_PERMITTED) {
            throw new CommandNotPermittedException();
        } else if (result == NativeConstants.ONE_Z_REPORT_ERROR) {
            throw new OneZReportException();
        } else if (result == NativeConstants.PAPER_OUT) {
            throw new OutOfPaperException();
        } else if (result == NativeConstants.PAPER_ERROR || result == NativeConstants.ERROR_FM) {
            throw new ErrorFmException();
        } else if (result == NativeConstants.COMMUNICATION_ERROR) {
            throw new CommunicationErrorException();
        } else if (result == NativeConstants.OK) {
            // status 6 is the only code that raises no error
        } else if (result == NativeConstants.REQUIRED_Z_REPORT) {
            throw new RequiredClosureException();
        } else if (result == NativeConstants.INVALID_VAT_INDEX) {
            throw new InvalidVatIndexException();
        } else if (result == 28) {
            throw new NotExistingDataOrVatConflictException();
        } else if (result == NativeConstants.INVALID_OR_MISSING_DOCUMENT_AMOUNT) {
            throw new InvalidOrMissingDocumentAmount();
        } else if (result != NativeConstants.BLOCKING_SITUATION) {
            throw new InvalidStatusException("Unexpected result! Code: " + result);
        } else {
            throw new BlockingSituationException();
        }
    }

    /**
     * Routes pin-pad display commands. A USB Verifone configuration goes to the USB task as
     * PIN_PAD. A FiskalPro pin-pad configuration goes to the network task with its address and the
     * listener, unless isNotValid() rejects it. Any other configuration is ignored without
     * notifying the listener.
     */
    public static void sendBasicDisplayCommands(final Context context, String[] commands, BNPIServiceEvents listener) {
        PrinterAndCommunicationConfiguration.FiskalPro.PinPad configuration = null;
        PrinterAndCommunicationConfiguration communicationConfguration = PrinterAndCommunicationUtils.getConfiguration(context);

        if (communicationConfguration instanceof PrinterAndCommunicationConfiguration.Usb.Verifone) {
            NativeUsbClientAsyncTask.sendNativeCommands(context, commands, listener, UsbRs232DeviceType.PIN_PAD);
        } else if (communicationConfguration instanceof PrinterAndCommunicationConfiguration.FiskalPro.PinPad){
            configuration = (PrinterAndCommunicationConfiguration.FiskalPro.PinPad) communicationConfguration;
            if (configuration.isNotValid()) {
                return;
            }
            NativeAsyncTask.sendNativeCommands(configuration.getIpv4address(), commands, listener);
        }
    }

    /**
     * Routes advanced display commands the same way, using the Android POS types. The network
     * branch calls sendNativeCommands without the listener, so the listener is passed only on the
     * USB path.
     */
    public static void sendAdvancedDisplayCommands(final Context context, String[] commands, BNPIServiceEvents listener) {
        PrinterAndCommunicationConfiguration communicationConfiguration = PrinterAndCommunicationUtils.getConfiguration(context);

        if (communicationConfiguration instanceof PrinterAndCommunicationConfiguration.Usb.Android) {
            NativeUsbClientAsyncTask.sendNativeCommands(context, commands, listener, UsbRs232DeviceType.ANDROID_POS);
        } else if (communicationConfiguration instanceof PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos){
            PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos configuration = (PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos) communicationConfiguration;
            // Returns without sending when the configured address is the loopback address
            // 127.0.0.1.
            if (configuration.getIpv4address().getIp().equals("127.0.0.1")) {
                return;
            }
            NativeAsyncTask.sendNativeCommands(configuration.getIpv4address(), commands);
        }
    }
}

/*
 * Runs one sale on an Epson printer over the BaseServiceClient connection. For a cash sale it
 * prints the ticket and reports success at once. For a card sale it sends the payment sequence,
 * waits for an ACK byte, then keeps polling for the result of the transaction identified by uti.
 * Depending on the reply it prints the ticket with or without card details and reports
 * PaymentStatus. The listener hears onStart before the work and onPaymentFinish after it, both on
 * the UI thread, plus onPaymentCardResult with the raw reply lines when a card payment is
 * accepted.
 */
package com.zallador.a3pos.communication.epson;

import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.epson.exceptions.UninitializedPaymentException;
import com.zallador.a3pos.communication.epson.interfaces.PaymentListener;
import com.zallador.a3pos.communication.exceptions.InvalidStatusException;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.xml.CommonXmlCreator;
import com.zallador.a3pos.xml.tickets.EscTicketsCreator;
import com.peldeto.a3softlogger.Logger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

public class PaymentServiceClient extends BaseServiceClient<PaymentStatus> {
    private final static String TAG = PaymentServiceClient.class.getSimpleName();
    /**
     * A reply line equal to this, ignoring case, ends parsing and means no transaction was found
     * for the uti.
     */
    private final static String NOT_FOUND = "not found";

    /**
     * Statuses for handling payments.
     */
    private static final int ACCEPTED = 0x31;
    /**
     * Compared with the first character of the third reply line, together with ACCEPTED.
     */
    private static final int NOT_ACCEPTED = 0x30;
    /**
     * Upper bound on reply lines kept. Parsing stops after this many even if more follow.
     */
    private final static int NUMBER_OF_PAYMENT_LINES = 14;


    private boolean cardPayment;
    private String paymentEscSequence;
    private String ticket;
    private boolean checkPaperStatus;
    private boolean checkClosureStatus;

    private String address;
    private int port;

    private PaymentListener listener;
    /**
     * Transaction identifier put into every result query sent while polling.
     */
    private String uti;

    public PaymentServiceClient(String address, int port, String paymentEscSequence, String ticket,
                                boolean checkPaperStatus, boolean checkClosureStatus, PaymentListener listener,
                                boolean cardPayment, String uti) {
        this.address = address;
        this.port = port;
        this.paymentEscSequence = paymentEscSequence;
        this.ticket = ticket;
        this.checkPaperStatus = checkPaperStatus;
        this.checkClosureStatus = checkClosureStatus;
        this.listener = listener;
        this.cardPayment = cardPayment;
        this.uti = uti;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the listener can show progress before
        // the socket opens.
        listener.onStart();
    }

    @Override
    protected boolean checkPaper() {
        return checkPaperStatus;
    }

    @Override
    protected boolean checkClosure() {
        return checkClosureStatus;
    }

    @Override
    protected String getAddress() {
        return address;
    }

    @Override
    protected int getPort() {
        return port;
    }

    @Override
    protected void doCommunication(DataOutputStream out, InputStream inputStream,
                                   BNPOperationResult<PaymentStatus> operationResult) throws Exception {
        // A card sale first sends only the payment sequence, and the ticket is printed once the
        // payment result is known. A cash sale sends the ticket with its print sequence right
        // away.
        byte[] byteCommand = cardPayment
                ? paymentEscSequence.getBytes(CHARSET_NAME)
                : EscTicketsCreator.addPrintEscSequence(ticket).getBytes(CHARSET_NAME);

        out.write(byteCommand);
        out.flush();

        if (cardPayment) {
            byte[] paymentResultCommand = null;

            // Read acknowledge command (ACK)
            final byte[] ackCommand = readBytes(inputStream, 1);
            // The printer must answer with the single byte 0x06. Any other byte throws
            // UninitializedPaymentException, and a closed stream throws EOFException from
            // readFully. Both end in the base class catch.
            if (ackCommand != null && ackCommand.length == 1 && ackCommand[0] == 0x06) {
                Logger.d(TAG, "ACK");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, CHARSET_NAME));
                // Each pass sends the result query again and reads one character. 'P' means the
                // payment is still in progress and loops again, with no pause other than the
                // blocking read.
                while (true) {
                    try {
                        // Write command for getting the payment result with UTI
                        paymentResultCommand = "\u001cU2"
                                .concat(this.uti)
                                .concat("\r\n")
                                .getBytes(CHARSET_NAME);

                        out.write(paymentResultCommand);
                        out.flush();

                        // Read data
                        Logger.d(TAG, "do read!");
                        // Blocks up to the 90-second read timeout set in getSoTimeout. A timeout
                        // lands in the SocketTimeoutException catch below.
                        int c = reader.read();
                        Logger.d(TAG, "end reading!");

                        // End of the source reader has been reached
                        if (c == -1) {
                            Logger.w(TAG, "End of the source reader has been reached.");
                            operationResult.Result = PaymentStatus.STATUS_UNKNOWN;
                            break;
                        } else if ((char) c != 'P') {
                            // Parse the rest of ECR sequence
                            String[] res = new String[NUMBER_OF_PAYMENT_LINES];

                            String temp;
                            int index = 0;
                            while ((temp = reader.readLine()) != null) {
                                res[index] = temp;
                                if (index == (NUMBER_OF_PAYMENT_LINES - 1) || temp.equalsIgnoreCase(NOT_FOUND))
                                    break;
                                ++index;
                            }

                            // res[2] must hold a non-empty line. Fewer than three lines, or an
                            // empty third line, throws here and ends in the base class catch.
                            final char paymentResult = res[2].toCharArray()[0];
                            // Payment hasn't been accepted
                            if (paymentResult == NOT_ACCEPTED) {
                                Logger.d(TAG, "Payment isn't accepted!");
                                operationResult.Result = PaymentStatus.PAYMENT_IS_NOT_ACCEPTED;
                            }
                            // Payment have been accepted
                            else if (paymentResult == ACCEPTED) {
                                Logger.d(TAG, "Payment is accepted!");
                                // The listener gets the raw reply lines before the ticket with
                                // payment details is printed.
                                listener.onPaymentCardResult(res);

                                // Add transaction info into the ticket
                                ticket = CommonXmlCreator.addPaymentIntoTicket(ticket, res);
                                byteCommand = ticket.getBytes(CHARSET_NAME);

                                // Print the ticket with payment info
                                out.write(byteCommand);
                                out.flush();

                                operationResult.Result = PaymentStatus.PAYMENT_IS_ACCEPTED;
                            } else if (res[2].equalsIgnoreCase(NOT_FOUND)) {
                                // Print the ticket without payment info
                                ticket = EscTicketsCreator.addPrintEscSequence(ticket);

                                byteCommand = ticket.getBytes(CHARSET_NAME);

                                out.write(byteCommand);
                                out.flush();

                                operationResult.Result = PaymentStatus.PAYMENT_IS_ACCEPTED;
                            } else {
                                // Any other first character ends the exchange with an error. The
                                // throw passes through the timeout catch to the base class catch.
                                throw new InvalidStatusException("Unexpected result!");
                            }

                            break;
                        }

                        Logger.d(TAG, "Payment in progress! char: " + (char) c);
                    } catch (SocketTimeoutException e) {
                        Logger.e(e);
                        operationResult.Exception = e;
                        break;
                    }
                }
            } else
                throw new UninitializedPaymentException("NACK");
        } else {
            // Cash sales are reported accepted as soon as the ticket bytes are written, without
            // reading a reply.
            operationResult.Result = PaymentStatus.PAYMENT_IS_ACCEPTED;
        }
    }

    @Override
    protected void onPostExecute(BNPOperationResult<PaymentStatus> operationResult) {
        super.onPostExecute(operationResult);
        if (operationResult.Result != null) {
            Logger.e(TAG, operationResult.Result.toString());
        } else if (operationResult.Exception != null) {
            Logger.e(operationResult.Exception);
        }

        listener.onPaymentFinish(operationResult);
    }

    /**
     * Reads exactly bytesToRead bytes, blocking until they arrive. It returns null for a count of
     * zero or less, which the ACK check treats as a failure.
     */
    private static byte[] readBytes(InputStream inputStream, int bytesToRead) throws IOException {
        // Create a byte array
        if (bytesToRead <= 0) return null;
        final DataInputStream dataInputStream = new DataInputStream(inputStream);
        final byte[] byteArray = new byte[bytesToRead];
        dataInputStream.readFully(byteArray, 0, bytesToRead);
        return byteArray;
    }

    @Override
    protected int getConnectTimeout() {
        // The 90-second read timeout bounds each wait for a payment reply, while the customer
        // completes the card step.
        return 10 * 1000;
    }

    @Override
    protected int getSoTimeout() {
        return 90 * 1000;
    }
}

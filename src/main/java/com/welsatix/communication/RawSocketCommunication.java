/*
 * Talks to one host and port over a plain or default-TLS socket, exposing each step as an RxJava
 * Observable of CommunicationEvent codes. connect opens the socket, send writes to its output
 * stream and receive(length) reads a fixed number of bytes. The socket and its lazily fetched
 * streams are shared fields, so connect must succeed before send or receive. Failures arrive
 * through onError.
 */
package com.welsatix.communication;

import com.welsatix.NymphSdkService;
import com.welsatix.R;

import io.reactivex.Observable;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

import timber.log.Timber;

public class RawSocketCommunication extends Communication {
    private String serverAddress;
    private int serverPort;
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private boolean isSslConnection;

    public RawSocketCommunication(String serverAddress, int serverPort, boolean isSslConnection) {

        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.isSslConnection = isSslConnection;
    }

    /**
     * Leaves isSslConnection false, so this constructor always yields a plain socket.
     */
    public RawSocketCommunication(String serverAddress, int serverPort, int cTimeout, int rTimeout) {

        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.connectTimeout = cTimeout;
        this.receiveTimeout = rTimeout;
    }

    @Override
    public void disconnect() {

        try {

            if (socket != null) {

                socket.close();
                socket = null;
            }

            // Streams are nulled so the next send or receive fetches them from the new socket
            // instead of reusing ones bound to the closed socket.
            if (inputStream != null) {

                inputStream.close();
                inputStream = null;
            }

            if (outputStream != null) {

                outputStream.close();
                outputStream = null;
            }

        } catch (Exception e) {

            // Close failures are only printed; the Observable methods never see them.
            e.printStackTrace();
        }
    }

    @Override
    public Observable<CommunicationEvent> sendAndReceive(byte[] data) {

        // 16 is emitted once connected, 17 once the data has been sent
        return connect()
            .concatMap(commEvent -> {
                // Events other than 16, such as the 0 emitted before connecting, pass through
                // unchanged.
                if (commEvent.getCommunicationType() == 16)
                    return send(data);
                else
                    return Observable.just(commEvent);
            })
            .concatMap(commEvent -> {
                // 17 is swapped for the output of receive(), which emits nothing but an error, so
                // this chain ends in onError after events 0 and 1.
                if (commEvent.getCommunicationType() == 17)
                    return receive();
                else
                    return Observable.just(commEvent);
            });
    }

    @Override
    public Observable<CommunicationEvent> connect() {

        Timber.i("Connecting to " + serverAddress + ":" + serverPort + " connectTimeout:" + connectTimeout + " receiveTimeout:" + receiveTimeout);

        // The message is built when connect is called, not on subscription, so the SDK context
        // must already be available.
        String failMessage = NymphSdkService.getInstance().getContext().getString(R.string.failed_to_connect) + " [" + serverAddress + ":" + serverPort + "]";

        return Observable.create(emitter -> {

            try {

                // Created on each subscription, so every subscriber opens its own connection and
                // the field keeps the latest one; any earlier socket and its streams are closed first.
                disconnect();
                socket = isSslConnection ? SSLSocketFactory.getDefault().createSocket() : new Socket();

                emitter.onNext(new CommunicationEvent(0));

                InetSocketAddress sockaddr = new InetSocketAddress(serverAddress, serverPort);

                // timeouts are given in seconds
                socket.connect(sockaddr, connectTimeout * 1000);

                // As with connect, 0 means no limit; 30 seconds becomes 30000 ms, after which a
                // blocked read throws and receive reports RECEIVE_FAILED.
                socket.setSoTimeout(receiveTimeout * 1000);

                emitter.onNext(new CommunicationEvent(16));

                emitter.onComplete();

            } catch (Exception e) {

                Timber.e(e);

                // Carries the caught exception itself as the cause.
                emitter.onError(new CommunicationException(failMessage, e, CommunicationException.CONNECT_FAILED));
            }
        });
    }

    @Override
    public Observable<CommunicationEvent> send(byte[] data) {

        String failMessage = NymphSdkService.getInstance().getContext().getString(R.string.failed_to_send_data);

        return Observable.create(emitter -> {

            // Emitted before the try, so subscribers see 1 even when the write then fails; called
            // before connect, the null socket throws and is reported as SEND_FAILED.
            emitter.onNext(new CommunicationEvent(1));

            try {

                if (outputStream == null)
                    outputStream = socket.getOutputStream();

                outputStream.write(data);

                outputStream.flush();

                emitter.onNext(new CommunicationEvent(17, data));

                emitter.onComplete();

            } catch (Exception e) {

                emitter.onError(new CommunicationException(failMessage, e, CommunicationException.SEND_FAILED));
            }
        });
    }

    @Override
    public Observable<CommunicationEvent> receive() {

        String failMessage = NymphSdkService.getInstance().getContext().getString(R.string.operation_not_supported);

        // Returns a plain Throwable, not a CommunicationException, so subscribers get no type
        // code.
        return Observable.error(new Throwable(failMessage));
    }

    @Override
    public Observable<CommunicationEvent> receive(int length) {

        String failMessage = NymphSdkService.getInstance().getContext().getString(R.string.failed_to_receive_data);

        return Observable.create(emitter -> {

            int bytesRead = 0;

            byte[] data = new byte[length];

            emitter.onNext(new CommunicationEvent(2));

            try {

                if (inputStream == null)
                    inputStream = socket.getInputStream();

                // Loops because one read may return fewer bytes: for length 10, reads of 4 and 6
                // finish, while 4 then -1 at end of stream breaks out.
                while (bytesRead < length) {

                    int inputNoOfBytes = inputStream.read(data, bytesRead, length - bytesRead);

                    if (inputNoOfBytes <= 0) {

                        break;
                    }

                    bytesRead = bytesRead + inputNoOfBytes;
                }

                // A length of 0 skips the loop and emits 18 with an empty array.
                if (bytesRead >= length) {

                    emitter.onNext(new CommunicationEvent(18, data));

                    emitter.onComplete();

                } else {

                    // A short read has no exception to wrap, so an empty Throwable is the cause.
                    emitter.onError(new CommunicationException(failMessage, new Throwable(), CommunicationException.RECEIVE_FAILED));
                }
            } catch (Exception e) {

                emitter.onError(new CommunicationException(failMessage, e, CommunicationException.RECEIVE_FAILED));
            }
        });
    }
}

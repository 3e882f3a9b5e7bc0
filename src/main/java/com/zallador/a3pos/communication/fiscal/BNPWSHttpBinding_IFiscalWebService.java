/*
 * Calls the fiscal service's SendXml operation over SOAP 1.2 and returns its string result.
 * SendXml wraps envelope building and result parsing in a BNPIWcfMethod. execute creates an HTTP
 * or HTTPS transport for the configured endpoint and sends the envelope with httpHeaders. It logs
 * dumps when enableLogging is set, turns a SoapFault into an Exception and hands the body to
 * ProcessResult. SendXmlAsync runs the same call on an AsyncTask and reports start and finish
 * through the optional callback, with any exception carried in the BNPOperationResult instead of
 * thrown.
 */
package com.zallador.a3pos.communication.fiscal;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zallador.a3pos.utils.Utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;
import org.kxml2.kdom.Element;

public class BNPWSHttpBinding_IFiscalWebService {
    BNPIServiceEvents callback;
    /**
     * Passed to both transports as their timeout in milliseconds; 180000 ms is three minutes.
     */
    int timeOut = 180000;
    public boolean enableLogging;
    public List<HeaderProperty> httpHeaders;
    /**
     * Strategy for one operation. Inside execute, CreateSoapEnvelope runs before sending and
     * ProcessResult runs only after a response that is not a fault.
     */
    interface BNPIWcfMethod
    {
        BNPExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
        Object ProcessResult(BNPExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    public BNPWSHttpBinding_IFiscalWebService(BNPIServiceEvents bnpiServiceEvents) {
        httpHeaders = new ArrayList<HeaderProperty>();
        callback = bnpiServiceEvents;
        // The content type carries the SOAP action, as SOAP 1.2 expects. The no-argument
        // constructor sends no such header.
        httpHeaders.add(new HeaderProperty("Content-Type", "application/soap+xml;charset=UTF-8;action=\"http://tempuri.org/IFiscalWebService/SendXml\""));
    }
    public BNPWSHttpBinding_IFiscalWebService() {
        // callback stays null here, so executeAsync skips the start and finish calls.
        httpHeaders = new ArrayList<HeaderProperty>();
    }

    protected Transport createTransport(Context context) {
        try {
            String url = Utils.getFiscalEndpoint(context);
            URI uri = new URI(url);
            // For https, only host, port (default 443) and path are passed, so any query string is
            // dropped. A URL that fails to parse raises IllegalArgumentException.
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                int port = uri.getPort() > 0 ? uri.getPort() : 443;
                return new HttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
            }
            else {
                return new HttpTransportSE(url, timeOut);
            }
        }
        catch (URISyntaxException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * VER12 gives SOAP 1.2 element names and makes writeProperty write null values as xsi:nil.
     */
    protected BNPExtendedSoapSerializationEnvelope createEnvelope() {
        return new BNPExtendedSoapSerializationEnvelope(SoapEnvelope.VER12);
    }

    protected  List sendRequest(String soapAction, BNPExtendedSoapSerializationEnvelope envelope, Transport transport) throws Exception     {
        return transport.call(soapAction, envelope, this.httpHeaders);
    }

    /**
     * Accepts three shapes: a SoapPrimitive whose name matches, a SoapObject holding a property of
     * that name, or a SoapObject that itself has that name. Matches are converted through
     * envelope.get. A present but null property, or any other shape, yields null.
     */
    Object getResult(Class instanceType, Object innerObject, String propertyName, BNPExtendedSoapSerializationEnvelope envelope) throws Exception {
        if (innerObject instanceof SoapPrimitive) {
            if (((SoapPrimitive)innerObject).getName().equals(propertyName)) {
                return envelope.get(innerObject, instanceType);
            }
        }
        else {
            SoapObject soapResult = (SoapObject) innerObject;
            if (soapResult.hasProperty(propertyName)) {
                Object resultVariable = soapResult.getProperty(propertyName);
                if (resultVariable == null) {
                    return null;
                }

                return envelope.get(resultVariable, instanceType);
            }
            else if (soapResult.getName().equals(propertyName)) {
                return envelope.get(innerObject, instanceType);
            }
        }

        return null;
    }

    public String SendXml(final String xml, final Context context) throws Exception
    {
        return (String)execute(
                new BNPIWcfMethod() {
                    public BNPExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        final BNPExtendedSoapSerializationEnvelope envelope = createEnvelope();
                        SoapObject request = new SoapObject("http://tempuri.org/", "SendXml");
                        envelope.setOutputSoapObject(request);
                        // headerOut is written in array order, so Action comes before To. Both use
                        // the WS-Addressing namespace, and To repeats the endpoint the transport
                        // uses.
                        envelope.headerOut = new Element[2];
                        envelope.headerOut[1] = buildToHeader(context);
                        envelope.headerOut[0] = buildActionHeader();
                        PropertyInfo propInfo;
                        propInfo = new PropertyInfo();
                        propInfo.namespace = "http://tempuri.org/";
                        propInfo.name = "xml";
                        propInfo.type = PropertyInfo.STRING_CLASS;
                        // A null xml is passed as ksoap2's NullSkip marker, not as a nil element.
                        propInfo.setValue(xml != null ? xml : SoapPrimitive.NullSkip);
                        request.addProperty(propInfo);
                        return envelope;
                    }

                    public Object ProcessResult(BNPExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                        // The body is cast to SoapObject. Only a SendXmlResult whose class is
                        // exactly SoapPrimitive, or that is a String, gives text; anything else
                        // gives null.
                        SoapObject innerResult = (SoapObject)result;
                        Object inner = innerResult.getProperty("SendXmlResult");
                        if (inner != null && inner.getClass().equals(SoapPrimitive.class)) {
                            return ((SoapPrimitive)inner).toString();
                        }
                        else if (inner != null && inner instanceof String) {
                            return (String)inner;
                        }
                        else {
                            return null;
                        }
                    }
                }
                , "http://tempuri.org/IFiscalWebService/SendXml", context
        );

    }

    private Element buildToHeader(Context context) {
        Element toHeader = new Element().createElement("http://www.w3.org/2005/08/addressing", "To");
        toHeader.addChild(Element.TEXT, Utils.getFiscalEndpoint(context));
        return toHeader;
    }

    private Element buildActionHeader() {
        Element actionHeader = new Element().createElement("http://www.w3.org/2005/08/addressing", "Action");
        actionHeader.addChild(Element.TEXT, "http://tempuri.org/IFiscalWebService/SendXml");
        return actionHeader;
    }

    /**
     * The returned task has already been started. Android requires this call on the main thread,
     * where onPreExecute and onPostExecute also run.
     */
    public AsyncTask<Void, Void, BNPOperationResult<String>> SendXmlAsync(final String xml, final Context context)
    {
        return executeAsync(new BNPFunctions.IFunc<String>() {
            @Override
            public String Func() throws Exception {
                return SendXml(xml, context);
            }
        });
    }

    protected Object execute(BNPIWcfMethod wcfMethod, String soapAction, Context context) throws Exception {
        final Transport transport = createTransport(context);
        // The transport records dumps only when debug is set before the call, and the finally
        // block below reads that same flag.
        transport.debug = enableLogging;

        final BNPExtendedSoapSerializationEnvelope envelope = wcfMethod.CreateSoapEnvelope();

        try {
            sendRequest(soapAction, envelope, transport);
        }
        finally {
            // Because this is in finally, dumps are logged even when the call throws, for example
            // on a timeout or an HTTP error.
            if (transport.debug) {
                if (transport.requestDump != null) {
                    Log.i("requestDump", transport.requestDump);
                }
                if (transport.responseDump != null) {
                    Log.i("responseDump", transport.responseDump);
                }
            }
        }

        // bodyIn holds the parsed response body after the call; a fault is thrown instead of
        // processed.
        Object result = envelope.bodyIn;
        if (result instanceof SoapFault) {
            throw convertToException((SoapFault) result);
        }

        return wcfMethod.ProcessResult(envelope, result);
    }

    protected <T> AsyncTask<Void, Void, BNPOperationResult<T>> executeAsync(final BNPFunctions.IFunc<T> func)
    {
        return new AsyncTask<Void, Void, BNPOperationResult<T>>() {

            @Override
            protected void onPreExecute () {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected BNPOperationResult<T> doInBackground(Void... voids) {
                BNPOperationResult<T> operationResult = new BNPOperationResult<T>();
                try {
                    T result = func.Func();
                    operationResult.Result = result;
                    return operationResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    operationResult.Exception = e;
                    return operationResult;
                }
            }

            @Override
            protected void onPostExecute (BNPOperationResult<T> result) {
                if (callback != null) {
                    callback.onFinish(result);
                }
            }
        }.execute();
    }

    /**
     * Only the fault string survives, as the message; the fault code and detail are dropped.
     */
    Exception convertToException(SoapFault soapFault)
    {
        return new Exception(soapFault.faultstring);
    }
}

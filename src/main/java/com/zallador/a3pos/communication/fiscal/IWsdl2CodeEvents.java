/*
 * Callbacks for a request's start and end, a successful finish with method name and data, and
 * failure.
 */
package com.zallador.a3pos.communication.fiscal;

public interface IWsdl2CodeEvents {
	void Wsdl2CodeStartedRequest();
	void Wsdl2CodeEndedRequest();
	void Wsdl2CodeFinished(String methodName, String Data);
	void Wsdl2CodeFinishedWithException(Exception ex);
}

/*
 * Reports the outcome of online processing as a transaction response event. The online and
 * transaction success flags, ARC, auth code and host TLV data live in an OnlineProcessResponse,
 * and pack serialises only that response. An optional Throwable records why processing failed.
 */
package com.welsatix.transaction.responseevent;

import com.welsatix.emv.emvresponse.EmvResponseException;
import com.welsatix.emv.emvresponse.OnlineProcessResponse;
import com.welsatix.transaction.TransactionActionException;
import com.welsatix.transaction.TransactionActionResponseEvent;

public class OnlineProcessedResponseEvent extends TransactionActionResponseEvent {

	private Throwable error;
	
	private OnlineProcessResponse emvResponse = new OnlineProcessResponse();

	/**
	 * Leaves the response flags as the new OnlineProcessResponse holds them, and getError then
	 * returns null.
	 */
	public OnlineProcessedResponseEvent() {
	}


	/**
	 * Sets both the online and the transaction success flags to false before storing the error, so
	 * even a null error yields a failed response.
	 */
	public OnlineProcessedResponseEvent(Throwable error) {
		emvResponse.setTransactionSuccessful(false);
		emvResponse.setOnlineSuccessful(false);
		this.error = error;
	}
	
	public Throwable getError() {
		return error;
	}
	
	@Override
	public String pack() throws TransactionActionException {

		try {
			return emvResponse.pack();
		} catch (EmvResponseException e) {
			throw new TransactionActionException(e);
		}
	}

	public Boolean isOnlineSuccessful() {
		return emvResponse.isOnlineSuccessful();
	}

	public void setOnlineSuccessful(Boolean onlineSuccessful) {
		emvResponse.setOnlineSuccessful(onlineSuccessful);
	}

	public byte[] getArc() {
		return emvResponse.getArc();
	}

	public void setArc(byte[] arc) {
		emvResponse.setArc(arc);
	}

	public Boolean getTransactionSuccessful() {
		return emvResponse.getTransactionSuccessful();
	}

	public void setTransactionSuccessful(Boolean transactionSuccessful) {
		emvResponse.setTransactionSuccessful(transactionSuccessful);
	}

	public byte[] getAuthCode() {
		return emvResponse.getAuthCode();
	}

	public void setAuthCode(byte[] authCode) {
		emvResponse.setAuthCode(authCode);
	}

	public byte[] getHostTlvData() {
		return emvResponse.getHostTlvData();
	}

	public void setHostTlvData(byte[] hostTlvData) {
		emvResponse.setHostTlvData(hostTlvData);
	}
}

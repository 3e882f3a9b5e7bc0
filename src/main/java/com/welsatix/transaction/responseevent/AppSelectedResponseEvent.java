/*
 * Wraps an AppSelectionResponse as a transaction response event. The AID is stored in that
 * response and read back from it, and pack delegates to it, turning its EmvResponseException into
 * a TransactionActionException.
 */
package com.welsatix.transaction.responseevent;

import com.welsatix.emv.emvresponse.AppSelectionResponse;
import com.welsatix.emv.emvresponse.EmvResponseException;
import com.welsatix.transaction.TransactionActionException;
import com.welsatix.transaction.TransactionActionResponseEvent;

public class AppSelectedResponseEvent extends TransactionActionResponseEvent {
	private AppSelectionResponse emvResponse = new AppSelectionResponse();
	
	public AppSelectedResponseEvent(){}
	
	public AppSelectedResponseEvent(byte[] aid)
	{
		emvResponse.setAid(aid);
	}
	
	public byte[] getAid() {
		return emvResponse.getAid();
	}

	public void setAid(byte[] aid) {
		emvResponse.setAid(aid);
	}

	/**
	 * The EmvResponseException is kept as the cause of the TransactionActionException.
	 */
	@Override
	public String pack() throws TransactionActionException {
		try {
			return emvResponse.pack();
		} catch (EmvResponseException e) {
			throw new TransactionActionException(e);
		}
	}

}

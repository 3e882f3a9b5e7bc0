/*
 * Response event for a data request that carries no payload, so its pack returns null instead of a
 * packed string.
 */
package com.welsatix.transaction.responseevent;

import com.welsatix.transaction.TransactionActionException;
import com.welsatix.transaction.TransactionActionResponseEvent;

public class DataRequestedResponseEvent extends TransactionActionResponseEvent {

	@Override
	public String pack() throws TransactionActionException {
		return null;
	}

}

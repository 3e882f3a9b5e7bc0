/*
 * Response event for a confirmed card record. The PAN-in-black flag and the accumulated amount are
 * stored in a CardRecordReadResponse, while the Card is held only on this event. pack serialises
 * that response and wraps any EmvResponseException in a TransactionActionException.
 */
package com.welsatix.transaction.responseevent;

import com.welsatix.card.Card;
import com.welsatix.emv.emvresponse.CardRecordReadResponse;
import com.welsatix.emv.emvresponse.EmvResponseException;
import com.welsatix.transaction.TransactionActionException;
import com.welsatix.transaction.TransactionActionResponseEvent;

public class CardRecordConfirmedResponseEvent extends TransactionActionResponseEvent {
	
	private CardRecordReadResponse emvResponse = new CardRecordReadResponse();
	/**
	 * Never handed to emvResponse here, so setting or replacing it has no effect on what pack
	 * returns.
	 */
	private Card card;
	
	public CardRecordConfirmedResponseEvent()
	{
		
	}
	
	public CardRecordConfirmedResponseEvent(Card card)
	{
		this.card = card;
	}

	public Boolean getPanInBlack() {
		return emvResponse.getPanInBlack();
	}

	public void setPanInBlack(Boolean panInBlack) {
		emvResponse.setPanInBlack(panInBlack);
	}

	public Long getAccumulatedAmount() {
		return emvResponse.getAccumulatedAmount();
	}

	public void setAccumulatedAmount(Long accumulatedAmount) {
		emvResponse.setAccumulatedAmount(accumulatedAmount);
	}

	@Override
	public String pack() throws TransactionActionException {
		try {
			return emvResponse.pack();
		} catch (EmvResponseException e) {
			throw new TransactionActionException(e);
		}
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

}

/*
 * Carries the outcome of cardholder verification as a transaction response event, holding the
 * result code in a CardHolderVerificationResponse and a PIN block beside it. pack serialises only
 * that response, so the PIN block stays on the event object and this code never passes it into the
 * packed string.
 */
package com.welsatix.transaction.responseevent;

import com.welsatix.emv.emvresponse.CardHolderVerificationResponse;
import com.welsatix.emv.emvresponse.EmvResponseException;
import com.welsatix.transaction.TransactionActionException;
import com.welsatix.transaction.TransactionActionResponseEvent;

public class CardHolderVerifiedResponseEvent extends TransactionActionResponseEvent {
	
	/**
	 * 交易取消
	 */
	public static final int CANCELLED = 0;
	/**
	 * 验证成功
	 */
	public static final int SUCCESS = 1;
	/**
	 * 验证失败
	 */
	public static final int FAILED = 2;
	/**
	 * 无可试密次数
	 */
	public static final int NO_RETRY = 3;
	/**
	 * 跳过密码验证
	 */
	public static final int BY_PASS_PIN = 4;	
		
	/**
	 * Built with SUCCESS, which is the starting result for the no-argument constructor and for the
	 * PIN block constructor when a block is present.
	 */
	private CardHolderVerificationResponse emvResponse = new CardHolderVerificationResponse(SUCCESS);
	
	private byte[] pinBlock;

	public CardHolderVerifiedResponseEvent() {
	}

	public CardHolderVerifiedResponseEvent(int result) {
		emvResponse.setResult(result);
	}

	public CardHolderVerifiedResponseEvent(byte[] pinBlock) {
		this.pinBlock = pinBlock;
		// An absent or zero-length PIN block counts as PIN bypass, so new byte[0] sets BY_PASS_PIN
		// while a non-empty block keeps the starting result.
		if(pinBlock == null || pinBlock.length == 0)
		{
			emvResponse.setResult(BY_PASS_PIN);
		}
	}

	@Override
	public String pack() throws TransactionActionException {
		try {
			return emvResponse.pack();
		} catch (EmvResponseException e) {
			throw new TransactionActionException(e);
		}
	}

	public byte[] getPinBlock() {
		return pinBlock;
	}

	public int getResult()
	{
		return emvResponse.getResult();
	}
}

/*
 * Collects final-selection parameters into a FinalSelectionResponse by delegation: amounts,
 * transaction date, trace, service type, GAC choice and recovery support. Besides that response
 * the event keeps no fields of its own. pack serialises the response and rethrows any
 * EmvResponseException as a TransactionActionException.
 */
package com.welsatix.transaction.responseevent;

import com.welsatix.emv.emvresponse.EmvResponseException;
import com.welsatix.emv.emvresponse.FinalSelectionResponse;
import com.welsatix.transaction.TransactionActionException;
import com.welsatix.transaction.TransactionActionResponseEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class FinalSelectionResponseEvent extends TransactionActionResponseEvent {
	
	/**
	 * One of the GAC_* constants.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Gac{}	
	/**
	 * The SOURCE-retained Gac marker is discarded by the compiler, and setGac takes a plain
	 * Integer, so no runtime check ties its argument to these four values.
	 */
	public static final int GAC_NORMAL = 0x00;		
	public static final int GAC_OFFLINE = 0x01;			
	public static final int GAC_ONLINE = 0x02;		
	public static final int GAC_DECLINE	= 0x03;	

	/**
	 * One of the SERVICE_TYPE_* constants.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ServiceType{}

	/**
	 * 商品/服务
	 */
	public static final int SERVICE_TYPE_GOODS_SERVICE = 0x00;

	/**
	 * 取现
	 */
	public static final int SERVICE_TYPE_CASH = 0x01;


	/**
	 * 取现+消费
	 */
	public static final int SERVICE_TYPE_CASH_BACK = 0x09;


	/**
	 * 退货
	 */
	public static final int SERVICE_TYPE_REFUND = 0x20;

	private FinalSelectionResponse emvResponse = new FinalSelectionResponse();

	@Override
	public String pack() throws TransactionActionException {
		try {
			return emvResponse.pack();
		} catch (EmvResponseException e) {
			throw new TransactionActionException(e);
		}
	}

	public Long getAmount() {
		return emvResponse.getAmount();
	}

	public void setAmount(Long amount) {
		emvResponse.setAmount(amount);
	}

	public Long getOtherAmount() {
		return emvResponse.getOtherAmount();
	}

	public void setOtherAmount(Long otherAmount) {
		emvResponse.setOtherAmount(otherAmount);
	}

	/**
	 * Reads through getTransDate, while the setter calls setTransactionDate; both work on the same
	 * response object.
	 */
	public Date getTransactionDate() {
		return emvResponse.getTransDate();
	}

	public void setTransactionDate(Date transactionDate) {
		emvResponse.setTransactionDate(transactionDate);
	}

	public byte[] getTrace() {
		return emvResponse.getTrace();
	}

	public void setTrace(byte[] trace) {
		emvResponse.setTrace(trace);
	}

	/**
	 * A boxed Integer, so null can be stored. The SERVICE_TYPE_* values are not contiguous (0x00,
	 * 0x01, 0x09, 0x20), so a range check cannot stand in for an equality test.
	 */
	public Integer getServiceType() {
		return emvResponse.getServiceType();
	}

	public void setServiceType(Integer serviceType) {
		emvResponse.setServiceType(serviceType);
	}

	public Integer getGac()
	{
		return emvResponse.getGac();
	}

	public void setGac(Integer gac) {
		emvResponse.setGac(gac);
	}

	public Boolean isSupportRecovery()
	{
		return emvResponse.isSupportRecovery();
	}

	public void setSupportRecovery(Boolean isSupport)
	{
		emvResponse.setSupportRecovery(isSupport);
	}
}

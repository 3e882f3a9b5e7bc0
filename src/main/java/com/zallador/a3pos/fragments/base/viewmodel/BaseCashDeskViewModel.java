/*
 * Drives a cash desk screen. It sends native command tickets over USB or TCP, shows the current
 * item and total on a pin pad display, and starts a scale weighing through whichever channel the
 * device type and printer configuration allow. It also prepares the receipt in the database before
 * handing control to the view's pay(). It manages dividing documents kept in the database:
 * products move into the first stored document by long click and come back out one at a time, by
 * parking or by paying. Most of those flows read the first document from getDividingDocuments()
 * and delete it before turning its receipt products back into cashdesk products. Two dialog flags
 * outlive view rebinding, so onBindView() can reopen a dialog that was open when the view was
 * cleared.
 */
package com.zallador.a3pos.fragments.base.viewmodel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.base.usb.CommunicationAbstractViewModel;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.NativeScaleWeightAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.NativeUtils;
import com.zallador.a3pos.communication.nativeprotocol.model.ScaleWeightResult;
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceManager;
import com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceType;
import com.zallador.a3pos.communication.nativeprotocol.usb.WeightScaleUsbManager;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.DividingDocument;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.extensions.ProductExtensionsKt;
import com.zallador.a3pos.extensions.ReceiptProductExtensionsKt;
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseCashDeskView;
import com.zallador.a3pos.fragments.viewmodel.CashDeskReturnViewModel;
import com.zallador.a3pos.handler.ScaleWeightHandler;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.IPv4Address;
import com.zallador.a3pos.models.PrintOnEvent;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;
import com.zallador.a3pos.models.Row;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;
import com.felhr.usbserial.UsbSerialDevice;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.OrderNumberProvider;
import sk.aldatra.database.dividingdocument.di.DividingDocumentRepositoryProvider;
import sk.aldatra.database.dividingdocument.domain.DividingDocumentRepository;
import sk.aldatra.database.receipt.domain.model.Vat;
import sk.aldatra.database.vat.di.VatRepositoryProvider;
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase;
import sk.aldatra.database.vat.domain.VatRepository;
import sk.aldatra.kit.provider.common.uuid.UuidProviderSingleton;
import sk.aldatra.kit.provider.device.data.Device;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.parking.ParkingViewModel;
import sk.aldatra.parking.operation.ParkingDeleteRequest;
import sk.aldatra.parking.room.entity.ParkingDataEntity;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

/**
 * Generic over the bound view interface; every UI effect goes through the view returned by
 * getViewOptional() or getView(), so this class itself holds only flags, settings access and
 * database calls.
 */
public abstract class BaseCashDeskViewModel<I extends IBaseCashDeskView> extends CommunicationAbstractViewModel<I> {
	/**
	 * The logger tag is the simple name of the runtime subclass, so entries show which concrete
	 * cash desk produced them.
	 */
	protected final Log log = Logging.create(getClass().getSimpleName());

	/**
	 * When non-null, pay() merges this into the receipt's own additional info, on both the
	 * new-receipt and existing-receipt paths.
	 */
	private ReceiptAdditionalInfo receiptAdditionalInfo = null;
	private String externalTicketId = null;

	public MutableLiveData<Product> showReferenceDialogWithPrice = new MutableLiveData<>(null);

	public ReceiptAdditionalInfo getReceiptAdditionalInfo() {
		return receiptAdditionalInfo;
	}

	public void setReceiptAdditionalInfo(ReceiptAdditionalInfo receiptAdditionalInfo) {
		this.receiptAdditionalInfo = receiptAdditionalInfo;
	}

	public String getExternalTicketId() {
		return externalTicketId;
	}

	public void setExternalTicketId(String externalTicketId) {
		this.externalTicketId = externalTicketId;
	}

	/**
	 * These two flags record that a dialog should be visible. They are set when the dialog is
	 * shown and cleared only when the user hides it, so they outlive clearView() and make
	 * onBindView() reopen the dialog on the next binding.
	 */
	private boolean dividingDocumentDialog;
	private boolean parkDividingDocumentDialog;
	DividingDocumentRepository dividingDocumentRepository;
	GetValidVatListByDateUseCase getValidVatListByDateUseCase;

	/**
	 * Both repositories are built here and used by the dividing document and VAT methods below, so
	 * those methods depend on onCreate having run first.
	 */
	@Override
	public void onCreate(Bundle arguments, Bundle savedInstanceState) {
		super.onCreate(arguments, savedInstanceState);
		dividingDocumentRepository = DividingDocumentRepositoryProvider.getInstance(AldaTraApplication.getContext());
		VatRepository vatRepository = VatRepositoryProvider.getInstance(AldaTraApplication.getContext());
		getValidVatListByDateUseCase = new GetValidVatListByDateUseCase(vatRepository, spManager);
	}

	@Override
	public void onBindView(I view) {
		super.onBindView(view);

		// Restores any dialog that was open when the previous view was cleared; the flags were
		// kept because clearView hides with isUserAction false.
		if(dividingDocumentDialog)
			showDividingDocument();
		if(parkDividingDocumentDialog)
			showParkDividingDocumentDialog();
	}

	@Override
	public void clearView() {
		// Passing false hides the dialogs without resetting their flags; both are hidden before
		// super.clearView() runs.
		hideDividingDocument(false);
		hideParkDividingDocumentDialog(false);

		super.clearView();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	/// TICKET PRINTING
	////////////////////////////////////////////////////////////////////////////////////////////////

	public void sendNativeTicketViaUsb(String[] nativeCommands, final int progressTextLabelId){
		// The progress text resource is shown while the commands are sent and hidden when the
		// listener's onFinish runs.
		NativeUsbClientAsyncTask.sendNativeCommands(context, nativeCommands, createNativeListenerWithProgress(progressTextLabelId));
	}

	public void sendNativeTicketViaTcp(final IPv4Address ipv4address, final String[] nativeCommands, final int progressTextLabelId){
		NativeAsyncTask.sendNativeCommands(ipv4address, nativeCommands,
				createNativeListenerWithProgress(progressTextLabelId));
	}

	/**
	 * The listener shows the progress dialog on start and hides it on finish; a non-null exception
	 * in the result goes to handleStatusException, while the result value itself is only logged.
	 */
	private BNPIServiceEvents createNativeListenerWithProgress(final int progressTextResourceId){
		return new BNPIServiceEvents() {
			@Override
			public void onStart() {
				showProgressDialog(progressTextResourceId);
			}

			@Override
			public void onFinish(final BNPOperationResult result) {
				log.send(new Event.Info.Verbose("Fiscal web service finished. Result = " + result.Result));
				hideProgressDialog();
				if (result.Exception != null) {
					handleStatusException(result.Exception);
				}
			}
		};
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	/// BASIC DISPLAY TERMINAL
	/////////////////////////////////////////////////////////////////////////////////////////////////

	public void displayProductOnBasicDisplayTerminal(Product product, BigDecimal totalSum) {
		// With the display-items setting off nothing is sent.
		if (!spManager.isDisplayItems())
			return;

		PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);

		// Only a FiskalPro pin pad configuration drives the display; any other configuration, or a
		// pin pad that reports isNotValid(), returns without sending.
		if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro.PinPad) {
			if (((PrinterAndCommunicationConfiguration.FiskalPro.PinPad) configuration).isNotValid()) {
				return;
			}

            // Builds three rows: the product name, or an empty string for a null product; amount x
            // price with the item value; and the "Suma:" total. Both formatted rows use the same
            // environment-based currency format.
            String[] basicDisplayCommands = NativeTicketsCreator.createExtBasicDisplayTextCommands(
                    product == null ? "" : product.getName(),
                    getSecondRow(getNumberFormatByEnvironment(spManager.isSKEnvironment()), product),
                    getThirdRow(getNumberFormatByEnvironment(spManager.isSKEnvironment()), totalSum)
            );
            log.send(new Event.Info.Verbose("Display product on basic display terminal: " + StringUtils.join(basicDisplayCommands, "  |  ")));
            // A null listener is passed, so no completion is reported back here.
            NativeUtils.sendBasicDisplayCommands(context, basicDisplayCommands, null);
		}
	}

	/**
	 * Holds the serial device last found as a weight scale. It is cleared when re-detection fails
	 * or finds a different device type.
	 */
	private UsbSerialDevice currentlyUsedRecognizedWeightScaleUsbSerialDevice = null;

	/**
	 * Returns true when a measurement has been started and false when no channel is available or
	 * an exception occurs. The weight itself arrives later through the handler, which gets null on
	 * failure and a SUCCESS result with a null weight when the reply is not a ScaleWeightResult.
	 */
	public boolean getScaleValue(ScaleWeightHandler scaleWeightHandler) {
		if (context == null) return false;

		// The lambda supplies onFinish, which the re-detection callbacks below also call directly
		// with null.
		BNPIServiceEvents listener = result -> {
			// A null result comes from the re-detection path when no scale is found.
			if (result == null || result.Exception != null) {
				log.send(new Event.Info.Verbose("GetScaleValue handleWeight(null)"));
				scaleWeightHandler.handleWeight(null);
				return;
			}
			if (!(result.Result instanceof ScaleWeightResult)) {
				log.send(new Event.Info.Verbose("GetScaleValue handleWeight(SUCCESS, null)"));
				scaleWeightHandler.handleWeight(new ScaleWeightResult(ScaleWeightResult.Status.SUCCESS, null));
				return;
			}
			log.send(new Event.Info.Verbose("GetScaleValue handleWeight(SUCCESS, " + ((ScaleWeightResult) result.Result).getWeight() + ")"));
			scaleWeightHandler.handleWeight((ScaleWeightResult) result.Result);
		};

		try {
			PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);

			// Only these device kinds try the USB RS232 routes. Other devices, and a non-USB
			// configuration here, fall through to the FiskalPro TCP check below.
			if(DeviceKt.getDevice() instanceof Device.OtherAndroid
					|| DeviceKt.getDevice() instanceof Device.DorvoVan.N5
					|| DeviceKt.getDevice() instanceof Device.DorvoVan.N6){
				UsbRs232DeviceManager usbRs232DeviceManager = UsbRs232DeviceManager.INSTANCE();

				currentlyUsedRecognizedWeightScaleUsbSerialDevice = usbRs232DeviceManager.getDeviceByType(UsbRs232DeviceType.WEIGHT_SCALE);
				if (currentlyUsedRecognizedWeightScaleUsbSerialDevice != null) {
					log.send(new Event.Info.Verbose("Weight scale recognised. Measure"));
					WeightScaleUsbManager weightScaleUsbManager = new WeightScaleUsbManager();
					weightScaleUsbManager.measure(currentlyUsedRecognizedWeightScaleUsbSerialDevice, listener);
					return true;
				}
				else {
					// An unrecognized device is re-detected with WEIGHT_SCALE as the wanted type.
					// The method returns true at once, and the callback later either measures or
					// reports null through the listener.
					if (usbRs232DeviceManager.getDeviceByType(UsbRs232DeviceType.UNRECOGNIZED) != null) {
						usbRs232DeviceManager.tryToReDetectUnrecognizedDevice(new UsbRs232DeviceManager.ReDetectionCallback() {
							@Override
							public void onSuccess(Pair<UsbRs232DeviceType, UsbSerialDevice> deviceType) {
								if (deviceType.first != UsbRs232DeviceType.WEIGHT_SCALE) {
									listener.onFinish(null);
									currentlyUsedRecognizedWeightScaleUsbSerialDevice = null;
								} else {
									new WeightScaleUsbManager().measure(deviceType.second, listener);
								}
							}

							@Override
							public void onFailure() {
								currentlyUsedRecognizedWeightScaleUsbSerialDevice = null;
								listener.onFinish(null);
							}
						}, UsbRs232DeviceType.WEIGHT_SCALE);
						return true;
					} else {
						// With a USB printer configuration, the "FTWEIGH" native command goes to
						// the Android POS device for the Android variant, otherwise to the pin
						// pad. The method returns false when that device is not attached.
						if (configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
							UsbRs232DeviceType usbRs232DeviceType;
							if (configuration instanceof PrinterAndCommunicationConfiguration.Usb.Android) {
								usbRs232DeviceType = UsbRs232DeviceType.ANDROID_POS;
							} else {
								usbRs232DeviceType = UsbRs232DeviceType.PIN_PAD;
							}
							if (UsbRs232DeviceManager.INSTANCE().getDeviceByType(usbRs232DeviceType) != null) {
								NativeUsbClientAsyncTask.sendNativeCommands(context,
										new String[]{"FTWEIGH"},
										listener,
										usbRs232DeviceType);
							} else {
								return false;
							}
							return true;
						}
					}
				}
			}

			// FiskalPro weighing runs over TCP; an invalid configuration returns false before any
			// task starts.
			if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
				PrinterAndCommunicationConfiguration.FiskalPro configurationFiskalPro = (PrinterAndCommunicationConfiguration.FiskalPro)configuration;
				if (configurationFiskalPro.isNotValid()) return false;

                NativeScaleWeightAsyncTask task = new NativeScaleWeightAsyncTask(configurationFiskalPro.getIpv4address(), listener);
                // Running on the thread pool executor lets this task run alongside other
                // AsyncTasks instead of waiting in the serial queue.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				return true;
			}

		} catch (Exception e) {
            // Any exception while choosing or starting a channel is logged, and the method then
            // returns false.
            log.send(new Event.Error.Verbose(e));
		}
		return false;
	}

	/**
	 * Returns an empty row for no product. Example: amount 1.5000 becomes 1.500 after setScale(3),
	 * then "1.5"; price 2.50 becomes "2.5"; a discounted value of 3.75 gives "1.5x2.5  3.75 EUR".
	 * A null price prints as "0".
	 */
	private String getSecondRow(NumberFormat formatter, Product product) {
		if (product == null) return "";

		BigDecimal itemValueAfterDiscount = new BusinessProcessorFactory(spManager).getItemProcessor(product, null).getItemValueAfterDiscount();
		return (product.getAmount().setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()) + 'x' + (product.getPrice() == null ? BigDecimal.ZERO : product.getPrice().stripTrailingZeros()).toPlainString() + "  " + formatter.format(itemValueAfterDiscount);
	}

    /**
     * With the SK format and two fraction digits, a total of 12.5 gives "Suma: 12.50 EUR".
     */
    private String getThirdRow(NumberFormat formatter, BigDecimal totalSum) {
        return "Suma: " + (formatter.format(totalSum));
    }

    /**
     * The currency suffix depends on the environment. The fraction digits in the pattern are
     * overridden by the rounding setting, the decimal separator is forced to '.', and grouping is
     * off. Example: rounding 2, SK, 1234.5 gives "1234.50 EUR".
     */
    private DecimalFormat getNumberFormatByEnvironment(boolean isSK) {
        int numberOfRounding = Utils.getNumberOfRounding(AldaTraApplication.getContext());
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat result = isSK ? new DecimalFormat("0.00 EUR") : new DecimalFormat("0.00 Kč");
        result.setDecimalFormatSymbols(symbols);
        result.setGroupingUsed(false);
        result.setMinimumFractionDigits(numberOfRounding);
        result.setMaximumFractionDigits(numberOfRounding);
        result.setRoundingMode(RoundingMode.HALF_UP);
        return result;
    }

	/**
	 * With no products on the cash desk, payment falls back to the stored dividing document;
	 * otherwise the adapter rows are paid directly.
	 */
	public void menuPayClicked(List<Product> adapterValues, Receipt receipt, Integer priceCode, ReceiptContact receiptContact) {
		if (adapterValues == null || adapterValues.isEmpty()) {
			checkDividingDocument(receipt, priceCode, receiptContact);
		} else {
			pay(adapterValues, receipt, priceCode, receiptContact);
		}
	}

	/**
	 * With no receipt, a new locked receipt is created. With an existing receipt, its contact,
	 * payments and products are replaced in the database by the merged adapter products. Both
	 * paths end by handing the receipt to the view and calling pay().
	 */
	private void pay(final List<Product> adapterValues, Receipt receipt, final Integer priceCode, final ReceiptContact receiptContact) {
		// Every non-child product must have a price and a non-empty name before payment can start.
		if (hasEmptyProduct(adapterValues)) {
			showAlertDialog(R.string.cashdesk_warning_all_products_must_have_price);
			return;
		}

		PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);

		// An invalid FiskalPro configuration shows the missing-printer dialog instead of paying.
		if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro && ((PrinterAndCommunicationConfiguration.FiskalPro) configuration).isNotValid()) {
			getViewOptional().showMissingPrinterDialog(spManager.isSKEnvironment());
			return;
		}

		Context context = AldaTraApplication.getContext();

		if (receipt == null) {
		    // An order number row is added only when the print-on-event setting asks for order
		    // numbers and no dividing document is stored.
		    if(PrintOnEvent.from(remoteSettingsRepository) instanceof PrintOnEvent.ParkingAndPaymentWithOrderNumber
                    && !isDividingDocument()){
                ReceiptAdditionalInfo receiptAdditionalInfo = new ReceiptAdditionalInfo();
                receiptAdditionalInfo.getOtherInfo().add(new Row(context.getString(R.string.receipt_info_prefix_order_number), Integer.toString(OrderNumberProvider.INSTANCE().getLastOrderNumber(context)), "order_number"));
                receipt = getViewOptional().createReceipt(ReceiptStatus.RS_LOCKED, "", null, -1, false, false, receiptAdditionalInfo);
            }

            // Creates the plain receipt when the order-number path was skipped or returned null.
            if (receipt == null){
				receipt = getViewOptional().createReceipt(ReceiptStatus.RS_LOCKED, "", null, -1, false, false);
            }

			getViewOptional().setReceipt(receipt);

			if (receipt == null) {
				sendToast(R.string.cashdesk_error_creating_receipt);
				return;
			}

			// Price code and contact are set only after the null check, and the contact gets its
			// back reference to the receipt before it is attached.
			receipt.setPriceCode(priceCode);

			if (receiptContact != null) {
				receiptContact.setReceipt(receipt);
			}

			receipt.setReceiptContact(receiptContact);

            if(getReceiptAdditionalInfo() != null) {
                receipt.setAdditionalInfo(receipt.getAdditionalInfo().mergeWith(getReceiptAdditionalInfo()));
            }
		} else {
			// The current product rows are copied before any change so exactly these rows can be
			// deleted further down.
			List<ReceiptProduct> existingReceiptProducts = new ArrayList<>(receipt.getProducts());

            if(PrintOnEvent.from(remoteSettingsRepository) instanceof PrintOnEvent.ParkingAndPaymentWithOrderNumber
                    && !isDividingDocument()){
                // The same order number rule as for a new receipt, applied to the existing
                // receipt's additional info.
                receipt.addOrderNumberToAdditionalInfo(context.getString(R.string.receipt_info_prefix_order_number), OrderNumberProvider.INSTANCE().getLastOrderNumber(context));
            }

			if(getReceiptAdditionalInfo() != null) {
                receipt.setAdditionalInfo(receipt.getAdditionalInfo().mergeWith(getReceiptAdditionalInfo()));
            }
			
			try {
				Dao<ReceiptContact, Long> receiptContactDao = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(ReceiptContact.class);

				// The stored contact is deleted first. The new contact's id is reset to 0 before
				// createOrUpdate, so it is written as a row linked to this receipt.
				if (receipt.getReceiptContact() != null) {
					receiptContactDao.delete(receipt.getReceiptContact());
				}

				if (receiptContact != null) {
					receiptContact.setReceipt(receipt);
					receiptContact.setId(0L);
					receiptContactDao.createOrUpdate(receiptContact);
					receipt.setReceiptContact(receiptContact);
				}

				receipt.setPriceCode(priceCode);

				// Existing payments are deleted from a copied list, so the receipt starts payment
				// with none.
				if (receipt.getPayments() != null) {
					Dao<Payment, Long> paymentDao = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(Payment.class);
					paymentDao.delete(new ArrayList<>(receipt.getPayments()));
				}

				Dao<ReceiptProduct, Long> receiptProductDao = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(ReceiptProduct.class);
				receiptProductDao.delete(existingReceiptProducts);

                // Return view models merge without the maximum-amount cap.
                boolean hasCustomReturn = (this instanceof CashDeskReturnViewModel);
                List<Product> mergedAdapterValues = mergeIdenticalProducts(adapterValues, hasCustomReturn);

				DBUtils.saveReceiptProducts(AldaTraApplication.getContext(),
						mergedAdapterValues,
						receipt);

				// The update writes the receipt changes, and the refresh reloads it so its
				// collections reflect the newly saved products.
				DBHelper.getInstance(AldaTraApplication.getContext())
						.getDao(Receipt.class)
						.update(receipt);
				DBHelper.getInstance(AldaTraApplication.getContext())
						.getDao(Receipt.class)
						.refresh(receipt);

				// The view gets the merged list, so its rows match what was saved.
				getViewOptional().setMergedAdapterProducts(mergedAdapterValues);
			} catch (SQLException throwables) {
                log.send(new Event.Error.Verbose(throwables));
				sendToast(R.string.cashdesk_error_creating_receipt);
				return;
			}
		}

		// Both paths reach here with a non-null receipt; a creation failure or a database error
		// has already returned.
		getViewOptional().setReceipt(receipt);
		getViewOptional().pay();
	}


	/**
	 * Merges identical products into one row. Unless it is a refund, the merged
	 * amount is capped at the maximum allowed sale amount.
	 */
	public List<Product> mergeIdenticalProducts(final List<Product> adapterValues, final boolean isRefund) {
		// When the mobile waiter Oberon setting is on, the input list is returned as is. Otherwise
		// each later duplicate is added into the first matching product object, which is also an
		// element of the input list, so its amount changes in place. Example with a limit of 10:
		// rows of 6 and 7 merge to 13, which is capped at 10 and triggers the alert.
		boolean alertIsShown = false;
		List<Product> mergedAdapterValues = new ArrayList<>();

		if(RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)){
			return adapterValues;
		}

        for (Product p : adapterValues) {
			int identicalProductIndex = getIdenticalProductPosition(p, mergedAdapterValues);
			if (identicalProductIndex >= 0) {
				Product identicalProduct = mergedAdapterValues.get(identicalProductIndex);
				BigDecimal newAmount = p.getAmount().add(identicalProduct.getAmount());
				// The maximum allowed amount is read from remote settings for each duplicate
				// found.
				BigDecimal saleMaximumAllowedAmount = BigDecimal.valueOf(remoteSettingsRepository.getSaleMaximumAllowedAmount());

				if (!isRefund && saleMaximumAllowedAmount.compareTo(newAmount) < 0) {
					newAmount = saleMaximumAllowedAmount;
					alertIsShown = true;
				}

				identicalProduct.setAmount(newAmount);
			} else {
				mergedAdapterValues.add(p);
			}
		}

		// The alert is shown at most once per call, however many merges were capped.
		if (!isRefund && alertIsShown) {
			showAlertDialog(R.string.settings_quantity_restriction_max_amount_dialog_warning);
		}
		return mergedAdapterValues;
	}

	/**
	 * Returns the index of the first product whose isIdentical check matches, or -1 when none
	 * does.
	 */
	private int getIdenticalProductPosition(final Product product, final List<Product> adapterValues) {
	    for (int i = 0; i < adapterValues.size(); i++) {
	    	Product p = adapterValues.get(i);
			if (p.isIdentical(product)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only the first stored document is paid. Its parking object id is restored, and it is deleted
	 * from the repository before its products are converted, added to the view and passed to
	 * pay().
	 */
	private void checkDividingDocument(Receipt receipt, Integer priceCode, ReceiptContact receiptContact) {
		List<DividingDocument> dividingDocuments = getDividingDocuments();
		if (dividingDocuments == null || dividingDocuments.isEmpty()) {
			showAlertDialog(R.string.cashdesk_warning_empty_cashdesk);
			return;
		}

		DividingDocument dividingDocument = dividingDocuments.get(0);
		spManager.setLastParkingObjectID(dividingDocument.getLastParkingObjectId());

		dividingDocumentRepository.deleteDividingDocument(dividingDocument);

		getViewOptional().updateFavoritesUI();

		List<Product> convertedProductList = new ArrayList<>();

		for (ReceiptProduct rp : dividingDocument.getReceiptProducts()) {
			Product product = ReceiptProductExtensionsKt.convertToProduct(rp, AldaTraApplication.getContext(), rp.getAmount());
			convertedProductList.add(product);
			getViewOptional().addDistributingDocumentsProduct(product);
		}

		pay(convertedProductList, receipt, priceCode, receiptContact);
	}

	/**
	 * Child products are exempt; any other product with a null price or an empty name counts as
	 * empty.
	 */
	private boolean hasEmptyProduct(List<Product> products) {
		for (Product product : products) {
			if ((product.getPrice() == null || product.getName().isEmpty()) && !product.isChildProduct()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hides the dialog as a user action. With no document and restoreReceipts set, it opens the
	 * Oberon desk list or the restore-receipts dialog. Otherwise the document's products move to
	 * the cash desk with order printing enabled, and the cash desk is parked under the document's
	 * external id.
	 */
	public void parkDividingDocumentPositiveClicked(boolean restoreReceipts) {
		hideParkDividingDocumentDialog(true);

		List<DividingDocument> dividingDocuments = getDividingDocuments();
		if (dividingDocuments == null || dividingDocuments.isEmpty()) {
			if (restoreReceipts) {
				if(RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)){
					getViewOptional().getOberonDesksAndDocuments(AldaTraApplication.getContext(), true, null);
				} else {
					getViewOptional().showRestoreReceiptsDialog();
				}
			}
			return;
		}

		DividingDocument dividingDocument = dividingDocuments.get(0);
		spManager.setLastParkingObjectID(dividingDocument.getLastParkingObjectId());
		// The id is read before the document is deleted and is then used to remove each product
		// row from it.
		int dividingDocumentParent = dividingDocument.getId();
		dividingDocumentRepository.deleteDividingDocument(dividingDocument);

		getViewOptional().updateFavoritesUI();

		for (ReceiptProduct rp : dividingDocument.getReceiptProducts()) {
			Product product = ReceiptProductExtensionsKt.convertToProduct(rp, AldaTraApplication.getContext(), rp.getAmount());
			product.setPrintOrderEnabled(true);
			getViewOptional().addDistributingDocumentsProduct(product);
			dividingDocumentRepository.removeReceiptProductFromDividingDocument(dividingDocumentParent, rp.getId());
		}

		getViewOptional().setExternalId(dividingDocument.getExternalID());
		getViewOptional().park();
	}

	/**
	 * Deletes the first document and loads its products into the view. It also deletes a document
	 * that has no products and returns false in that case, so a call always consumes any stored
	 * document.
	 */
	public boolean canPayDividingDocument(){
		List<DividingDocument> dividingDocuments = getDividingDocuments();
		if (dividingDocuments == null || dividingDocuments.isEmpty())
			return false;

		DividingDocument dividingDocument = dividingDocuments.get(0);
		spManager.setLastParkingObjectID(dividingDocument.getLastParkingObjectId());
		dividingDocumentRepository.deleteDividingDocument(dividingDocument);
		getViewOptional().updateFavoritesUI();

		ForeignCollection<ReceiptProduct> dividingDocumentReceiptProducts = dividingDocument.getReceiptProducts();
		if(dividingDocumentReceiptProducts.isEmpty())
			return false;

		for (ReceiptProduct rp : dividingDocumentReceiptProducts) {
			Product product = ReceiptProductExtensionsKt.convertToProduct(rp, AldaTraApplication.getContext(), rp.getAmount());
			getViewOptional().addDistributingDocumentsProduct(product);
		}

		return true;
	}

	/**
	 * With no dividing document a long click opens the context menu. With one, the product moves
	 * into the first document, and child products are ignored.
	 */
	public void onCashDeskLongClick(final Product product) {
		List<DividingDocument> dividingDocuments = getDividingDocuments();

		if (dividingDocuments == null || dividingDocuments.isEmpty()) {
			I cashDeskDividingDocumentsViewOptional = getView();

			if (cashDeskDividingDocumentsViewOptional != null) {
				cashDeskDividingDocumentsViewOptional.showLongClickContextMenu(product);
			}
		} else {
			if (product.isChildProduct()) {
				return;
			}

			addProductsToDividingDocumentAndUpdateUI(dividingDocuments.get(0), product);
		}
	}

    /**
     * Receipt products are built with the VAT rates valid today. For a set, each child is added as
     * its own row after the parent, and the parent is then removed from the adapter.
     */
    private void addProductsToDividingDocumentAndUpdateUI(final DividingDocument dividingDocument, final Product product) {
		List<Vat> vatsls = getValidVatListByDateUseCase.invoke(new Date());

		ReceiptProduct receiptProduct = ProductExtensionsKt.convertToReceiptProduct(product, dividingDocument, vatsls);
		dividingDocumentRepository.addReceiptProductToDividingDocument(dividingDocument, receiptProduct);

		if(product.isAbtSet()){
			for(Product productChild : product.getChildProductList()){
				ReceiptProduct childReceiptProduct = ProductExtensionsKt.convertToReceiptProduct(productChild, dividingDocument, vatsls);
				dividingDocumentRepository.addReceiptProductToDividingDocument(dividingDocument, childReceiptProduct);
			}
		}

		getViewOptional().removeProductFromAdapter(product);
		getViewOptional().updateFavoritesUI();
    }

    /**
     * Only one dividing document may exist. A count of zero or less, including -1 after a database
     * error, lets the user create one, provided there are rows and every product has a price.
     */
    public void menuDividingDocumentClicked(int rows, boolean isEmptyProductPris) {
		if (getDividingDocumentTotalRecords() <= 0) {
			if (rows == 0) {
				sendToast(R.string.cashdesk_document_no_items);
			} else if (isEmptyProductPris) {
				showAlertDialog(R.string.cashdesk_warning_all_products_must_have_price);
			} else {
			    showDividingDocument();
			}
		} else {
			sendToast(R.string.dividing_document_only_one_document);
		}
	}

	/**
	 * An existing receipt is replaced. When a mobile waiter server is enabled, a parking delete
	 * request is queued with code 121 and parking starts. The receipt is marked deleted and
	 * uploaded with "DeletedHidden". A new document then takes the products, totals and discount.
	 */
	public void dividingDocumentDialogPositiveClicked(final Receipt receipt, final int type, final String uuid, final BigDecimal totalSum, final BigDecimal discount, final BigDecimal discountAmount, final List<Product> products, final ParkingViewModel parkingViewModel, final AuthenticatedUser authenticatedUser) {
		hideDividingDocument(true);

		if(receipt != null){
			if(RemoteSettingsExtensionsKt.isMobileWaiterAnyServerEnabled(remoteSettingsRepository)){
				ParkingDeleteRequest parkingDeleteRequest = new ParkingDeleteRequest(spManager.getPidKey(), receipt.getUniqueId(), receipt.getDateModified());
				parkingViewModel.addData(new ParkingDataEntity(121, JsonTools.INSTANCE().getGson().toJson(parkingDeleteRequest), ""));
				parkingViewModel.startParking();
			}

			Receipt.setAsDeleted(AldaTraApplication.getContext(), receipt, true);

			ParkingUtils.sendOrderToPortal(AldaTraApplication.getContext(), receipt, authenticatedUser, new UploadDocumentListener() {
				@Override
				public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
					log.send(new Event.Info.Verbose("Upload deleted dividing document was successful"));
				}

				@Override
				public void onUploadDocumentFailure(Exception e) {
					log.send(new Event.Error.Verbose(e, "Error sending deleted dividing document"));
				}
			}, "DeletedHidden");

		}

		// A null or empty uuid is replaced by a freshly generated one. The external id is taken
		// from the receipt when one was given.
		DividingDocument dividingDocument = new DividingDocument(spManager.getLastParkingObjectID(), type, TextUtils.isEmpty(uuid) ? UuidProviderSingleton.uniqueUuidString() : uuid, totalSum, discount, discountAmount, receipt != null ? receipt.getExternalID() : null);

		dividingDocumentRepository.createDividingDocument(products, dividingDocument);

        log.send(new Event.Info.Verbose("Dividing document created: " + dividingDocument.getUuid()));

		getViewOptional().updateFavoritesUI();
	}

    /**
     * Moves part of a document row back to the cash desk. Example: a row of 3 with amount 1 leaves
     * 2 in the document and adds a product of amount 1. An empty adapter resets the last parking
     * object id to -1, and the uuid comes from the repository update.
     */
    public String addDividingDocumentProductToCashdesk(final ReceiptProduct receiptProduct, BigDecimal amount, int updatedAdapterItemSize) {
		if (updatedAdapterItemSize == 0)
			spManager.setLastParkingObjectID(-1);

        receiptProduct.setAmount(receiptProduct.getAmount().subtract(amount));
		String uuid = dividingDocumentRepository.updateDividingDocument(receiptProduct);

		DividingDocument dividingDocument = receiptProduct.getDividingDocument();
		// An emptied document only refreshes favorites; otherwise the list is redrawn without
		// parent products, using the document's discount.
		if (dividingDocument.getReceiptProducts().isEmpty()) {
			getViewOptional().updateFavoritesUI();
		} else {
			ArrayList<ReceiptProduct> receiptProductList = dividingDocument.getReceiptProductListWithoutParentProduct();
			getViewOptional().updateDistributingDocumentUI(new ArrayList<>(receiptProductList), dividingDocument.getDiscount());
		}

		Product product = ReceiptProductExtensionsKt.convertToProduct(receiptProduct, AldaTraApplication.getContext(), amount);
        getViewOptional().addDistributingDocumentsProduct(product);
        return uuid;
	}

	/**
	 * Caps an amount at one unit: 2.5 gives 1, while 0.4 stays 0.4.
	 */
	public BigDecimal getNumberOfUnitPerOne(BigDecimal actualAmount) {
	    BigDecimal newAmount = actualAmount;
		if (actualAmount.compareTo(BigDecimal.ONE) > 0) {
			newAmount = BigDecimal.ONE;
		}
		return newAmount;
	}

	private void showDividingDocument() {
		getViewOptional().showDividingDocumentsDialog();
		dividingDocumentDialog = true;
	}

	/**
	 * Only a user action clears the flag; a false value keeps it so onBindView can reopen the
	 * dialog.
	 */
	public void hideDividingDocument(boolean isUserAction) {
		getViewOptional().hideDistributingDocumentsDialog();
		if(isUserAction)
			dividingDocumentDialog = false;
	}

	private void showParkDividingDocumentDialog() {
        getViewOptional().showParkDividingDocument();
        parkDividingDocumentDialog = true;
    }

	public void hideParkDividingDocumentDialog(boolean isUserAction){
		getViewOptional().hideParkDividingDocument();
		if(isUserAction)
			parkDividingDocumentDialog = false;
	}

	/**
	 * True when at least one dividing document is stored; a database error yields null in the
	 * lookup and therefore false here.
	 */
	public boolean isDividingDocument() {
        log.send(new Event.Info.All("isDividingDocument()"));

		List<DividingDocument> dividingDocuments = getDividingDocuments();
		boolean isDividingDocument = dividingDocuments != null && !dividingDocuments.isEmpty();

        log.send(new Event.Info.Verbose("isDividingDocument() result: " + isDividingDocument));
		return isDividingDocument;
	}

	/**
	 * Returns null on a SQLException. Callers check for null together with empty and treat both as
	 * no document.
	 */
	private List<DividingDocument> getDividingDocuments() {
		try {
			Dao<DividingDocument, Long> dividingDocumentDao = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class);
			return dividingDocumentDao.queryForAll();
		} catch (SQLException throwables) {
            log.send(new Event.Error.Verbose(throwables));
			return null;
		}
	}

	/**
	 * Returns -1 when counting fails.
	 */
	private long getDividingDocumentTotalRecords() {
		try {
			Dao<DividingDocument, Long> dividingDocumentDao = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class);
			return dividingDocumentDao.countOf();
		} catch (SQLException throwables) {
            log.send(new Event.Error.Verbose(throwables));
		}
		return -1;
	}

	/**
	 * Each call gives the parent a new random instance uid before the parent and its children are
	 * added to the cash desk adapter.
	 */
	public void addChildProductsToCashdesk(Product parentProduct) {
        parentProduct.setProductInstanceUid(UUID.randomUUID().toString());
		List<Product> childProductList = parentProduct.getChildProductList();
        getViewOptional().addChildProductsToCashdeskAdapter(parentProduct, childProductList);
	}
}

/*
 * Asks the server about an existing device by device type and serial number. It then copies much
 * of the reply into local preferences through the shared SPManager before returning a
 * DeviceIsExistModel. setUpData does the work: the required fields CompanyId, Status and
 * BusinessCountryCode fill the returned model. Optional fields update the closure number, price
 * list, cash-register type, till info, rounding scale, lottery flag and last withdrawal reference.
 * Several values are first written to SPManager and then read back into TillInfo, so a key missing
 * from the reply keeps the value stored earlier. wrappedOnPostExecute routes the outcome to the
 * listener's success or failure callback.
 */
package com.zallador.a3pos.api.network;

import android.util.Base64;

import com.zallador.a3pos.api.models.DeviceIsExistModel;
import com.zallador.a3pos.api.models.LastDocumentNumbersDocumentType;
import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.CheckDeviceListener;
import com.zallador.a3pos.models.ShopType;
import com.zallador.a3pos.models.TillInfo;
import com.zallador.a3pos.utils.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.a3fiserver.models.identity.CashRegisterType;
import sk.aldatra.a3fiserver.models.identity.IdentityData;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.a3fiserver.utilities.XmlSerializationTools;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Request needed to check data about terminal with provided parameters,
 * uses method {@link CheckDeviceListener#onCheckDeviceSuccess(DeviceIsExistModel device)}
 */
public class CheckDeviceAsyncTask extends BaseAsyncTask<DeviceIsExistModel> {
    private final Log log = Logging.create(CheckDeviceAsyncTask.class.getSimpleName());
    private String deviceType;
    private String serialNumber;
    private CheckDeviceListener listener;
    private final SPManager spManager;
    /**
     * Controls whether the server's last day identifier may raise the locally stored closure
     * number. When false, the stored number is never touched.
     */
    private boolean canUpdateClosureNumber;

    public CheckDeviceAsyncTask(SPManager spManager, String deviceType, String serialNumber, boolean canUpdateClosureNumber, CheckDeviceListener listener) {
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.listener = listener;
        this.spManager = spManager;
        this.canUpdateClosureNumber = canUpdateClosureNumber;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("DeviceType", deviceType);
        json.put("SerialNumber", serialNumber);
        return json;
    }

    @Override
    protected void setUpData(TaskModel<DeviceIsExistModel> model, String result) throws Exception {
        // getString and getInt throw JSONException if CompanyId, Status or BusinessCountryCode is
        // absent. That ends setUpData before any preference is written, because the first
        // SPManager write comes after these three reads.
        JSONObject jo = new JSONObject(result);
        DeviceIsExistModel returnValue = new DeviceIsExistModel();
        returnValue.setCompanyId(jo.getString("CompanyId"));
        returnValue.setStatus(jo.getInt("Status"));
        returnValue.setBusinessCountryCode(jo.getString("BusinessCountryCode"));
        if (jo.has("LastDayIdentifier")) {
            String lastDayIdentifier = jo.getString("LastDayIdentifier");
            try {
                //NOTE: returns closure number of last day
                int newClosureNumber = Integer.parseInt(lastDayIdentifier) + 1;
                if (newClosureNumber > spManager.getClosureNumber() && canUpdateClosureNumber) {
                    spManager.setClosureNumber(newClosureNumber);
                }
            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
        if (jo.has("ArticlesListId")) {
            String articleListId = jo.getString("ArticlesListId");
            // Blank or whitespace-only ids are skipped and keep the previous price list id. A
            // non-numeric id throws NumberFormatException, which is not caught here and ends
            // setUpData.
            if (!StringTools.isNullOrWhiteSpace(articleListId)) {
                spManager.setPriceListId(Long.parseLong(articleListId.trim()));
            }
        }
        if (jo.has("EetData")) {
            String base64 = jo.getString("EetData");
            // EetData holds Base64 text that decodes to XML for IdentityData. The decoded bytes
            // become a String in the platform default charset. The portable flag is true only when
            // the cash register type is PORTABLE.
            String decoded = new String(Base64.decode(base64, Base64.DEFAULT));
            IdentityData identityData = XmlSerializationTools.getSerializer().read(IdentityData.class, decoded);
            if (identityData != null) {
                spManager.setCashRegisterType(identityData.getOrganizationUnit().getCashRegisterType());
                spManager.setPortable(identityData.getOrganizationUnit().getCashRegisterType() == CashRegisterType.PORTABLE);
            }
        }

        // TillInfo is built fresh on every call. Shop name, cashdesk name, company id, VAT payer
        // and VAT id are saved to SPManager first and then read back, so a missing key falls back
        // to the stored setting. The other address parts default to empty strings.
        TillInfo tillInfo = new TillInfo();
        if (jo.has("ShopNumber")) {
            tillInfo.setShopNumber(jo.getInt("ShopNumber"));
        }
        if (jo.has("ShopName")) {
            spManager.setSettingsBranch(jo.getString("ShopName"));
        }
        tillInfo.setShopName(spManager.getSettingsBranch());
        if (jo.has("PosNumber")) {
            tillInfo.setPosNumber(jo.getInt("PosNumber"));
        }
        if (jo.has("PosName")) {
            spManager.setSettingsCashdesk(jo.getString("PosName"));
        }
        tillInfo.setPosName(spManager.getSettingsCashdesk());
        if (jo.has("CompanyId")) {
            spManager.setSettingsIco(jo.getString("CompanyId"));
        }
        tillInfo.setCompanyId(spManager.getSettingsIco());
        String companyName = jo.has("CompanyName") ? jo.getString("CompanyName") : "";
        tillInfo.setCompanyName(companyName);

        String companyStreet = jo.has("CompanyStreet") ? jo.getString("CompanyStreet") : "";
        tillInfo.setCompanyStreet(companyStreet);

        String companyZip = jo.has("CompanyZipCode") ? jo.getString("CompanyZipCode") : "";
        tillInfo.setCompanyZip(companyZip);

        String companyCity = jo.has("CompanyCity") ? jo.getString("CompanyCity") : "";
        tillInfo.setCompanyCity(companyCity);

        // Example: name "A", street "B 1", zip "12345" and city "C" give "A, B 1, 12345 C".
        // Missing parts are empty, which leaves bare separators such as ", , ".
        spManager.setSettingsAddress(companyName + ", " + companyStreet + ", " + companyZip + " " + companyCity);

        if (jo.has("CompanyVatPayer")) {
            spManager.setCompanyVatPayer(jo.getBoolean("CompanyVatPayer"));
        }
        tillInfo.setCompanyVatPayer(spManager.isCompanyVatPayer());

        if (jo.has("CompanyVat")) {
            spManager.setCompanyVatId(jo.getString("CompanyVat"));
        }
        tillInfo.setCompanyVatId(spManager.getCompanyVatId());

        String shopStreet = jo.has("ShopStreet") ? jo.getString("ShopStreet") : "";
        tillInfo.setShopStreet(shopStreet);

        String shopZip = jo.has("ShopZipCode") ? jo.getString("ShopZipCode") : "";
        tillInfo.setShopZip(shopZip);

        String shopCity = jo.has("ShopCity") ? jo.getString("ShopCity") : "";
        tillInfo.setShopCity(shopCity);

        // A ShopType of 1 maps to PORTABLE. Any other value, or a missing key (taken as 0), maps
        // to STANDARD.
        byte shopType = jo.has("ShopType") ? (byte)jo.getInt("ShopType") : (byte)0;
        tillInfo.setShopType(shopType == 1 ? ShopType.PORTABLE : ShopType.STANDARD);

        // The server flag is inverted. CompanyVatPrintEnabled true gives false, and false gives
        // true. A missing key also gives false, so by default the VAT id is printed.
        boolean doNotPrintVatId = jo.has("CompanyVatPrintEnabled") ? (jo.getBoolean("CompanyVatPrintEnabled") ? false : true) : false;
        tillInfo.setDoNotPringVatId(doNotPrintVatId);

        // A missing PrintHeader sets null, while an empty array sets an empty list. The footer
        // below follows the same rule.
        if (jo.has("PrintHeader")) {
            JSONArray header = jo.getJSONArray("PrintHeader");
            List<String> headerLines = new ArrayList<>();
            for (int j = 0; j < header.length(); ++j) {
                headerLines.add(header.getString(j));
            }
            tillInfo.setHeader(headerLines);
        } else {
            tillInfo.setHeader(null);
        }

        if (jo.has("PrintFooter")) {
            JSONArray footer = jo.getJSONArray("PrintFooter");
            List<String> footerLines = new ArrayList<>();
            for (int j = 0; j < footer.length(); ++j) {
                footerLines.add(footer.getString(j));
            }
            tillInfo.setFooter(footerLines);
        } else {
            tillInfo.setFooter(null);
        }

        // A missing PriceDecimalPlaces clears the rounding scale to null instead of keeping the
        // old value.
        if(jo.has("PriceDecimalPlaces")) {
            spManager.setRoundingScale(jo.getInt("PriceDecimalPlaces"));
        } else {
            spManager.setRoundingScale(null);
        }

        // TillInfo is saved only after all its fields are set. An exception above leaves the
        // previous TillInfo stored, though some SPManager values written earlier in this method
        // have already changed.
        spManager.setTillInfo(tillInfo);

        // The feature is active if any setting has a DataSource above 0, and the loop stops at the
        // first one. Any parsing error, such as a missing DataSource, is logged and forces the
        // flag off, so this section never ends setUpData.
        try {
            boolean lotteryTicketFeatureActive = false;
            if(jo.has("LotteryTicketsSettings")) {
                JSONArray lotteryTicketsSettings = jo.getJSONArray("LotteryTicketsSettings");
                for(int i = 0; i < lotteryTicketsSettings.length(); i++) {
                    JSONObject lotteryTicketSetting = lotteryTicketsSettings.getJSONObject(i);
                    int dataSource = lotteryTicketSetting.getInt("DataSource");
                    if(dataSource > 0) {
                        lotteryTicketFeatureActive = true;
                        break;
                    }
                }
            }
            spManager.setLotteryTicketFeatureActive(lotteryTicketFeatureActive);
        } catch (Exception e) {
            log.send(new Event.Error.All(e));
            spManager.setLotteryTicketFeatureActive(false);
        }

        // Entries are copied out first, so a non-object element throws out of setUpData. After
        // that, each entry is handled on its own: a JSONException is logged and the rest continue.
        // Only CASH_WITHDRAWAL entries that carry a LastDocumentReference update preferences.
        if (jo.has("LastDocumentNumbers")) {	
            JSONArray lastDocumentNumbersJson = jo.getJSONArray("LastDocumentNumbers");
            List<JSONObject> lastDocumentNumbers = new ArrayList<>();
            for (int i = 0; i < lastDocumentNumbersJson.length(); i++) {
                lastDocumentNumbers.add(lastDocumentNumbersJson.getJSONObject(i));
            }	
            lastDocumentNumbers.forEach(lastDocumentNumberJson -> {	
                try {	
                    LastDocumentNumbersDocumentType documentType = LastDocumentNumbersDocumentType.from(lastDocumentNumberJson.getInt("DocumentType"));	
                    String lastDocumentReference = lastDocumentNumberJson.has("LastDocumentReference") ? lastDocumentNumberJson.getString("LastDocumentReference") : null;	
                    if (documentType == LastDocumentNumbersDocumentType.CASH_WITHDRAWAL) {	
                        if (lastDocumentReference != null) {	
                            spManager.setFinancialOperationLastWithdrawalDocumentReference(lastDocumentReference);	
                        }	
                    }	
                } catch (JSONException e) {	
                    log.send(new Event.Error.Verbose(e));	
                }	
            });	
        }

        // The returned model carries only the three required fields. Everything else reaches
        // callers through SPManager.
        model.setResult(returnValue);
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends DeviceIsExistModel> result) {
        if (result.getException() != null) {
            listener.onCheckDeviceFailure(result.getException());
        } else {
            listener.onCheckDeviceSuccess(result.getResult());
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-cloud.example/devices/v1.0/getdeviceinfo";
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }

    @Override
    protected boolean isCompressed() {
        return false;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
    }

}

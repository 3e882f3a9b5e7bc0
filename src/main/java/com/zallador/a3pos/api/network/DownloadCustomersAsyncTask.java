/*
 * Applies a customer download in two phases. It first parses every entry of "customers" into
 * parallel lists of contacts, addresses and card lists, plus the portal ids of all entries. It
 * then deletes the old rows and bulk-inserts the new ones, handing the new contact ids to
 * extension helpers for the addresses and cards. Progress is reported at one third, two thirds and
 * completion.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;

import com.zallador.a3pos.api.network.base.BaseDownloadContactsAsyncTask;
import com.zallador.a3pos.api.network.extensions.NetworkExtensionsKt;
import com.zallador.a3pos.api.network.interfaces.DownloadContactsListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.contacts.room.entity.AddressEntity;
import sk.aldatra.contacts.room.entity.ContactEntity;
import sk.aldatra.contacts.room.entity.CustomerCardEntity;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class DownloadCustomersAsyncTask extends BaseDownloadContactsAsyncTask<Object> {

    public static final String KEY_TIMESTAMP = "TIMESTAMP_CUSTOMERS_GET";

    private final Log log = Logging.create("DownloadCustomersAsyncTask");

    public DownloadCustomersAsyncTask(Context context, String deviceType, String serialNumber, DownloadContactsListener downloadContactsListener) {
        super(context, deviceType, serialNumber, downloadContactsListener);
    }

    public DownloadCustomersAsyncTask(Context context, String deviceType, String serialNumber, final boolean legacyMode, DownloadContactsListener downloadContactsListener) {
        super(context, deviceType, serialNumber, legacyMode, downloadContactsListener);
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-backend.example/customers/v2.0/get";
    }

    @Override
    protected String getTimeStampKey() {
        return KEY_TIMESTAMP;
    }

    @Override
    protected void proceedJsonObject(final JSONObject responseJsonObject) throws JSONException {
        // "customers" is required. Without it getJSONArray throws before any database change.
        final JSONArray customersJsonArray = responseJsonObject.getJSONArray("customers");
        final int customersCount = customersJsonArray.length();

        final List<ContactEntity> contactEntities = new ArrayList<>();
        final List<AddressEntity> addressEntities = new ArrayList<>();
        final List<List<CustomerCardEntity>> customerCardEntities = new ArrayList<>();
        // Holds the ids of every entry, inactive ones too. An inactive customer is therefore
        // deleted on an incremental download and not inserted again.
        final List<Integer> updatedCustomerIds = new ArrayList<>();

        // Example: 10 customers give checkpoint 3, so progress reads 3, 6 and then 10. With fewer
        // than 3 customers the first two reports are 0.
        final int progressUpdateCheckpoint = customersCount / 3;
        wrappedOnProgressUpdate(progressUpdateCheckpoint, customersCount);

        for (int i = 0; i < customersJsonArray.length(); i++) {
            final JSONObject customerResponseJsonObject = customersJsonArray.getJSONObject(i);
            updatedCustomerIds.add(getCustomerObjectId(customerResponseJsonObject));

            // The three lists get one entry each per active customer. Entries at the same index
            // belong to the same customer, which the id hand-off after insertAll depends on.
            if (isActive(customerResponseJsonObject)) {
                contactEntities.add(parseContactFromCustomerResponse(customerResponseJsonObject));
                addressEntities.add(parseAddressFromCustomerResponse(customerResponseJsonObject));
                customerCardEntities.add(parseCustomerCardsFromCustomerResponse(customerResponseJsonObject));
            }
        }

        // Deletion happens only after the whole array has parsed, so a parse error leaves stored
        // rows untouched. A full download removes only individuals who are not companies.
        // Company contacts stay.
        if (timestamp == null) {
            contactsDatabase.contactDao().deleteNonCompanyIndividuals();
        } else if (!updatedCustomerIds.isEmpty()) {
            // Skipped when the array is empty, so an empty incremental response deletes nothing.
            contactsDatabase.contactDao().deleteByPortalIds(updatedCustomerIds);
        }

        wrappedOnProgressUpdate(progressUpdateCheckpoint * 2, customersCount);

        if (!contactEntities.isEmpty()) {
            // All three inserts are skipped when no active customer was parsed.
            final List<Long> contactIds = contactsDatabase.contactDao().insertAll(contactEntities);
            contactsDatabase.addressDao().insertAll(NetworkExtensionsKt.setContactIdsToAddresses(addressEntities, contactIds));
            contactsDatabase.customerCardDao().insertAll(NetworkExtensionsKt.setContactIdsToCustomerCards(customerCardEntities, contactIds));
        }

        wrappedOnProgressUpdate(customersCount, customersCount);

        if (legacyMode) {
            simulateSomeWork(); // we simulate some work
        }

        log.send(new Event.Info.Verbose("Customers are stored in DB!"));
    }

    /**
     * optInt returns 0 when "id" is absent or not a number.
     */
    private static int getCustomerObjectId(final JSONObject customerObject) {
        return customerObject.optInt("id");
    }

    /**
     * An absent or null "a" counts as active. Only an explicit false makes the customer inactive.
     */
    private static boolean isActive(final JSONObject customerObject) throws JSONException {
        return customerObject.has("a") && !customerObject.isNull("a") ? customerObject.getBoolean("a") : true;
    }

    private static ContactEntity parseContactFromCustomerResponse(final JSONObject customerObject) throws JSONException {
        final ContactEntity contactEntity = new ContactEntity();
        contactEntity.setSubjectType(100); // customer type is 100
        contactEntity.setPortalId(getCustomerObjectId(customerObject));
        // "cnr" defaults to -1 when absent.
        contactEntity.setCustomerNumber(customerObject.optInt("cnr", -1));

        contactEntity.setFirstName(customerObject.optString("fn"));
        contactEntity.setLastName(customerObject.optString("ln"));
        contactEntity.setCountryCode(customerObject.optString("cc"));
        contactEntity.setSex(parseSexFromCustomerResponse(customerObject));
        if (customerObject.has("bd")) {
            // The birth date is parsed by DateTimeTools only when "bd" exists.
            contactEntity.setBirthDate(DateTimeTools.parseSimpleDateTime(customerObject.getString("bd")));
        }

        return contactEntity;
    }

    private static AddressEntity parseAddressFromCustomerResponse(final JSONObject customerObject) throws JSONException {
        // The address gets no contact id here. It is linked to the contact only after insertAll
        // returns the contact ids.
        final AddressEntity addressEntity = new AddressEntity();
        addressEntity.setStreet(customerObject.optString("st"));
        addressEntity.setCity(customerObject.optString("cy"));
        addressEntity.setZip(customerObject.optString("zc"));
        addressEntity.setCountryCode(customerObject.optString("cc"));
        addressEntity.setRegion(customerObject.optString("rn"));
        addressEntity.setPhone(customerObject.optString("pnr"));
        addressEntity.setEmail(customerObject.optString("eml"));
        addressEntity.setNote(customerObject.optString("tlg1"));
        if (customerObject.has("pcid")) {
            addressEntity.setPriceCode((short) customerObject.getInt("pcid"));
        }
        if (customerObject.has("dp")) {
            addressEntity.setDiscountPercentage(new BigDecimal(customerObject.getString("dp")));
        }
        return addressEntity;
    }

    private static List<CustomerCardEntity> parseCustomerCardsFromCustomerResponse(final JSONObject customerObject) throws JSONException {
        final List<CustomerCardEntity> customerCardEntities = new ArrayList<>();
        if (customerObject.has("cds")) {
            final JSONArray customerCardsJsonArray = customerObject.getJSONArray("cds");
            for (int j = 0; j < customerCardsJsonArray.length(); j++) {
                final JSONObject customerCardJsonObject = customerCardsJsonArray.getJSONObject(j);
                final CustomerCardEntity customerCardEntity = new CustomerCardEntity();
                // A card without "id" throws and aborts the whole response.
                customerCardEntity.setPortalId(customerCardJsonObject.getInt("id"));
                customerCardEntity.setCardNumber(customerCardJsonObject.optString("c"));
                // Unlike the customer flag, a card with no "a" is stored as inactive, because
                // optBoolean defaults to false.
                customerCardEntity.setActive(customerCardJsonObject.optBoolean("a"));
                customerCardEntities.add(customerCardEntity);
            }
        }
        return customerCardEntities;
    }

    /**
     * Only the first character is kept. "male" gives 'm', and a missing, empty or blank value
     * gives '?'.
     */
    private static Character parseSexFromCustomerResponse(final JSONObject customerObject) {
        final String sexUnparsed = customerObject.optString("sex");
        final String sex = StringTools.isNullOrWhiteSpace(sexUnparsed) ? "?" : sexUnparsed;

        return sex.charAt(0);
    }

}

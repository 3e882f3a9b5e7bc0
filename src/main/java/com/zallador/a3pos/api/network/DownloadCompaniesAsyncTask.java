/*
 * Applies one address-book response to the contacts database, first the tags in "types" and then
 * the companies in "addresses". When timestamp is null, all tag links and tags are cleared and
 * deleteCompanies runs before anything is applied. Tags and companies are then replaced by portal
 * id through delete and re-insert, with inactive entries left deleted. Tags must run first,
 * because each company resolves its tag ids through the map filled in that pass before it falls
 * back to stored tags. Each company also upserts its branch addresses, and progress is reported
 * once per company entry.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;
import android.util.SparseArray;

import com.zallador.a3pos.api.network.base.BaseDownloadContactsAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadContactsListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.contacts.room.entity.AddressEntity;
import sk.aldatra.contacts.room.entity.ContactContactTagCrossRef;
import sk.aldatra.contacts.room.entity.ContactEntity;
import sk.aldatra.contacts.room.entity.ContactTagEntity;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class DownloadCompaniesAsyncTask extends BaseDownloadContactsAsyncTask<Object> {

    /**
     * Returned by getTimeStampKey as the key of the timestamp for this download.
     */
    public static final String KEY_TIMESTAMP = "TIMESTAMP_ADDRESSBOOK_GETCOLLECTION";

    private final Log log = Logging.create("DownloadCompaniesAsyncTask");

    public DownloadCompaniesAsyncTask(Context context, String deviceType, String serialNumber, DownloadContactsListener downloadContactsListener) {
        super(context, deviceType, serialNumber, downloadContactsListener);
    }

    /**
     * Same as the constructor above, but also passes legacyMode to the base task.
     */
    public DownloadCompaniesAsyncTask(Context context, String deviceType, String serialNumber, final boolean legacyMode, DownloadContactsListener downloadContactsListener) {
        super(context, deviceType, serialNumber, legacyMode, downloadContactsListener);
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-backend.example/addressbook/v2.0/getcollection";
    }

    @Override
    protected String getTimeStampKey() {
        return KEY_TIMESTAMP;
    }

    @Override
    protected void proceedJsonObject(final JSONObject responseJsonObject) throws JSONException {
        if (timestamp == null) {
            // Tag links are cleared before the tags and companies they join, so no link is left
            // pointing at a removed row.
            contactsDatabase.contactContactTagCrossRefDao().clear();
            contactsDatabase.contactTagDao().clear();
            contactsDatabase.contactDao().deleteCompanies();
        }

        // Maps tag portal id to the tag row inserted from this same response. Companies below look
        // up their tags here first and then among the stored tags, so a tag that is absent or
        // inactive in this response is not in the map.
        final SparseArray<ContactTagEntity> contactTagsByPortalIds = new SparseArray<>();
        // "types" is optional. Without it nothing is inserted into the map, and companies resolve
        // their tags only from stored rows.
        if (responseJsonObject.has("types")) {
            final JSONArray contactTagsJsonArray = responseJsonObject.getJSONArray("types");

            for (int i = 0; i < contactTagsJsonArray.length(); i++) {
                final JSONObject contactTagJsonObject = contactTagsJsonArray.getJSONObject(i);
                // A missing "id" throws JSONException out of proceedJsonObject. Rows already
                // written for earlier entries are not undone here.
                final int contactTagPortalId = contactTagJsonObject.getInt("id");
                // An absent or null "a" counts as true. When it is false, the deletion below
                // stands and nothing is inserted.
                final boolean isCompanyTagActive = contactTagJsonObject.has("a") && !contactTagJsonObject.isNull("a") ? contactTagJsonObject.getBoolean("a") : true;
                // A tag update works as delete and then insert. An active tag is inserted again
                // under the local id of the first stored tag with this portal id, so that tag keeps
                // its company links; the other stored tags, and an inactive tag, lose theirs.
                final List<ContactTagEntity> existingContactTagEntities = contactsDatabase.contactTagDao().getByPortalId(contactTagPortalId);
                for (final ContactTagEntity existingContactTagEntity : existingContactTagEntities) {
                    contactsDatabase.contactTagDao().delete(existingContactTagEntity);
                    if (!isCompanyTagActive || existingContactTagEntity != existingContactTagEntities.get(0)) {
                        contactsDatabase.contactContactTagCrossRefDao().clearByContactTagId(existingContactTagEntity.getId());
                    }
                }
                if (isCompanyTagActive) {
                    final ContactTagEntity newContactTagEntity = new ContactTagEntity();
                    // Example: stored tags with local ids 5 and 9 share portal id 3, and the entry
                    // is active. Both rows are deleted and the links of 9 are cleared. The new row
                    // is inserted with id 5, so the companies linked to 5 keep their link.
                    if (!existingContactTagEntities.isEmpty()) {
                        newContactTagEntity.setId(existingContactTagEntities.get(0).getId());
                    }
                    newContactTagEntity.setPortalId(contactTagPortalId);
                    if (contactTagJsonObject.has("t")) {
                        // "t" is optional, and its int is narrowed to short, so a value outside
                        // the short range wraps.
                        newContactTagEntity.setNumber((short) contactTagJsonObject.getInt("t"));
                    }
                    // optString yields an empty string when "n" is absent.
                    newContactTagEntity.setName(contactTagJsonObject.optString("n"));
                    // The id returned by insert is written back so the map entry, and any cross
                    // refs made from it, carry the row's real local id.
                    newContactTagEntity.setId(contactsDatabase.contactTagDao().insert(newContactTagEntity));

                    contactTagsByPortalIds.put(newContactTagEntity.getPortalId(), newContactTagEntity);
                }
            }
        }

        if (responseJsonObject.has("addresses")) {
            final JSONArray companiesJsonArray = responseJsonObject.getJSONArray("addresses");
            // The total passed with each progress update.
            final int companiesCount = companiesJsonArray.length();
            for (int i = 0; i < companiesJsonArray.length(); i++) {
                final JSONObject companyJsonObject = companiesJsonArray.getJSONObject(i);
                final int companyPortalId = companyJsonObject.getInt("id");
                // Companies are replaced by portal id too: stored rows with this portal id and
                // their tag links are removed, and an active company is inserted again under a new
                // local id.
                final List<ContactEntity> existingCompanies = contactsDatabase.contactDao().getByPortalId(companyPortalId);
                for (final ContactEntity existingCompany : existingCompanies) {
                    contactsDatabase.contactDao().delete(existingCompany);
                    // The links are cleared even when the company comes back. The re-inserted
                    // company gets a new local id, so it only gains the links built below.
                    contactsDatabase.contactContactTagCrossRefDao().clearByContactId(existingCompany.getId());
                }

                final boolean isCompanyActive = companyJsonObject.has("a") && !companyJsonObject.isNull("a") ? companyJsonObject.getBoolean("a") : true;
                if (isCompanyActive) {
                    final ContactEntity newCompany = new ContactEntity();
                    newCompany.setPortalId(companyPortalId);
                    // These optString fields become empty strings when absent.
                    newCompany.setCompanyId(companyJsonObject.optString("cid"));
                    newCompany.setCountryCode(companyJsonObject.optString("cc"));
                    // update contact tags for each of the company
                    final List<ContactTagEntity> companyContactTagEntities = new ArrayList<>();
                    if (companyJsonObject.has("abtid")) {
                        final JSONArray companyContactTagJsonArray = companyJsonObject.getJSONArray("abtid");
                        for (int j = 0; j < companyContactTagJsonArray.length(); j++) {
                            final int contactType = companyContactTagJsonArray.getInt(j);
                            // Entries equal to -1 are skipped without a lookup.
                            if (contactType != -1) {
                                final ContactTagEntity contactTagEntity = contactTagsByPortalIds.get(contactType);
                                if (contactTagEntity != null) {
                                    companyContactTagEntities.add(contactTagEntity);
                                } else {
                                    // The fallback adds every stored tag with that portal id, so
                                    // duplicate tag rows each get a link. An id with no tag at all
                                    // adds nothing.
                                    companyContactTagEntities.addAll(contactsDatabase.contactTagDao().getByPortalId(contactType));
                                }
                            }
                        }
                    }
                    // "et" is required, and getInt throws when it is missing, after the stored
                    // company with this portal id has already been deleted.
                    newCompany.setSubjectType(companyJsonObject.getInt("et"));
                    newCompany.setRegistration(companyJsonObject.optString("reg"));
                    newCompany.setVatPayer(companyJsonObject.optBoolean("vatp"));
                    newCompany.setVatId(companyJsonObject.optString("vat"));
                    newCompany.setVatNr(companyJsonObject.optString("vatnr"));
                    if (companyJsonObject.has("dd")) {
                        newCompany.setDueDays((short) companyJsonObject.getInt("dd"));
                    }
                    if (companyJsonObject.has("pp")) {
                        // Reading the value as a string keeps the decimal exact. Text that is not
                        // a number makes the BigDecimal constructor throw NumberFormatException.
                        newCompany.setPenaltyPercentage(new BigDecimal(companyJsonObject.getString("pp")));
                    }
                    newCompany.setEiAgreement(companyJsonObject.optBoolean("eia"));
                    if (companyJsonObject.has("cr")) {
                        newCompany.setCredit(new BigDecimal(companyJsonObject.getString("cr")));
                    }
                    // The new local id is needed before the tag links and branch addresses below
                    // can point at this company.
                    newCompany.setId(contactsDatabase.contactDao().insert(newCompany));
                    if (companyContactTagEntities.size() > 0) {
                        for (final ContactTagEntity companyContactTagEntity : companyContactTagEntities) {
                            final ContactContactTagCrossRef newContactContactTagCrossRef = new ContactContactTagCrossRef();
                            newContactContactTagCrossRef.setContactId(newCompany.getId());
                            newContactContactTagCrossRef.setContactTagId(companyContactTagEntity.getId());
                            contactsDatabase.contactContactTagCrossRefDao().insert(newContactContactTagCrossRef);
                        }
                    }
                    // update branches of each of the company
                    if (companyJsonObject.has("bchs")) {
                        final JSONArray branchesJsonArray = companyJsonObject.getJSONArray("bchs");
                        for (int j = 0; j < branchesJsonArray.length(); j++) {
                            final JSONObject branchJsonObject = branchesJsonArray.getJSONObject(j);
                            // An inactive branch is only skipped. A stored address with that
                            // portal id is not touched.
                            final boolean isBranchActive = branchJsonObject.has("a") && !branchJsonObject.isNull("a") ? branchJsonObject.getBoolean("a") : true;
                            if (isBranchActive) {
                                final int branchPortalId = branchJsonObject.getInt("id");
                                // An existing address is reused and updated in place. It is moved
                                // to the new company id because the old company row was deleted
                                // above.
                                AddressEntity newCompanyAddress = contactsDatabase.addressDao().getByPortalId(branchPortalId);
                                final boolean isNewAddress = newCompanyAddress == null;
                                if (newCompanyAddress == null) {
                                    newCompanyAddress = new AddressEntity();
                                }
                                newCompanyAddress.setContactId(newCompany.getId());
                                newCompanyAddress.setPortalId(branchPortalId);
                                // On update, fields guarded by has() keep their stored value when
                                // the key is absent. The optString fields are overwritten with an
                                // empty string instead.
                                if (branchJsonObject.has("bnr")) {
                                    newCompanyAddress.setBranch(branchJsonObject.getInt("bnr"));
                                }
                                newCompanyAddress.setName(branchJsonObject.optString("n"));
                                newCompanyAddress.setStreet(branchJsonObject.optString("st"));
                                newCompanyAddress.setCity(branchJsonObject.optString("cy"));
                                newCompanyAddress.setZip(branchJsonObject.optString("zc"));
                                newCompanyAddress.setPhone(branchJsonObject.optString("pnr"));
                                newCompanyAddress.setEmail(branchJsonObject.optString("eml"));
                                newCompanyAddress.setContactPerson(branchJsonObject.optString("ctpn"));
                                if (branchJsonObject.has("pcid")) {
                                    newCompanyAddress.setPriceCode((short) branchJsonObject.getInt("pcid"));
                                }
                                if (branchJsonObject.has("dp")) {
                                    newCompanyAddress.setDiscountPercentage(new BigDecimal(branchJsonObject.getString("dp")));
                                }
                                newCompanyAddress.setNote(branchJsonObject.optString("tlg1"));
                                if (isNewAddress) {
                                    contactsDatabase.addressDao().insert(newCompanyAddress);
                                } else {
                                    contactsDatabase.addressDao().update(newCompanyAddress);
                                }
                            }
                        }
                    }
                }

                // Reported for every entry, inactive ones too. With 4 companies, the values are 0,
                // 1, 2 and 3 against a total of 4.
                wrappedOnProgressUpdate(i, companiesCount);
            }
        }

        log.send(new Event.Info.Verbose("Companies are stored in DB!"));
    }

}

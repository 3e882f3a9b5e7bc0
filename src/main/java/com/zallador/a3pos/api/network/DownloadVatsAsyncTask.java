/*
 * Downloads VAT groups for a device, and optionally its paired device, then replaces the local VAT
 * table with them. setUpData first parses every group into memory. It then asks the VAT repository
 * whether the new list carries active changes; when it does, and a fiscal day is open in the SK
 * environment, both daily-closure preferences are set. The table is cleared and refilled only if
 * the response had at least one group. The parsed list, even if empty, goes to the listener
 * through wrappedOnPostExecute.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;

import com.zallador.a3pos.api.models.DeviceRequestModel;
import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadVatsListener;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.utils.FinanceStatusUtil;
import com.zallador.a3pos.utils.SPManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.database.receipt.domain.model.Vat;
import sk.aldatra.database.vat.di.VatRepositoryProvider;
import sk.aldatra.kit.provider.common.VatUtilsKt;
import sk.aldatra.utils.DateTimeUtils;

public class DownloadVatsAsyncTask extends BaseAsyncTask<List<Vat>> {
    private static final String TAG = DownloadVatsAsyncTask.class.getSimpleName();

    private Context context;
    private DownloadVatsListener listener;

    private final DeviceRequestModel device;
    private final DeviceRequestModel pairedDevice;

    public DownloadVatsAsyncTask(Context context, final DeviceRequestModel device, final DeviceRequestModel pairedDevice, DownloadVatsListener listener) {
        this.context = context;
        this.device = device;
        this.pairedDevice = pairedDevice;
        this.listener = listener;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("DeviceType", device.getDeviceType());
        body.put("SerialNumber", device.getSerialNumber());
        // The paired fields are added only when a paired device is given; otherwise the request
        // names just the primary device.
        if (pairedDevice != null) {
            body.put("PairedDeviceType", pairedDevice.getDeviceType());
            body.put("PairedSerialNumber", pairedDevice.getSerialNumber());
        }
        return body;
    }

    @Override
    protected void setUpData(TaskModel<List<Vat>> result, String resultString) throws JSONException, SQLException, ParseException {
        org.json.JSONObject jsonObjectResponse = new org.json.JSONObject(resultString);

        JSONArray jsonArray = jsonObjectResponse.getJSONArray("vatGroups");

        Dao<Vat, Integer> vatsDao = DBHelper.getInstance(this.context).getDao(Vat.class);

        List<Vat> vats = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            org.json.JSONObject element = jsonArray.getJSONObject(i);

            final int id = element.getInt("id");
            // The rate is built from its string form as a BigDecimal; a non-numeric value throws
            // NumberFormatException and aborts setUpData before any table or preference change.
            final BigDecimal rate = new BigDecimal(element.getString("val"));
            // Both validity keys are required, since getString throws when "vf" or "vt" is absent.
            final Date ratePlatnostOdKdy = parseVatValidityDate(element.getString("vf"));
            final Date ratePlatnostDoKdy = parseVatValidityDate(element.getString("vt"));

            final Vat vat = new Vat(
                id,
                rate,
                ratePlatnostOdKdy,
                ratePlatnostDoKdy,
                VatUtilsKt.mapVatIndexToRateName(id)
            );
            vats.add(vat);
        }

        // Runs before the table is cleared below, so at this point the database still holds the
        // previous VAT rows.
        final boolean hasActiveVatChanges = VatRepositoryProvider.getInstance(this.context).hasActiveVatChanges(vats);
        final SPManager spManager = new SPManager(this.context);

        // All three conditions must hold; for example, a rate change while the fiscal day is
        // closed sets nothing. The flags are only ever set here, never cleared.
        if (hasActiveVatChanges && FinanceStatusUtil.isFiscalDayOpened(this.context) && spManager.isSKEnvironment()) {
            spManager.setForceDailyClosure(true);
            spManager.setForceOldVatRatesForDailyClosure(true);
        }

        // An empty vatGroups array keeps the existing rows instead of leaving the table empty.
        if (!vats.isEmpty()) {
            TableUtils.clearTable(DBHelper.getInstance(this.context).getConnectionSource(), Vat.class);
            // Resets SQLite's AUTOINCREMENT counter for the vats table together with the rows, so
            // numbering restarts from the beginning.
            vatsDao.executeRaw("DELETE FROM sqlite_sequence WHERE name='vats';");
            for (Vat vat : vats) {
                vatsDao.create(vat);
            }
        }

        result.setResult(vats);
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends List<Vat>> result) {
        if (result.getException() != null) {
            listener.onDownloadVatsFailure(result.getException());
        } else {
            listener.onDownloadVatsSuccess(result.getResult());
        }
    }

    /**
     * Tries the custom date-time format with seconds first and falls back to ISO 8601 only when
     * that returns null; what happens on input neither format accepts is decided by DateTimeUtils.
     */
    private Date parseVatValidityDate(final String dateStr) {
        Date date = DateTimeUtils.parseCustomDateTimeWithSecondsOrNull(dateStr);
        if (date == null) {
            date = DateTimeUtils.parseIso8601Date(dateStr);
        }
        return date;
    }

    @Override
    protected String getUrl() {
        return "https://api.portal.example/articles/v2.1/getvatgroups";
    }

    @Override
    protected boolean isCompressed() {
        return true;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }
}

/*
 * Shows one stored product in an editable admin screen and lets the user reprice it. onCreate
 * loads the product by the id in the arguments, and onCreateView fills the views from it. The
 * price button leads through a price dialog and then a confirmation dialog. On confirm, the
 * handler saves the new price and builds a repricing XML from a raw template with getPortalXml. It
 * then passes that XML to sendXmlToPortal, which uploads it in the background and increments the
 * stored document number. These steps share the loaded product and host activity fields.
 */
package com.zallador.a3pos.fragments.admin;

import androidx.fragment.app.Fragment;
import dagger.hilt.android.AndroidEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.fragments.dialogs.PriceDialogFragment;
import com.zallador.a3pos.screens.main.MainActivity;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Objects;

import javax.inject.Inject;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.database.receipt.domain.model.Vat;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.UIUtils;

@AndroidEntryPoint(Fragment.class)
public class AdminShowProductFragment extends Hilt_AdminShowProductFragment {
    /**
     * Filled by Hilt through the base class; supplies the unique id written into the repricing
     * XML.
     */
    @Inject
    UuidProvider uuidProvider;

    private static final Log log = Logging.create(AdminShowProductFragment.class.getSimpleName());

    /**
     * Set in onAttach; the upload callbacks use it for toasts and error handling. The host must be
     * a MainActivity, or the cast in onAttach throws ClassCastException.
     */
    private MainActivity activity;

    /**
     * Loaded once in onCreate. It stays null when the id is missing or not positive, or when the
     * query fails. onCreateView, the confirm handler and getPortalXml all read it.
     */
    private Product product;

    /**
     * Kept as fields so that the confirm handler can show the chosen price after the view has been
     * built.
     */
    private EditText editPrice;
    private ImageButton imageButton;

    /**
     * The argument key must match the one onCreate reads. An id of 0 or less yields no product and
     * therefore no view.
     */
    public static AdminShowProductFragment newInstance(int product_id) {
        AdminShowProductFragment fragment = new AdminShowProductFragment();

        Bundle args = new Bundle();
        args.putInt("product_id", product_id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    public AdminShowProductFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_products_edit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, and the next check treats 0 as no product.
            int productId = getArguments().getInt("product_id");

            if (productId > 0) {
                try {
                    // The query runs synchronously on the main thread. On SQLException the error
                    // is logged and product stays null.
                    product = DBHelper.getInstance(getActivity()).<com.j256.ormlite.dao.Dao<Product, Integer>, Product>getDao(Product.class).queryForId(productId);
                } catch (SQLException e) {
                    log.send(new Event.Error.Verbose(e));
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Returning null leaves the fragment without a view instead of failing on the null product
        // below.
        if (product == null) {
            log.send(new Event.Info.Verbose("product is null"));

            return null;
        }

        View view = inflater.inflate(R.layout.fragment_show_product, container, false);

        final TableRow rowShortName = (TableRow) view.findViewById(R.id.rowShortName);
        EditText editName = (EditText)view.findViewById(R.id.editInput);
        EditText editShortName = (EditText)view.findViewById(R.id.editShortName);
        EditText editPLU = (EditText)view.findViewById(R.id.editPLU);
        EditText editEAN = (EditText)view.findViewById(R.id.editEAN);
        EditText editDefaultAmount = (EditText)view.findViewById(R.id.editDefaultAmount);

        TextView txtUnit = (TextView)view.findViewById(R.id.txtUnit);

        TextView txtVAT = (TextView)view.findViewById(R.id.txtVAT);
        TextView txtCategory = (TextView)view.findViewById(R.id.txtCategory);

        editPrice = (EditText)view.findViewById(R.id.editPrice);
        imageButton = (ImageButton)view.findViewById(R.id.editPriceImageButton);

        CheckBox checkFavoriteProduct = (CheckBox)view.findViewById(R.id.checkFavoriteProduct);
        CheckBox checkNettoProduct = (CheckBox)view.findViewById(R.id.checkNettoProduct);
        CheckBox checkPrintInBon = (CheckBox)view.findViewById(R.id.checkPrintInBon);

        TextView txtValidSince = (TextView)view.findViewById(R.id.txtValidSince);
        TextView txtValidTill = (TextView)view.findViewById(R.id.txtValidTill);


        editName.setText(product.getName());
        editShortName.setText(product.getShortName());
        editPLU.setText(product.getPLU());
        editEAN.setText(product.getEAN());
        // toPlainString avoids exponent notation, so a stored 1E+1 shows as 10.
        editDefaultAmount.setText(product.getDefaultAmount().toPlainString());

        if (product.getPrice() != null) {
            // The price is formatted with the rounding scale from settings. A null price leaves
            // the field as inflated.
            String price = Utils.convertNumber(getContext(), product.getPrice(), new SPManager(getContext()).getRoundingScale());
            editPrice.setText(price);
        }

        imageButton.setOnClickListener(v -> openEditPriceDialog());

        if (product.isFavorite()) {
            checkFavoriteProduct.setChecked(true);
        } else {
            checkFavoriteProduct.setChecked(false);
        }

        if (product.isNetto()) {
            checkNettoProduct.setChecked(true);
        } else {
            checkNettoProduct.setChecked(false);
        }

        // A null print flag counts as enabled, so a product without the value shows the bon box
        // checked.
        if (product.getPrintOrderEnabled() == null || product.getPrintOrderEnabled()) {
            checkPrintInBon.setChecked(true);
        } else {
            checkPrintInBon.setChecked(false);
        }

        // The short-name row is made visible only for a non-empty PLU. Otherwise its visibility
        // stays as inflated until the watcher below changes it.
        if (product.getPLU() != null && product.getPLU().length() > 0) {
            rowShortName.setVisibility(View.VISIBLE);
        }

        editPLU.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the row in step with the PLU as it is typed. Entering 12 shows the row,
                // and clearing the field hides it with GONE so it takes no space.
                if (s.length() > 0) {
                    rowShortName.setVisibility(View.VISIBLE);
                } else {
                    rowShortName.setVisibility(View.GONE);
                }
            }
        });

        if (product.getUnit() != null) {
            txtUnit.setText(product.getUnit().toString());
        } else {
            txtUnit.setText(null);
        }

        if (product.getCategory() != null) {
            txtCategory.setText(product.getCategory().getName());
        } else {
            txtCategory.setText(R.string.product_category_not_categorized);
        }

        // Index 0 clears the VAT text, and any other index is resolved through
        // Vat.getValidVatByIndex. A null result or a thrown error leaves the text as inflated, and
        // the error is logged.
        if (product.getVatIndex() != 0) {
            try {
                Vat receivedVat = Vat.getValidVatByIndex(requireContext(), product.getVatIndex());

                if (receivedVat != null) {
                    txtVAT.setText(receivedVat.getPresentationSymbol());
                }
            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
            }
        } else {
            txtVAT.setText(null);
        }

        // Validity dates are shown only when set; a null date leaves the text as inflated.
        if (product.getValidSince() != null) {
            txtValidSince.setText(DBUtils.getSimpleDateTimeString(product.getValidSince()));
        }

        if (product.getValidTill() != null) {
            txtValidTill.setText(DBUtils.getSimpleDateTimeString(product.getValidTill()));
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already added to the menu, so only the items from the empty
        // menu resource remain.
        menu.clear();
        inflater.inflate(R.menu.empty, menu);
    }

    private void openEditPriceDialog() {
        // Captured once so the nested handlers all use the same context. It is null if the
        // fragment was not attached, which requireNonNull below turns into an exception on
        // confirm.
        final Context context = getContext();
        DialogFragment dialog = PriceDialogFragment.newInstance(
                price -> UIUtils.showDialog(getContext(),
                        R.string.repricing_confirmation_dialog_title,
                        R.string.repricing_confirmation_dialog_text,
                        R.string.confirm,
                        0,
                        R.string.repricing_confirmation_dialog_cancel,
                        (dialogInterface, i) -> {
                            // Shows the new price in plain notation, without the settings-based
                            // rounding used in onCreateView.
                            editPrice.setText(price.toPlainString());

                            // The old price must be read before setPrice; otherwise the XML would
                            // also report the new price as the original.
                            BigDecimal oldPrice = product.getPrice();
                            product.setPrice(price);
                            // Saved through tryPersist before the upload; the XML is built from
                            // the in-memory product, not from the database.
                            product.tryPersist(context);

                            String xml = getPortalXml(Objects.requireNonNull(context), oldPrice);
                            sendXmlToPortal(new SPManager(context), xml);
                        },
                        null,
                        (dialogInterface, i) -> dialogInterface.dismiss(),
                        false,
                        R.drawable.ic_info_outline_blue
                )
        );
        dialog.setCancelable(true);
        // Cancelable, so a back press closes the price dialog without repricing.
        dialog.show(getFragmentManager(), PriceDialogFragment.TAG);
    }

    /**
     * Fills the raw repricing template by plain text replacement. String.replace changes every
     * occurrence of a marker, and markers absent from the template are ignored. The original price
     * is passed in because the product already holds the new one.
     */
    private String getPortalXml(Context context, BigDecimal orig) {
        SPManager spm = new SPManager(context);

        DecimalFormat df = getDecimalFormat();

        String txt = getRepricingTemplate(context).replace("***PID***", spm.getPidKey());
        txt = txt.replace("***DATE***", DateTimeTools.toFxDateTimeFormat(new Date()));
        txt = txt.replace("***LISTID***", String.valueOf(spm.getPriceListId()));
        // Cashier fields and the document number are written empty, and the training flag is fixed
        // to No.
        txt = txt.replace("***CASHIERID***", "");
        txt = txt.replace("***CASHIERNAME***", "");
        txt = txt.replace("***TRAININGYESNO***", "No");
        txt = txt.replace("***UNIQUEID***", uuidProvider.uniqueUuidString());
        txt = txt.replace("***DOCNR***", "");

        // BigDecimal's toString is used here, so a price of 2.5 with scale 2 is written as 2.50.
        txt = txt.replace("***ARTPRICE***", product.getPrice() + "");
        // A null original price is written as 0.
        txt = txt.replace("***ORIGPRICE***", (orig != null ? orig : BigDecimal.ZERO) + "");
        txt = txt.replace("***ARTNR***", product.getPLU() + "");
        txt = txt.replace("***EAN***", product.getEAN() + "");
        txt = txt.replace("***ARTDESC***", product.getName() + "");

        txt = txt.replace("***UNITID***", product.getUnit().getId() + "");
        txt = txt.replace("***VATID***", product.getVatIndex() + "");

        return txt;
    }

    //load template for XML upload
    private static String getRepricingTemplate(Context context) {
        String s = "";
        // The whole resource is decoded with the platform default charset, which is UTF-8 on
        // Android. Any exception is logged and the empty string is returned, so getPortalXml also
        // yields an empty string.
        try {
            Resources res = context.getResources();
            try (InputStream in_s = res.openRawResource(R.raw.repricing)) {
                byte[] b = new byte[in_s.available()];
                in_s.read(b);
                s = new String(b);
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return s;
    }

    /**
     * Formats with a dot as separator, no grouping and two decimals regardless of locale, so
     * 1234.5 becomes 1234.50.
     */
    DecimalFormat getDecimalFormat() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');

        DecimalFormat df = new DecimalFormat("0.00");
        df.setDecimalFormatSymbols(symbols);
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits(2);

        return df;
    }

    private void sendXmlToPortal(SPManager spm, String xml) {
        // Runs on the shared thread pool rather than AsyncTask's default serial executor, so it
        // does not wait behind other tasks.
        new UploadDocumentAsyncTask("A3Mobile", spm.getDeviceId(), spm.getPidKey(), xml, new UploadDocumentListener() {
            @Override
            public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
                log.send(new Event.Info.Verbose("onUploadDocumentSuccess"));

                // Status 0 counts as success: it shows a toast and tries to send XML documents
                // saved earlier. Any other status goes to handleError with this XML.
                if (uploadDocument.getStatusCode() == 0) {
                    Toast.makeText(activity, R.string.portal_document_upload_succeded, Toast.LENGTH_SHORT).show();

                    UploadDocumentAsyncTask.trySendAllSavedXml(activity, false);
                } else {
                    UploadDocumentAsyncTask.handleError(activity, xml);

                    Toast.makeText(activity, R.string.portal_error_uploading, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onUploadDocumentFailure(Exception e) {
                // An exception takes the same path as a non-zero status code.
                log.send(new Event.Error.Verbose(e));

                UploadDocumentAsyncTask.handleError(activity, xml);

                Toast.makeText(activity, R.string.portal_error_uploading, Toast.LENGTH_LONG).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // increase document number
        spm.incrementDocumentNumber();
    }
}

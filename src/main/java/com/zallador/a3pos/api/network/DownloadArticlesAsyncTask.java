/*
 * Downloads the full article list and rebuilds the local product tables from it. The request body
 * carries the device type and serial number. setUpData then clears the set item, set level, price,
 * paired article and product tables and parses the JSON array. Inside one ORMLite batch it builds
 * a Product for each article, or one for each barcode, and passes each to addProduct, which writes
 * its prices, paired articles and set levels. Units and categories are only read, through caches
 * kept for one run, and progress and the final outcome go to the DownloadProductsListener.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;
import android.util.SparseArray;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadProductsListener;
import com.zallador.a3pos.db.ArticlePrice;
import com.zallador.a3pos.db.ArticleSetItem;
import com.zallador.a3pos.db.ArticleSetLevel;
import com.zallador.a3pos.db.ArticleType;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.PairedArticle;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.db.Unit;
import com.zallador.a3pos.utils.SPManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.peldeto.a3softlogger.Logger;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.a3fiserver.utilities.StringTools;

public class DownloadArticlesAsyncTask extends BaseAsyncTask<List<Product>> {


    /**
     * Tag na debug
     */
    private static final String TAG = DownloadArticlesAsyncTask.class.getSimpleName();
    /**
     * Used to open SPManager and DBHelper and to look up article types while parsing.
     */
    private Context context;
    private String deviceType;
    private String serialNumber;
    /**
     * Receives the new progress request, the progress counts and either the product list or the
     * exception at the end.
     */
    private DownloadProductsListener listener;

    public DownloadArticlesAsyncTask(Context context, String deviceType, String serialNumber, DownloadProductsListener listener) {
        this.context = context;
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.posvendor.example/articles/v2.0/getall";
    }

    @Override
    protected boolean isCompressed() {
        return true;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        // Sent as an object with keys DeviceType and SerialNumber; org.json drops a key whose
        // value is put as null.
        JSONObject json = new JSONObject();
        json.put("DeviceType", deviceType);
        json.put("SerialNumber", serialNumber);
        return json;
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }

    @Override
    protected void setUpData(TaskModel<List<Product>> taskModel, String jsonData)
            throws JSONException, SQLException {

        // The listener is asked for a fresh progress display before anything is parsed. The
        // half-second pause that follows swallows an interrupt, so parsing goes on either way.
        setNewProgressDialog();

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // Do nothing...
        }

        // The product update time is saved before the response is parsed, so it marks when this
        // run began, even if parsing fails later.
        SPManager spManager = new SPManager(this.context);

        final Date updateTime = new Date();
        spManager.setKeyProductUpdateTime(updateTime);


        // Parsing the whole response here throws JSONException if it is not a top-level array, and
        // this happens before any table is cleared.
        final JSONArray json = new JSONArray(jsonData);

        // These five tables are emptied before any row is written, so every stored product, price,
        // pair and set row is replaced by this download. Unit and ProductCategory rows are kept
        // and only read.
        TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ArticleSetItem.class);
        final Dao<ArticleSetItem, Integer> articleSetItemDao = DBHelper.getInstance(context).getDao(ArticleSetItem.class);

        TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ArticleSetLevel.class);
        final Dao<ArticleSetLevel, Integer> articleSetLevelDao = DBHelper.getInstance(context).getDao(ArticleSetLevel.class);

        TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ArticlePrice.class);
        final Dao<ArticlePrice, Long> articlePriceDao = DBHelper.getInstance(context).getDao(ArticlePrice.class);

        TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), PairedArticle.class);
        final Dao<PairedArticle, Long> pairedArticleDao = DBHelper.getInstance(context).getDao(PairedArticle.class);

        TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Product.class);
        final Dao<Product, Integer> productDao = DBHelper.getInstance(context).getDao(Product.class);


        // Unit definition
        final Dao<Unit, Integer> unitDao = DBHelper.getInstance(context).getDao(Unit.class);
        Dao<ProductCategory, Integer> categoryDao = DBHelper.getInstance(context).getDao(ProductCategory.class);

        // Both caches live for one run and are keyed by server id, which avoids one query per
        // article for repeated categories and units.
        final SparseArray<ProductCategory> cachedCategories = new SparseArray<>();
        final SparseArray<Unit> cachedUnits = new SparseArray<>();

        final List<ArticleSetItem> articleSetItems = new ArrayList<>();
        final List<ArticleSetLevel> articleSetLevels = new ArrayList<>();
        final List<Product> products = new ArrayList<>();

        final int arrayLength = json.length();

        try {
            // All inserts run as one ORMLite batch. An exception here is logged and rethrown,
            // so the download is reported as failed.
            productDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    // A missing art, name or vatid, or a bad vf or vt date, throws out of this
                    // loop, which ends the whole batch.
                    for (int i = 0; i < arrayLength; i++) {

                        JSONObject articleJson = json.getJSONObject(i);

                        Product p = new Product();
                        // art and name are read with getString, so both are required on every
                        // article.
                        p.setPLU(articleJson.getString("art"));

                        String productName = articleJson.getString("name");

                        p.setName(productName);

                        if (articleJson.has("cat")) { // Product is in category "favorites"
                            p.setFavorite(articleJson.optBoolean("cat"));
                        } else {
                            p.setFavorite(false);
                        }

                        if (articleJson.has("pntord")) { // Product has flag "print on order"
                            p.setPrintOrderEnabled(articleJson.getBoolean("pntord"));
                        } else {
                            p.setPrintOrderEnabled(false);
                        }

                        // optString yields an empty string when sname is absent, so the short name
                        // is never null here.
                        p.setShortName(articleJson.optString("sname"));

                        ProductCategory productCategory;
                        // isNull is true both for a JSON null and for a missing key, so in either
                        // case the category is left unset.
                        if (!articleJson.isNull("grpnr")) {
                            try {
                                int categoryId = articleJson.getInt("grpnr");


                                // A category that is not found is cached as null. That reads back
                                // as a miss, so the same id is queried again for the next article.
                                productCategory = cachedCategories.get(categoryId);
                                if (productCategory == null) {
                                    productCategory = categoryDao.queryForId(categoryId);
                                    cachedCategories.put(categoryId, productCategory);
                                }

                                p.setCategory(productCategory);

                            } catch (Exception e) {
                                p.setCategory(null);
                            }
                        }

                        if (!articleJson.isNull("txt1")) {
                            p.setTxt1(articleJson.getString("txt1"));
                        }

                        if (!articleJson.isNull("txt2")) {
                            p.setTxt2(articleJson.getString("txt2"));
                        }

                        if (!articleJson.isNull("txt3")) {
                            p.setTxt3(articleJson.getString("txt3"));
                        }

                        // The article-level serial flag and mask are kept in locals because each
                        // barcode falls back to them when it has no sne or snm of its own.
                        boolean defaultRequiresSn = false;
                        if(!articleJson.isNull("sne")) {
                            defaultRequiresSn = articleJson.optBoolean("sne", false);
                            p.setRequiresSn(defaultRequiresSn);
                        } else {
                            p.setRequiresSn(false);
                        }
                        String defaultSerialNumberMask = null;
                        if(!articleJson.isNull("snm")) {
                            defaultSerialNumberMask = articleJson.getString("snm");
                            p.setSerialNumberMask(defaultSerialNumberMask);
                        }

                        // A comma is read as the decimal mark, so "12,5" becomes 12.5. A blank or
                        // unparsable value is stored as null.
                        if(!articleJson.isNull("pheval")) {
                            String pheval = articleJson.getString("pheval");
                            if (StringTools.isNullOrWhiteSpace(pheval)) {
                                p.setPheValue(null);
                            } else {
                                try {
                                    p.setPheValue(new BigDecimal(pheval.replaceAll(",", ".")));
                                } catch (Throwable e) {
                                    Logger.e(e);
                                    p.setPheValue(null);
                                }
                            }
                        }

                        // mainUnit also serves as the barcode fallback. A missing or non-int muid
                        // throws, which leaves the unit null. Unlike categories, only units that
                        // are found are cached.
                        Unit mainUnit = null;
                        try {
                            int defaultUnitId = articleJson.getInt("muid");
                            mainUnit = cachedUnits.get(defaultUnitId);
                            if (mainUnit == null) {
                                mainUnit = unitDao.queryForId(defaultUnitId);
                                if (mainUnit != null) {
                                    cachedUnits.put(defaultUnitId, mainUnit);
                                }
                            }
                            p.setUnit(mainUnit);
                        } catch (Exception e) {
                            p.setUnit(null);
                        }

                        p.setVATindex(articleJson.getInt("vatid"));
                        BigDecimal defaultAmount = BigDecimal.ONE;
                        try {
                            // A missing pq defaults to "1", and "2,5" becomes 2.5. Zero and
                            // unparsable values both become 1, so the default amount is never
                            // zero.
                            defaultAmount = new BigDecimal(articleJson.optString("pq", "1").replace(",", "."));

                            if (defaultAmount.compareTo(BigDecimal.ZERO) == 0)
                                defaultAmount = BigDecimal.ONE;

                            p.setDefaultAmount(defaultAmount);
                        } catch (NumberFormatException e) {
                            p.setDefaultAmount(BigDecimal.ONE);
                        }

                        // 999 is used when catodr is missing or not an int. Barcodes may override
                        // it with their own o value.
                        int catOrder = articleJson.optInt("catodr", 999);
                        p.setCatOrder(catOrder);

                        p.setType(0);

                        // Missing validity bounds default to an open range from the start of 2010
                        // to the end of 2099.
                        String validFromString = articleJson.optString("vf", "2010-01-01T00:00:00");
                        String validTillString = articleJson.optString("vt", "2099-12-31T23:59:59");
                        p.setValidSince(DateTimeTools.parseSimpleDateTime(validFromString));
                        p.setValidTill(DateTimeTools.parseSimpleDateTime(validTillString));

                        if (!articleJson.isNull("typenr")) {
                            ArticleType articleType = ArticleType.getArticleTypeByTypeNumber(context, articleJson.getInt("typenr"));
                            p.setArticleType(articleType);
                        }

                        // A missing bcds array and an empty one both count as having no barcodes,
                        // but the two cases are stored differently below.
                        boolean hasBarcodes = true;
                        JSONArray barcodes = articleJson.optJSONArray("bcds");
                        if (barcodes == null) {
                            hasBarcodes = false;
                        } else {
                            if (barcodes.length() <= 0) {
                                hasBarcodes = false;
                            }
                        }

                        if (hasBarcodes) {
                            // One Product object is reused for every barcode. Id, price and netto
                            // are reset at the start of each pass so values from the previous
                            // barcode's create and price handling do not carry into the next.
                            for (int j = 0; j < barcodes.length(); j++) {
                                p.setId(0);
                                p.setPrice(null);
                                p.setNetto(false);
                                JSONObject barcode = barcodes.getJSONObject(j);
                                // Each barcode supplies the EAN, and addProduct uses it to pick
                                // the prices that apply to this row.
                                p.setEAN(barcode.optString("ean", null));

                                // Name, unit, amount, serial flag, mask and order all follow one
                                // pattern: take the barcode's own value when its key is present,
                                // otherwise take the article-level value read above.
                                if (barcode.has("name")) { // Barcode has specific name - use it...
                                    p.setName(barcode.getString("name"));
                                } else { // Use only product name
                                    p.setName(productName);
                                }

                                if (barcode.has("muid")) { // Barcode has specific unit - use it...
                                    try {

                                        int unitId = barcode.getInt("muid");

                                        Unit unit = cachedUnits.get(unitId);
                                        if (unit == null) {
                                            unit = unitDao.queryForId(unitId);
                                            if (unit != null) {
                                                cachedUnits.put(unitId, unit);
                                            }
                                        }

                                        // If a barcode's unit id is not found, the article's main
                                        // unit is used. If reading the id throws, the unit is
                                        // cleared.
                                        p.setUnit(unit != null ? unit : mainUnit);
                                    } catch (Exception e) {
                                        p.setUnit(null);
                                    }
                                } else {
                                    p.setUnit(mainUnit);
                                }
                                if (barcode.has("pq")) {
                                    try {
                                        // Uses the same rules as the article pq: a comma becomes a
                                        // dot, and zero or an unparsable value becomes 1.
                                        BigDecimal pq = new BigDecimal(barcode.optString("pq", "1").replace(",", "."));

                                        if (pq.compareTo(BigDecimal.ZERO) == 0)
                                            pq = BigDecimal.ONE;

                                        p.setDefaultAmount(pq);
                                    } catch (NumberFormatException e) {
                                        p.setDefaultAmount(BigDecimal.ONE);
                                    }
                                } else {
                                    p.setDefaultAmount(defaultAmount);
                                }

                                if(barcode.has("sne")) {
                                    p.setRequiresSn(barcode.optBoolean("sne", false));
                                } else {
                                    p.setRequiresSn(defaultRequiresSn);
                                }
                                if(barcode.has("snm")) {
                                    // When the snm key is present but not a string, optString
                                    // returns null, so the mask is cleared rather than inherited.
                                    p.setSerialNumberMask(barcode.optString("snm", null));
                                } else {
                                    p.setSerialNumberMask(defaultSerialNumberMask);
                                }

                                if(barcode.has("o")) {
                                    p.setCatOrder(barcode.optInt("o", 999));
                                } else {
                                    p.setCatOrder(catOrder);
                                }

                                // Called once per barcode, so an article with three barcodes gives
                                // three product rows, each with its own EAN.
                                addProduct(productDao, products, articleSetItemDao, articleSetLevelDao,
                                        articlePriceDao, pairedArticleDao, articleSetItems,
                                        articleSetLevels, p, articleJson);

                            }
                        } else if (barcodes != null) {
                            // Reached only when bcds is present but empty, so the article is
                            // stored once without an EAN. An article with no bcds key is not
                            // stored at all, though progress still counts it.
                            addProduct(productDao, products, articleSetItemDao, articleSetLevelDao,
                                    articlePriceDao, pairedArticleDao, articleSetItems, articleSetLevels, p, articleJson);
                        }

                        // Reports the zero-based index with the total, so for 3 articles the
                        // listener sees 0/3, 1/3 and 2/3.
                        wrappedOnProgressUpdate(i, arrayLength);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Any failure inside the batch is logged and rethrown as SQLException, so the caller
            // sees the download as failed rather than partly done.
            Logger.e(e);
            throw new SQLException(e);
        }

        // The list holds every Product passed to addProduct, including those whose database writes
        // failed.
        taskModel.setResult(products);

        Logger.d(TAG, "All products are stored in DB!");
    }

    /**
     * Writes one product row, then its prices, paired articles and set levels. A failure in any
     * single child row is logged and skipped. Any other exception is logged at the end, which
     * skips the rest of this product's children but keeps the product and lets the batch continue.
     */
    private void addProduct(Dao<Product, Integer> productDao, List<Product> products, Dao<ArticleSetItem, Integer> articleSetItemDao, Dao<ArticleSetLevel, Integer> articleSetLevelDao, Dao<ArticlePrice, Long> articlePriceDao, Dao<PairedArticle, Long> pairedArticleDao, List<ArticleSetItem> articleSetItems, List<ArticleSetLevel> articleSetLevels, Product p, JSONObject articleJson) {

        // The product joins the result list before create, so it stays listed even if the insert
        // throws.
        products.add(p);
        try {
            // Create product...
            productDao.create(p);

            JSONArray pricesArray = articleJson.optJSONArray("prcs");
            if (pricesArray != null) {

                final int length = pricesArray.length();
                //on product level we use only prices without EAN, other prices will be used when selecting product with proper EAN
                for (int j = 0; j < length; j++) {
                    final JSONObject priceJSON = pricesArray.getJSONObject(j);

                    final String ean = priceJSON.optString("ean", null);
                    // Only prices with no EAN, or with an EAN equal to this row's EAN, are stored.
                    // For a row with EAN "123", prices for none and "123" are kept and a price for
                    // "456" is skipped. A row without an EAN keeps only the prices that have no
                    // EAN.
                    if (StringTools.isNullOrWhiteSpace(ean) || (
                            !StringTools.isNullOrWhiteSpace(p.getEAN()) && ean.compareTo(p.getEAN()) == 0
                    )) {

                        ArticlePrice articlePrice = new ArticlePrice();

                        if (priceJSON.has("pcid")) {
                            // The pcid value is cast to short, so it must fit in a short.
                            articlePrice.setPriceCodeId((short) priceJSON.getInt("pcid"));
                        }

                        // piv is read with getString, so a price without it throws to the outer
                        // catch and ends this product's child rows. A blank piv gives a null
                        // price.
                        String pivString = priceJSON.getString("piv");
                        BigDecimal priceForItem = null;
                        if (!StringTools.isNullOrWhiteSpace(pivString)) {
                            pivString = pivString.replaceAll(",", ".");
                            priceForItem = new BigDecimal(pivString);
                        }

                        articlePrice.setPrice(priceForItem);

                        String opivString = priceJSON.optString("opiv", null);
                        BigDecimal originalPrice = null;
                        if (!StringTools.isNullOrWhiteSpace(opivString)) {
                            opivString = opivString.replaceAll(",", ".");
                            originalPrice = new BigDecimal(opivString);
                        }
                        articlePrice.setOriginalPrice(originalPrice);

                        //netto is checked on price level
                        articlePrice.setNetto(priceJSON.optBoolean("nto", false));
                        // The product's netto flag follows whichever matching price was handled
                        // last.
                        p.setNetto(articlePrice.isNetto());

                        //set parent product
                        articlePrice.setParentProduct(p);

                        //is default?
                        if (articlePrice.getPriceCodeId() == 0) {
                            //set price
                            p.setPrice(priceForItem);
                            // The product row is created before its prices are read, so the
                            // default price is written with a second update.
                            productDao.update(p);
                        }

                        try {
                            articlePriceDao.create(articlePrice);
                        } catch (SQLException e1) {
                            Logger.e(e1);
                        }
                    }
                }
            }

            JSONArray pairedPLUArray = articleJson.optJSONArray("paired");
            if (pairedPLUArray != null) {
                for (int j = 0; j < pairedPLUArray.length(); j++) {
                    JSONObject pairedJson = pairedPLUArray.getJSONObject(j);

                    //Create paired article that is associated with currently processed article (p)
                    PairedArticle pairedArticle = new PairedArticle();
                    // Each paired entry must have art. A missing art throws to the outer catch and
                    // skips the remaining pairs and all set levels.
                    pairedArticle.setPairedPlu(pairedJson.getString("art"));
                    pairedArticle.setParentProduct(p);

                    // ... and add it to database
                    try {
                        pairedArticleDao.create(pairedArticle);
                    } catch (SQLException e) {
                        Logger.e(e);
                    }

                }
            }

            JSONArray setArray = articleJson.optJSONArray("set");
            if (setArray != null) {
                for (int j = 0; j < setArray.length(); j++) {
                    JSONObject setLevelInfo = setArray.getJSONObject(j);
                    ArticleSetLevel articleSetLevel = new ArticleSetLevel();
                    // A level with no lvl gets order 0, and one with no name gets an empty name
                    // rather than null.
                    articleSetLevel.setLevelOrder(setLevelInfo.optInt("lvl", 0));
                    articleSetLevel.setName(setLevelInfo.optString("name", ""));
                    articleSetLevel.setParentArticle(p);

                    articleSetLevels.add(articleSetLevel);

                    try {
                        articleSetLevelDao.create(articleSetLevel);
                    } catch (SQLException e) {
                        Logger.e(e);
                    }

                    JSONArray itemsArray = setLevelInfo.optJSONArray("itms");
                    if (itemsArray != null) {
                        for (int a = 0; a < itemsArray.length(); a++) {
                            JSONObject articleItem = itemsArray.getJSONObject(a);

                            ArticleSetItem articleSetItem = new ArticleSetItem();
                            articleSetItem.setArticlePLU(articleItem.optString("art", null));

                            // -1 marks a missing or non-int grpnr, and in that case the group
                            // number is left unset. Group 0 is still stored.
                            int articleGroupNo = articleItem.optInt("grpnr", -1);
                            if (articleGroupNo > -1)
                                articleSetItem.setArticleGroupNumber(articleGroupNo);

                            try {
                                // Quantity is parsed like pq: a comma becomes a dot, and zero or
                                // an unparsable value becomes 1.
                                BigDecimal quantity = new BigDecimal(articleItem.optString("qty", "1").replace(",", "."));

                                if (quantity.compareTo(BigDecimal.ZERO) == 0)
                                    quantity = BigDecimal.ONE;

                                articleSetItem.setQuantity(quantity);
                            } catch (NumberFormatException e) {
                                articleSetItem.setQuantity(BigDecimal.ONE);
                            }

                            articleSetItem.setArticleSetLevel(articleSetLevel);
                            articleSetItems.add(articleSetItem);
                            try {
                                articleSetItemDao.create(articleSetItem);
                            } catch (SQLException e) {
                                Logger.e(e);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Catches JSON errors and a failed product create or update, so one bad article does
            // not abort the whole batch.
            Logger.e(e);
        }
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
        // Expects exactly two values, index first and total second, as passed from the parsing
        // loop.
        listener.onProgressUpdate(values[0], values[1]);
    }

    private void setNewProgressDialog() {
        listener.onNewProgressRequired();
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends List<Product>> taskModel) {
        // A stored exception takes priority: the failure callback gets it, and only otherwise is
        // the product list reported.
        if (taskModel.getException() != null) {
            listener.onDownloadProductsFailure(taskModel.getException());
        } else {
            listener.onDownloadProductsSuccess(taskModel.getResult());
        }
    }
}

/*
 * Downloads the article catalogue as a compressed, streamed JSON response and rebuilds the local
 * product tables from it. getBody builds the request from device data and the stored timestamp,
 * and setUpData receives the response as a Reader. setUpData parses the response into a
 * DownloadProductResponse and stores the new timestamp and list id. It clears the tables when the
 * download is full or the list has changed, and then writes every active product inside one
 * database batch through addOrUpdateProduct, together with its prices, paired products and set
 * levels. Progress and the final outcome (retry, failure or success) go to the listener.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;
import android.util.SparseArray;

import com.zallador.a3pos.api.models.DownloadProductResponse;
import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadProductsListener;
import com.zallador.a3pos.db.ArticlePrice;
import com.zallador.a3pos.db.ArticleSetItem;
import com.zallador.a3pos.db.ArticleSetLevel;
import com.zallador.a3pos.db.ArticleType;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.DownloadProductsQueries;
import com.zallador.a3pos.db.PairedProduct;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.db.Unit;
import com.zallador.a3pos.utils.SPManager;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.io.Reader;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class DownloadProductsAsyncTask extends BaseAsyncTask<List<Product>> {

    private final Log log = Logging.create("DownloadProductsAsyncTask");

    /**
     * Preference key for the timestamp the server returned on the last download. When it is
     * absent, the request carries no TimeStamp and setUpData treats the run as a full download,
     * clearing the product tables first.
     */
    public static final String KEY_TIMESTAMP = "TIMESTAMP_ARTICLES_GETITEMS";
    /**
     * Preference key for the articles list id from the last response. When it is absent, the
     * constructor reads it as -1.
     */
    public static final String KEY_TIMESTAMP_LAST_ARTICLES_LIST_ID = "KEY_TIMESTAMP_LAST_ARTICLES_LIST_ID";

    private final Context context;
    private final SPManager spManager;
    private final String deviceType;
    private final String serialNumber;
    /**
     * Read once in the constructor, so later changes to the stored preference during this run do
     * not change it. Null means a full download.
     */
    private final String timestamp;
    /**
     * Holds -1 when no id was ever stored, so the first response that carries any list id counts
     * as a new list.
     */
    private final Long lastArticlesListId;
    private final DownloadProductsListener listener;
    /**
     * Set by setUpData and read by wrappedOnPostExecute, where it takes precedence over both the
     * failure and the success callbacks.
     */
    private boolean onDownloadRetryRequired;
    /**
     * When true, setUpData calls simulateSomeWork before it parses the response.
     */
    private final boolean legacyMode;

    /**
     * Snapshots the stored timestamp and list id at construction time. A task built before another
     * task updates those preferences will still use the old values.
     */
    public DownloadProductsAsyncTask(
            final Context context,
            final String deviceType,
            final String serialNumber,
            final boolean legacyMode,
            final DownloadProductsListener listener
    ) {
        this.context = context;
        this.spManager = new SPManager(context);
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.legacyMode = legacyMode;
        timestamp = spManager.getStringValue(KEY_TIMESTAMP, null);
        lastArticlesListId = spManager.getLongValue(KEY_TIMESTAMP_LAST_ARTICLES_LIST_ID, -1L);
        this.listener = listener;
        onDownloadRetryRequired = false;
    }

    /**
     * Convenience constructor that always enables legacyMode.
     */
    public DownloadProductsAsyncTask(
            final Context context,
            final String deviceType,
            final String serialNumber,
            final DownloadProductsListener listener
    ) {
        this(
                context,
                deviceType,
                serialNumber,
                true,
                listener
        );
    }

    /**
     * Builds the request body. TimeStamp is added only when a timestamp is stored, so its absence
     * is what marks a request as a full download.
     */
    protected JSONObject getBody() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("DeviceType", deviceType);
        object.put("SerialNumber", serialNumber);
        if (timestamp != null) {
            object.put("TimeStamp", timestamp);
        }

        return object;
    }

	@Override
	protected void setUpData(final TaskModel<List<Product>> taskModel, final Reader responseJsonStringReader) throws Exception {
        // The listener is asked for a fresh progress indicator before any parsing, so progress
        // updates from the batch loop start against a new one.
        setNewProgressDialog();

        if (legacyMode) simulateSomeWork();

        // The whole response, including every product, is parsed into memory before any database
        // change is made.
        final DownloadProductResponse downloadProductResponse
                = streamParseDownloadProductResponse(responseJsonStringReader);

        // The update time and the new timestamp and list id are saved before any database work. A
        // later failure inside the batch drops the stored timestamp, so the next run is a full
        // download.
        spManager.setProductUpdateTime(new Date());

        if (downloadProductResponse.getNewTimeStamp() != null) {
            spManager.putStringValue(KEY_TIMESTAMP, downloadProductResponse.getNewTimeStamp());
        }

        if (downloadProductResponse.getNewLastArticlesListId() != null) {
            spManager.putLongValue(KEY_TIMESTAMP_LAST_ARTICLES_LIST_ID, downloadProductResponse.getNewLastArticlesListId());
        }

        // These four DAOs are fetched once here and passed into addOrUpdateProduct for every
        // product row.
        Dao<ArticleSetItem, Integer> daoSetItem = DBHelper.getInstance(context).getDao(ArticleSetItem.class);
        Dao<ArticleSetLevel, Integer> daoSetLevel = DBHelper.getInstance(context).getDao(ArticleSetLevel.class);
        Dao<ArticlePrice, Long> daoArticlePrice = DBHelper.getInstance(context).getDao(ArticlePrice.class);
        Dao<PairedProduct, Long> daoPairedArticle = DBHelper.getInstance(context).getDao(PairedProduct.class);

        // Compares the stored id with the id in the response. Stored 42 and received 42 gives
        // false. Stored -1 and received 42 gives true. A response without articlesListId gives
        // null, and Long.equals(null) is false, so that case also counts as a new list.
        boolean newArticlesList = !lastArticlesListId.equals(downloadProductResponse.getNewLastArticlesListId());

        // Child tables are cleared before Product. On an incremental download with the same list
        // id, nothing is cleared here; rows are replaced one product at a time inside the batch
        // instead.
        if (timestamp == null || newArticlesList) {
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ArticleSetItem.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ArticleSetLevel.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ArticlePrice.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), PairedProduct.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Product.class);
        }

        // On a list change, the timestamp saved a few lines above is removed again, and no
        // products are written. The next task instance therefore starts without a timestamp and
        // with the new list id already stored. It does a full download and compares equal, so it
        // takes the else branch.
        if (newArticlesList) {
            spManager.clearPrefs(KEY_TIMESTAMP);
            onDownloadRetryRequired = true;
            log.send(new Event.Info.Verbose("New articles list, download retry required!"));
        } else {
            onDownloadRetryRequired = false;

            // Units and categories are cached by id in SparseArrays for the whole batch. Only
            // found entries save a query, because SparseArray.get returns null both for a missing
            // key and for a stored null.
            final Dao<Product, Integer> dao = DBHelper.getInstance(context).getDao(Product.class);
            final Dao<Unit, Integer> daoUnit = DBHelper.getInstance(context).getDao(Unit.class);
            final Dao<ProductCategory, Integer> daoCategory = DBHelper.getInstance(context).getDao(ProductCategory.class);

            final SparseArray<Unit> units = new SparseArray<>(); // todo somehow pre-allocate sparse array with number of all units
            final SparseArray<ProductCategory> categories = new SparseArray<>();

            final List<DownloadProductResponse.Product> products = downloadProductResponse.getProducts();
            final int productsSize = products.size();

            try {
                // The whole loop, including the final price cleanup, runs as one ORMLite batch.
                // addOrUpdateProduct catches its own exceptions, so only failures in this lambda's
                // own code reach the catch below.
                dao.callBatchTasks(() -> {
                    for (int productIterator = 0; productIterator < productsSize; productIterator++) {
                        final DownloadProductResponse.Product responseProduct = products.get(productIterator);
                        final String portalId = String.valueOf(responseProduct.getPortalId());

                        // On an incremental download, every row with this portalID is removed
                        // first. An inactive product is therefore simply deleted, and an active
                        // one is rebuilt from the response.
                        if (timestamp != null) {
                            dao.executeRaw("DELETE FROM products WHERE portalID = ?", portalId);
                        }

                        if (responseProduct.isActive()) {
                            final Product product = new Product();
                            product.setPortalID(portalId);
                            product.setPLU(responseProduct.getPlu());
                            product.setPheValue(responseProduct.getPheValueAsBigDecimal());
                            product.setTxt1(responseProduct.getTxt1());
                            product.setTxt2(responseProduct.getTxt2());
                            product.setTxt3(responseProduct.getTxt3());
                            product.setFavorite(responseProduct.isFavorite());
                            product.setPrintOrderEnabled(responseProduct.isPrintOrderEnabled());
                            product.setPrintOrderPrinterId(responseProduct.getPrintOrderPrinterId());
                            product.setShortName(responseProduct.getShortName());
                            product.setVatIndex(responseProduct.getVatIndex());
                            product.setVatIndex2(responseProduct.getVatIndex2());
                            product.setType(0);
                            product.setValidSince(DateTimeTools.parseSimpleDateTime(responseProduct.getValidSince()));
                            product.setValidTill(DateTimeTools.parseSimpleDateTime(responseProduct.getValidTill()));
                            product.setTextCodeList1Id(responseProduct.getTextCodeList1Id());
                            product.setName(responseProduct.getName());
                            product.setRequiresSn(responseProduct.getRequireSn());
                            product.setSerialNumberMask(responseProduct.getSerialNumberMask());
                            product.setCatOrder(responseProduct.getCatOrder());
                            // Inverted flag: null or 0 means child products are included, and any
                            // other value, for example 1, means they are not.
                            product.setChildProductsIncluded(responseProduct.getIncludeChildProductsFlag() == null || responseProduct.getIncludeChildProductsFlag() == 0);

                            final Integer categoryId = responseProduct.getCategoryId();

                            // A null categoryId leaves the category unset. A lookup that throws
                            // sets it to null, and a category not found in the database is also
                            // stored as null.
                            if (categoryId != null) {
                                try {
                                    ProductCategory productCategory = categories.get(categoryId);

                                    if (productCategory == null) {
                                        productCategory = daoCategory.queryForId(categoryId);

                                        categories.put(categoryId, productCategory);
                                    }

                                    product.setCategory(productCategory);
                                } catch (Exception e) {
                                    product.setCategory(null);
                                }
                            }

                            // A unit id that is not found or whose lookup throws leaves the
                            // product without a unit. Only found units are cached.
                            try {
                                final Integer unitId = responseProduct.getUnitId();

                                if (unitId != null) {
                                    Unit unit = units.get(unitId);

                                    if (unit == null) {
                                        unit = daoUnit.queryForId(unitId);

                                        if (unit != null) {
                                            units.put(unitId, unit);
                                        }
                                    }

                                    product.setUnit(unit);
                                }
                            } catch (Exception e) {
                                product.setUnit(null);
                            }

                            try {
                                // Comma decimals are accepted, so "2,5" becomes 2.5. Zero, for
                                // example "0" or "0,00", becomes 1, and an unparseable amount also
                                // becomes 1.
                                BigDecimal quantity = new BigDecimal(responseProduct.getAmount().replace(',', '.'));
                                if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                                    quantity = BigDecimal.ONE;
                                }
                                product.setDefaultAmount(quantity);
                            } catch (NumberFormatException e) {
                                product.setDefaultAmount(BigDecimal.ONE);
                            }

                            // Without a type index, the article type is left at whatever Product
                            // sets by default.
                            if (responseProduct.getTypeIndex() != null) {
                                product.setArticleType(ArticleType.getArticleTypeByTypeNumber(context, responseProduct.getTypeIndex()));
                            }

                            final List<DownloadProductResponse.Product.EAN> eanList = responseProduct.getEanList();

                            // A product without EANs is stored as a single row with no EAN.
                            if (eanList.isEmpty()) {
                                addOrUpdateProduct(
                                        dao,
                                        daoSetItem,
                                        daoSetLevel,
                                        daoArticlePrice,
                                        daoPairedArticle,
                                        product,
                                        responseProduct,
                                        timestamp != null
                                );
                                // products without EANs do not report progress
                                continue;
                            } else {
                                // The same Product object is reused for each EAN, and the id is
                                // reset to 0 before each row. Fields set from one EAN stay on the
                                // object when a later EAN leaves them null. For example, EAN A
                                // with name "X" followed by EAN B with no name stores both rows
                                // named "X".
                                for (DownloadProductResponse.Product.EAN ean : eanList) {
                                    product.setId(0);

                                    // Inactive EANs get no row at all. If every EAN is inactive,
                                    // the product is not stored even though it is active.
                                    if (!ean.isActive()) {
                                        continue;
                                    }

                                    product.setEAN(ean.getEan());

                                    if (ean.getName() != null) {
                                        product.setName(ean.getName());
                                    }

                                    if (ean.getRequireSn() != null) {
                                        product.setRequiresSn(ean.getRequireSn());
                                    }

                                    if (ean.getSerialNumberMask() != null) {
                                        product.setSerialNumberMask(ean.getSerialNumberMask());
                                    }

                                    if (ean.getCatOrder() != null) {
                                        product.setCatOrder(ean.getCatOrder());
                                    }

                                    if (ean.getUnitId() != null) {
                                        try {
                                            final int unitId = ean.getUnitId();
                                            Unit unit = units.get(unitId);

                                            if (unit == null) {
                                                unit = daoUnit.queryForId(unitId);

                                                if (unit != null) {
                                                    units.put(unitId, unit);
                                                }
                                            }

                                            if (unit != null) {
                                                product.setUnit(unit);
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    // Per-EAN amount. A blank value becomes 1 and zero becomes 1.
                                    // A null value keeps the amount from the product or the
                                    // previous EAN when there is only one EAN, and resets it to 1
                                    // when there are several.
                                    final String amount = ean.getAmount();

                                    if (amount != null) {
                                        try {
                                            final String newAmount;

                                            if (StringTools.isNullOrWhiteSpace(amount)) {
                                                newAmount = "1";
                                            } else {
                                                newAmount = amount;
                                            }

                                            BigDecimal quantity = new BigDecimal(newAmount.replace(",", "."));
                                            if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                                                quantity = BigDecimal.ONE;
                                            }
                                            product.setDefaultAmount(quantity);
                                        } catch (NumberFormatException e) {
                                            product.setDefaultAmount(BigDecimal.ONE);
                                        }
                                    } else if (eanList.size() > 1) { // TODO revise
                                        product.setDefaultAmount(BigDecimal.ONE);
                                    }

                                    // One row per active EAN. isUpdate is true on incremental
                                    // downloads, which makes addOrUpdateProduct first remove the
                                    // matching stored row.
                                    addOrUpdateProduct(
                                            dao,
                                            daoSetItem,
                                            daoSetLevel,
                                            daoArticlePrice,
                                            daoPairedArticle,
                                            product,
                                            responseProduct,
                                            timestamp != null
                                    );
                                }
                            }
                        }

                        // Reports the zero-based index and the total. Inactive products also
                        // report progress here, while products without EANs skip this call through
                        // the continue above.
                        wrappedOnProgressUpdate(productIterator, productsSize);
                    }

                    // Runs after all products are written and inside the same batch, so any price
                    // cleanup is part of the same batch as the product rows.
                    DownloadProductsQueries.deleteUnusedArticlePrices(
                            DBHelper.getInstance(context).getWritableDatabase()
                    );

                    return null;
                });
            } catch (Exception e) {
                // The stored timestamp is dropped so the next run is a full download, and the
                // exception is passed on.
                log.send(new Event.Error.Verbose(e)); // todo send error?
                // The task's own timestamp field is not changed. Only the stored preference is
                // removed, which affects the next task instance.
                spManager.clearPrefs(KEY_TIMESTAMP);
                throw e;
            }

            // Reached only on the path without a list change and only when the batch did not
            // throw.
            log.send(new Event.Info.All("All products are stored in DB!"));
        }
	}

    /**
     * Reads the top-level object one field at a time, so only one article is bound to a model at a
     * time instead of mapping the whole body at once. Unknown fields are skipped, and any field
     * not present stays null.
     */
    private DownloadProductResponse streamParseDownloadProductResponse(
            final Reader responseJsonStringReader
    ) throws Exception {
        final List<DownloadProductResponse.Product> products = new ArrayList<>();
        final Gson gson = new Gson();

        Long newArticlesListId = null;
        String newTimeStamp = null;

        try (final JsonReader jsonReader = new JsonReader(responseJsonStringReader)) {
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                final String name = jsonReader.nextName();

                switch (name) {
                    case "newTimeStamp":
                        try {
                            newTimeStamp = jsonReader.nextString();
                        } catch (Exception e) {
                            // TODO: LOG & SEND EVENT
                        }
                        break;
                    case "articlesListId":
                        try {
                            // A null or non-numeric id makes nextLong throw; skipValue then
                            // consumes that value and the list id stays null.
                            newArticlesListId = jsonReader.nextLong();
                        } catch (Exception e) {
                            // TODO: LOG & SEND EVENT
                            jsonReader.skipValue();
                        }
                        break;
                    case "articles":
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            try {
                                // Gson reads exactly one array element from the shared reader. An
                                // element that fails to bind is dropped without any log entry.
                                final DownloadProductResponse.Product product
                                        = gson.fromJson(jsonReader, DownloadProductResponse.Product.class);

                                products.add(product);
                            } catch (Exception e) {
                                // TODO: LOG & SEND EVENT
                            }
                        }
                        jsonReader.endArray();
                        break;
                    default:
                        jsonReader.skipValue(); // TODO: LOG & SEND EVENT
                        break;
                }
            }

            jsonReader.endObject();
        }

        return new DownloadProductResponse(products, newArticlesListId, newTimeStamp);
    }

    /**
     * Inserts one product row and then its prices, paired products, set levels and set items.
     * Every exception is caught and logged here, so a failing product does not abort the
     * surrounding batch, and a failing child insert does not stop the other children.
     */
    private void addOrUpdateProduct(
            final Dao<Product, Integer> daoProduct,
            final Dao<ArticleSetItem, Integer> daoSetItem,
            final Dao<ArticleSetLevel, Integer> daoSetLevel,
            final Dao<ArticlePrice, Long> daoArticlePrice,
            final Dao<PairedProduct, Long> daoPairedArticle,
            final Product product,
            final DownloadProductResponse.Product responseProduct,
            final boolean isUpdate
    ) {
        try {
            // On incremental downloads, a stored row matching this product's details is deleted
            // before the insert, so a product written again is not duplicated.
            if (isUpdate) {
                DownloadProductsQueries.deleteProductWithMatchingDetails(
                        DBHelper.getInstance(context).getWritableDatabase(), product);
            }

            // The product is inserted before its children because each price, paired product and
            // set level stores it as its parent.
            daoProduct.create(product);

            for (DownloadProductResponse.Product.Price responsePrice : responseProduct.getPriceList()) {
                final String ean = responsePrice.getEan();

                // A price with a blank EAN applies to every row of the product, while a price with
                // an EAN applies only to the row carrying that EAN. For example, with EANs A and B
                // and prices {ean "", code 0} and {ean "A", code 1}, row A gets both prices and
                // row B gets only the first.
                if (StringTools.isNullOrWhiteSpace(ean)
                        || (!StringTools.isNullOrWhiteSpace(product.getEAN()) && ean.compareTo(product.getEAN()) == 0)
                ) {
                    ArticlePrice articlePrice = new ArticlePrice();

                    if (responsePrice.getCodeId() != null) {
                        articlePrice.setPriceCodeId(responsePrice.getCodeId().shortValue());
                    }

                    final BigDecimal newValue;
                    final String value = responsePrice.getValue();

                    // A blank value stores a null price. Comma decimals are accepted, so "1,20"
                    // becomes 1.20.
                    if (!StringTools.isNullOrWhiteSpace(value)) {
                        final String strNewValueWithDot = value.replace(',', '.');

                        newValue = new BigDecimal(strNewValueWithDot);
                    } else {
                        newValue = null;
                    }

                    articlePrice.setPrice(newValue);

                    final BigDecimal newOriginalValue;
                    final String originalValue = responsePrice.getOriginalValue();

                    if (!StringTools.isNullOrWhiteSpace(originalValue)) {
                        final String strNewOriginalValueWithDot = originalValue.replace(',', '.');

                        newOriginalValue = new BigDecimal(strNewOriginalValueWithDot);
                    } else {
                        newOriginalValue = null;
                    }

                    articlePrice.setOriginalPrice(newOriginalValue);
                    articlePrice.setNetto(responsePrice.isNetto());

                    // The product's netto flag follows the last matching price in list order.
                    product.setNetto(articlePrice.isNetto());

                    articlePrice.setParentProduct(product);

                    // A price with code 0 is also copied onto the product itself, which is then
                    // updated because it was already inserted.
                    if (articlePrice.getPriceCodeId() == 0) {
                        product.setPrice(newValue);

                        daoProduct.update(product);
                    }

                    try {
                        daoArticlePrice.create(articlePrice);
                    } catch (SQLException e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                }
            }

            for (DownloadProductResponse.Product.Paired responsePaired : responseProduct.getPairedList()) {
                final PairedProduct pairedArticle = new PairedProduct();

                pairedArticle.setPairedPlu(responsePaired.getPlu());
                pairedArticle.setParentProduct(product);

                try {
                    daoPairedArticle.create(pairedArticle);
                } catch (SQLException e) {
                    log.send(new Event.Error.Verbose(e));
                }
            }

            for (DownloadProductResponse.Product.Set responseSet : responseProduct.getSetList()) {
                final ArticleSetLevel articleSetLevel = new ArticleSetLevel();

                articleSetLevel.setLevelOrder(responseSet.getLevelOrder());
                articleSetLevel.setName(responseSet.getName());

                articleSetLevel.setParentArticle(product);

                try {
                    daoSetLevel.create(articleSetLevel);
                } catch (SQLException e) {
                    log.send(new Event.Error.Verbose(e));
                }

                for (DownloadProductResponse.Product.Set.Item responseSetItem : responseSet.getItems()) {
                    final ArticleSetItem articleSetItem = new ArticleSetItem();

                    articleSetItem.setArticlePLU(responseSetItem.getPlu());

                    // Negative group numbers leave the field unset on the set item.
                    if (responseSetItem.getArticleGroupNumber() > -1) {
                        articleSetItem.setArticleGroupNumber(responseSetItem.getArticleGroupNumber());
                    }

                    try {
                        // Same quantity rule as the product amount: comma decimals are accepted,
                        // and zero or an unparseable value becomes 1.
                        BigDecimal quantity = new BigDecimal(responseSetItem.getQuantity().replace(",", "."));
                        if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                            quantity = BigDecimal.ONE;
                        }
                        articleSetItem.setQuantity(quantity);
                    } catch (NumberFormatException e) {
                        articleSetItem.setQuantity(BigDecimal.ONE);
                    }

                    articleSetItem.setArticleSetLevel(articleSetLevel);

                    try {
                        daoSetItem.create(articleSetItem);
                    } catch (SQLException e) {
                        // failures to store a set item are ignored
                    }
                }
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Forwards the first two values as the current index and the total count.
     */
    protected void wrappedOnProgressUpdate(Integer... integers) {
		listener.onProgressUpdate(integers[0], integers[1]);
	}

	private void setNewProgressDialog() {
		listener.onNewProgressRequired();
	}

	@Override
	protected void wrappedOnPostExecute(TaskModel<? extends List<Product>> taskModel) {
		if (onDownloadRetryRequired) {
		    listener.onDownloadRetryRequired();
        } else if (taskModel.getException() != null) {
            listener.onDownloadProductsFailure(taskModel.getException());
        } else {
			listener.onDownloadProductsSuccess();
		}
	}

	@Override
	protected String getUrl() {
		return "https://api.pos-vendor.example/articles/v2.0/getitems";
	}

	@Override
	protected boolean isCompressed() {
		return true;
	}

	@Override
	protected boolean useStreamingMode() {
		return true;
	}
}

/*
 * Request that adds a list of products to one receipt and can also record the unique id of a
 * receipt it was merged from. The list is written to JSON under the key "products".
 * deserializeProductsFromJson rebuilds the list from such JSON, parsing each array element on its
 * own with the Gson instance from JsonTools.
 */
package sk.aldatra.parking.operation;

import com.google.gson.annotations.SerializedName;
import com.zallador.a3pos.db.Product;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sk.aldatra.a3fiserver.utilities.JsonTools;

public final class ParkingArticlesAddRequest extends ParkingOperationArticleRequest {
    /**
     * Gson maps this field to the key "products", which is the same key
     * deserializeProductsFromJson reads back.
     */
    @SerializedName("products")
    private List<Product> produkty;

    public static String TAG = "ParkingArticlesAddRequest";

    /**
     * The constructor sets this to 0, and only the setter changes it later; toString prints it.
     */
    long mergedFromReceiptUniqueId;
    public ParkingArticlesAddRequest(String clientIdentifier, long receiptUniqueId, Date dateModified, List<Product> produkty) {
        super(clientIdentifier, receiptUniqueId, dateModified);
        this.produkty = produkty;
        mergedFromReceiptUniqueId = 0;
    }

    public List<Product> getProducts() {
        return produkty;
    }

    public void setProducts(List<Product> produkty) {
        this.produkty = produkty;
    }

    public long getMergedFromReceiptUniqueId() {
        return mergedFromReceiptUniqueId;
    }

    public void setMergedFromReceiptUniqueId(long mergedFromReceiptUniqueId) {
        this.mergedFromReceiptUniqueId = mergedFromReceiptUniqueId;
    }

    /**
     * The current list is always replaced by a new one, so an input of "{}" or an empty "products"
     * array leaves an empty list rather than null. Input that is not a JSON object makes
     * getAsJsonObject throw.
     */
    public void deserializeProductsFromJson(String parkingArticlesAddRequestJsonSerializedString) {
        JsonParser jsonParser = new JsonParser();
        JsonObject parkingArticlesAddRequestJsonSerialized = jsonParser.parse(parkingArticlesAddRequestJsonSerializedString).getAsJsonObject();
        produkty = new ArrayList<Product>();

        if(parkingArticlesAddRequestJsonSerialized.has("products"))
        {
            JsonArray productsJsonArray = parkingArticlesAddRequestJsonSerialized.getAsJsonArray("products");
            if (productsJsonArray != null && productsJsonArray.size() > 0) {
                for (JsonElement element : productsJsonArray) {
                    // Each element is turned back into text and parsed on its own into a Product,
                    // using the shared Gson from JsonTools.
                    Product produkt = JsonTools.INSTANCE().getGson().fromJson(element.toString(), Product.class);
                    produkty.add(produkt);
                }
            }
        }
    }

    @Override
    public String toString() {
        // The products are left out of this text; only the merge id and the parent fields appear.
        return TAG + "(mergedFromReceiptUniqueId:" + this.mergedFromReceiptUniqueId + ", " + super.toString() + ")";
    }
}

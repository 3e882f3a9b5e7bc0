package sk.aldatra.common.barcode;

import java.math.BigDecimal;

/**
 * EAN-13 barcode
 */
public class BarcodeEan13 {

    //region Members

    /**
     * Fixed barcode size
     */
    private static final int BARCODE_SIZE = 13;

    /**
     * Original textual value
     */
    private final String stringValue;

    /**
     * First array of constants for check
     */
    private final byte[] F1 = {0, 5, 1, 6, 2, 7, 3, 8, 4, 9};

    /**
     * Second array of constants for check
     */
    private final byte[] F2 = {0, 2, 4, 6, 8, 9, 1, 3, 5, 7};

    /**
     * Third array of constants for check
     */
    private final byte[] F3 = {0, 5, 9, 4, 8, 3, 7, 2, 6, 1};

    /**
     * KV code array
     */
    private final byte[] KV = {0, 9, 7, 5, 3, 1, 8, 6, 4, 2};

    /**
     * Scanned positions. Values 0..9
     */
    private final byte[] positions;

    /**
     * Flag if positions are loaded from barcode valid
     */
    private boolean positionsParsed;

    /**
     * Flag if barcode works as a weight barcode
     */
    private boolean weightBar;

    /**
     * Flag if barcode works as a price barcode
     */
    private boolean priceBar;

    /**
     * Decomposed plu or the ean part.
     */
    private String plu;

    /**
     * Weight, decomposed or full number
     */
    private BigDecimal weight;

    /**
     * Price, decomposed or full number
     */
    private BigDecimal price;

    /**
     * Flag if barcode is serving as an ean code for price without the middle code check
     */
    private boolean unsafePriceBar;

    //endregion

    //region Ctor

    /**
     * Private ctor
     *
     * @param stringValue String value
     */
    private BarcodeEan13(String stringValue) {
        // Only this trimmed copy is parsed, and plu below defaults to it as well. A
        // null argument throws NullPointerException here.
        this.stringValue = stringValue.trim();
        this.positions = new byte[BARCODE_SIZE];
        this.positionsParsed = false;
        this.weightBar = false;
        this.priceBar = false;

        // Defaults
        this.plu = this.stringValue;
        // Defaults for codes that carry no weight or price: quantity 1 and price 0.
        this.weight = BigDecimal.ONE;
        this.price = BigDecimal.ZERO;
    }

    //endregion

    //region Properties

    public BigDecimal getWeight() {
        return weight;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getPluOrEanPart() {
        return this.plu;
    }

    public boolean isWeightEan() {
        return this.weightBar;
    }

    public boolean isPriceEan() {
        return this.priceBar || this.unsafePriceBar;
    }

    //endregion

    //region Private methods

    /**
     * Tries to parse barcode into positions
     *
     * @return Parse result, true or false
     */
    private boolean tryParsePositions() {
        // Exactly 13 characters after trimming are required. Anything else is rejected before
        // positions is written.
        if (this.stringValue.length() != BARCODE_SIZE) {
            this.positionsParsed = false;
            return false;
        }

        for (int i = 0; i < BARCODE_SIZE; i++) {
            try {
                // Byte.decode on a single character succeeds only for a digit, so any other
                // character fails the whole parse.
                this.positions[i] = Byte.decode(this.stringValue.substring(i, i + 1));
            } catch (Exception ex) {
                this.positionsParsed = false;
                return false;
            }
        }

        this.positionsParsed = true;
        return true;
    }

    /**
     * Gets single position, counted from the end of the barcode (1 = last digit)
     *
     * @param pos Position
     * @return Value
     */
    private byte getPosition(int pos) {
        // Position 1 maps to index 12 and position 13 to index 0. A position outside 1..13 throws.
        return this.positions[BARCODE_SIZE - pos];
    }

    /**
     * Checks if control code is ok
     *
     * @return Control code result
     */
    private boolean checkControlCode() {
        // Example: for 4006381333931, the even positions 3+3+3+8+6+0=23, times 3 gives 69. The odd
        // positions 9+3+1+3+0+4 give 20. The sum is 89, 10-9=1, which matches the last digit.
        if (!this.positionsParsed)
            return false;

        // Check control
        int suma = (getPosition(2) + getPosition(4) + getPosition(6) + getPosition(8) + getPosition(10) + getPosition(12)) * 3 +
                (getPosition(3) + getPosition(5) + getPosition(7) + getPosition(9) + getPosition(11) + getPosition(13));
        // A sum ending in 0 gives 10 here, which is folded to 0.
        int code = 10 - suma % 10;
        code = code == 10 ? 0 : code;

        byte controlCode = getPosition(1);

        return code == controlCode;
    }

    /**
     * Checks 2 to 6 positions
     *
     * @return Result
     */
    private boolean checkWeightOrPriceMiddleCode() {
        // Digits 2..6 from the end go through the tables and are checked against digit 7. The
        // largest total is 45, so it fits in a byte, and the index ends up in 0..9.
        byte sum = (byte) (F1[getPosition(6)] + F2[getPosition(5)] + F3[getPosition(4)] + F1[getPosition(3)] + F2[getPosition(2)]);
        byte index = (byte) (10 - sum % 10);
        index = index == 10 ? 0 : index;

        byte matchSeventhElement = KV[index];

        byte seventhElement = getPosition(7);

        return seventhElement == matchSeventhElement;
    }

    /**
     * Checks barcode if is weight or price barcode
     *
     * @param enableUnsafeWeightOrPriceCode Flag if unsafe parsing of weight or price code is enabled
     */
    private void checkIfWeightOrPriceBarcode(Boolean enableUnsafeWeightOrPriceCode) {
        // Prefix 2 followed by 3, 6, 7, 8 or 9 means a weight code. The unsafe flag skips the
        // middle-digit check. The Boolean is unboxed only when the prefix matches, and a null flag
        // then throws.
        this.weightBar = getPosition(13) == 2 &&
                ((getPosition(12) == 3 ||
                        getPosition(12) == 6 ||
                        getPosition(12) == 7 ||
                        getPosition(12) == 8 ||
                        getPosition(12) == 9) &&
                        (enableUnsafeWeightOrPriceCode || checkWeightOrPriceMiddleCode()));

        // Weight takes precedence; prefix 21 or 24 means a price code.
        this.priceBar = !weightBar && getPosition(13) == 2 &&
                ((getPosition(12) == 1 ||
                        getPosition(12) == 4) &&
                        (enableUnsafeWeightOrPriceCode || checkWeightOrPriceMiddleCode()));

        // If type not recognized and prefix is 25,
        // then assume the ean is still an ean for price
        this.unsafePriceBar = !weightBar && !priceBar && getPosition(13) == 2 && getPosition(12) == 5;

        // The PLU is digits 11..8; parseInt drops leading zeros, so "0042" becomes "42". The
        // weight has three decimals: digits 0,1,2,5,0 give "01.250", which is 1.250.
        if (weightBar) {
            // Decompose the number to part and weight
            this.plu = "" + Integer.parseInt("" + getPosition(11) + getPosition(10) + getPosition(9) + getPosition(8));
            String weightString = "" + getPosition(6) + getPosition(5) + "." + getPosition(4) + getPosition(3) + getPosition(2);
            this.weight = new BigDecimal(weightString);
        }

        // The price has two decimals: digits 0,1,2,5,0 give "012.50", which is 12.50.
        if (priceBar) {
            // Decompose the number to part and price
            this.plu = "" + Integer.parseInt("" + getPosition(11) + getPosition(10) + getPosition(9) + getPosition(8));
            String priceString = "" + getPosition(6) + getPosition(5) + getPosition(4) + "." + getPosition(3) + getPosition(2);
            this.price = new BigDecimal(priceString);
        }

        // With no middle check digit, digit 7 joins the PLU, making it five digits.
        if (unsafePriceBar) {
            // Decompose the number to part and price
            this.plu = "" + Integer.parseInt("" + getPosition(11) + getPosition(10) + getPosition(9) + getPosition(8) + getPosition(7));
            String priceString = "" + getPosition(6) + getPosition(5) + getPosition(4) + "." + getPosition(3) + getPosition(2);
            this.price = new BigDecimal(priceString);
        }
    }

    //endregion

    //region Public methods

    public static BarcodeEan13 create(String stringValue) {
        // The middle digit is always checked for weight and price codes.
        return create(stringValue, false);
    }

    /**
     * Creates barcode object if barcode is valid
     *
     * @param stringValue                   String representation
     * @param enableUnsafeWeightOrPriceCode Unsafe parse
     * @return Barcode or null if invalid
     */
    public static BarcodeEan13 create(String stringValue, Boolean enableUnsafeWeightOrPriceCode) {
        BarcodeEan13 result = new BarcodeEan13(stringValue);

        // Returns null for a wrong length, a non-digit or a failed check digit. Type detection
        // runs only on a valid code.
        if (result.tryParsePositions()) {
            if (result.checkControlCode()) {
                result.checkIfWeightOrPriceBarcode(enableUnsafeWeightOrPriceCode);
                return result;
            }
            // Fail
            return null;
        }
        return null;
    }

    //endregion

}

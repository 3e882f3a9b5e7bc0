/*
 * Gives every command of the native protocol a type whose `command` holds the text of that
 * command. Plain commands are singletons with a fixed string. Each sealed group (FsLoc, FsGps,
 * FItem, FPay, FtSignal, FIDis) builds its string by adding a suffix to a shared prefix, with no
 * separator between them. Constants and enums nested in a command list the values that go with it,
 * such as item types, payment indices, document types and scanner types.
 */
package sk.aldatra.kit.provider.nativeprotocol.common.data.model

sealed class NativeProtocolCommand(val command: String) {

    object FzRep : NativeProtocolCommand("FZREP")

    object FdCopy : NativeProtocolCommand("FDCOPY")

    object FsImpSwId : NativeProtocolCommand("FSIMPSWID")

    object FsPairPid : NativeProtocolCommand("FSPAIRPID")

    object FtUid : NativeProtocolCommand("FTUID")

    /**
     * Derives from FtScan rather than directly from the base class, so an `is FtScan` check
     * matches it, while its command string stays exactly "FTERRUID".
     */
    object FtErrUid : FtScan("FTERRUID")

    object FtPrinterType : NativeProtocolCommand("FTPRINTERTYPE")

    object FtPrintLocalImage : NativeProtocolCommand("FTPRINTLOCALIMAGE")

    object FtEkasaState : NativeProtocolCommand("FTEKASASTATE")

    object FxEkasaUnblock : NativeProtocolCommand("FXEKASAUNBLOCK")

    /**
     * As a data object it gets a readable toString ("FtEkasaDocNr") and generated equals and
     * hashCode, which the plain objects around it lack.
     */
    data object FtEkasaDocNr: NativeProtocolCommand("FTEKASADOCNR")

    data object FtEkasaDocDt: NativeProtocolCommand("FTEKASADOCDT")

    object FrInfo : NativeProtocolCommand("FRINFO")

    object FrStat : NativeProtocolCommand("FRSTAT")

    object FrDrawer : NativeProtocolCommand("FRDRAWER")

    object FrVatInfo : NativeProtocolCommand("FRVATINFO")

    object FrPrinterTypes : NativeProtocolCommand("FRPRINTERTYPES")

    object FtReason : NativeProtocolCommand("FTREASON")

    object FtRefNr : NativeProtocolCommand("FTREFNR")

    /**
     * Joins the location number and the value straight onto "FSLOC" with no delimiter, so both
     * must already be in their final text form.
     */
    sealed class FsLoc(locationNumber: String, value: String) :
        NativeProtocolCommand("FSLOC$locationNumber$value") {
        /**
         * Built as "FSLOC" + "6346" + "1", which gives "FSLOC63461".
         */
        object EnableAutomaticClosure : FsLoc(LocationNumbers.AUTOMATIC_CLOSURE.toString(), "1")

        object LocationNumbers {
            const val AUTOMATIC_CLOSURE: Int = 6346
        }
    }

    /**
     * The first character of the parameter picks the GPS sub-command: 1 for coordinates, 2 for an
     * address, 3 for a car plate and 4 for print. Later fields follow, each after a backslash.
     */
    sealed class FsGps(param: String) : NativeProtocolCommand("FSGPS$param") {

        object Print : FsGps("4")

        class CarPlate(carPlateNumber: String) : FsGps("3$DELIMITER$carPlateNumber")

        /**
         * Fields go into the string in a different order from the constructor: street, house
         * number, zip, city, then building number. An empty building number is sent as one space,
         * so the last field is never empty. For example, Address("Main", "5", "", "Town", "01001")
         * gives "FSGPS2\Main\5\01001\Town\ ".
         */
        class Address(
            street: String,
            houseNumber: String,
            buildingNumber: String,
            city: String,
            zipNumber: String
        ) : FsGps(
            "2$DELIMITER${street}${DELIMITER}${houseNumber}${DELIMITER}${zipNumber}${DELIMITER}${city}" +
                    "${DELIMITER}${buildingNumber.ifEmpty { " " }}"
        )

        /**
         * Gps("48.1", "17.1") gives "FSGPS1\48.1\17.1".
         */
        class Gps(latitude: String, longitude: String) : FsGps("1$DELIMITER$latitude$DELIMITER$longitude")

        private companion object {
            /**
             * The Kotlin literal escapes the character, so this is a single backslash.
             */
            const val DELIMITER: String = "\\"
        }
    }

    /**
     * Each object adds one letter that names an item field to "FITEM". For example, Quantity gives
     * "FITEMQ".
     */
    sealed class FItem(param: String) : NativeProtocolCommand("FITEM$param") {

        object Plu : FItem("I")

        object SerialNumber : FItem("S")

        object Text : FItem("T")

        object Quantity : FItem("Q")

        object Amount : FItem("A")

        object VatIndex : FItem("V")

        /**
         * The constants are the allowed item-type values. Some take two letters ("OZ", "VO",
         * "VP").
         */
        object Type : FItem("H") {
            const val SALE: String = "K"
            const val PROVIDED_DISCOUNT: String = "Z"
            const val CORRECTION: String = "O"
            const val RETURN: String = "V"
            const val RECEIVED_DEPOSIT: String = "OZ"
            const val RETURNABLE_PACKAGE: String = "VO"
            const val VOUCHER_EXCHANGE: String = "VP"
        }

        object Netto : FItem("N")

        object Reference : FItem("O")

        object Unit : FItem("U")
    }

    object FTotal : NativeProtocolCommand("FTOTA")

    object FJsonDisp : NativeProtocolCommand("FJSONDISP")

    object FText : NativeProtocolCommand("FTEXT")

    sealed class FPay(param: String) : NativeProtocolCommand("FPAY$param") {

        /**
         * The indices are Short values. They are not continuous: 1 to 10, then 14, 99 and 100.
         */
        object Index : FPay("I") {
            const val CASH: Short = 1
            const val CARD: Short = 2
            const val CHEQUE: Short = 3
            const val CUSTOM_PAYMENT_INDEX_4: Short = 4
            const val CUSTOM_PAYMENT_INDEX_5: Short = 5
            const val CUSTOM_PAYMENT_INDEX_6: Short = 6
            const val CUSTOM_PAYMENT_INDEX_7: Short = 7
            const val CUSTOM_PAYMENT_INDEX_8: Short = 8
            const val CUSTOM_PAYMENT_INDEX_9: Short = 9
            const val CUSTOM_PAYMENT_INDEX_10: Short = 10
            const val MEAL_TICKET: Short = 14
            const val HOTEL_BILL: Short = 100
            const val CARD_OFFLINE: Short = 99
        }

        object Amount : FPay("A")

        object MoneyBack : FPay("B")

        object Rounding : FPay("D")

        object VariableSymbol : FPay("C")

        object Text : FPay("R")

        object End : FPay("E")
    }

    /**
     * The parameter is a digit from 0 to 3, which does not match the code in each object's name.
     * For example, Code0x04 sends "FTSIGNAL3".
     */
    sealed class FtSignal(param: String) : NativeProtocolCommand("FTSIGNAL$param") {

        object Code0x07 : FtSignal("0")

        object Code0x01 : FtSignal("1")

        object Code0x02 : FtSignal("2")

        object Code0x04 : FtSignal("3")
    }

    sealed class FIDis(param: String) : NativeProtocolCommand("FIDIS$param") {

        object Text : FIDis("T")

        object VatIndex : FIDis("V")

        object Amount : FIDis("A")
    }

    object FtOpen : NativeProtocolCommand("FTOPEN") {
        /**
         * Document types carry Short codes with gaps (0, 2, 10, 11, 20, 21, 30).
         */
        enum class Type(val value: Short) {
            FISCAL_SALE(0),
            FISCAL_RETURN(2),
            FISCAL_INVOICE(10),
            FISCAL_INVOICE_CANCELLATION(11),
            NON_FISCAL_CASH_IN(20),
            NON_FISCAL_CASH_OUT(21),
            NON_FISCAL_DOCUMENT(30),
        }
    }

    /**
     * Abstract and not sealed, so it can be subclassed elsewhere. FtScanOpen, FtScanRead and
     * FtErrUid extend it, but FtScanResult and FtScanClose do not.
     */
    abstract class FtScan(command: String) : NativeProtocolCommand(command) {
        enum class ScannerType(val value: Short) {
            BACK_CAMERA(0),
            FRONT_CAMERA(1)
        }
    }

    object FtScanOpen : FtScan("FTSCANOPEN")

    object FtScanRead : FtScan("FTSCANREAD")

    object FtScanResult : NativeProtocolCommand("FTSCANRESULT")

    object FtScanClose : NativeProtocolCommand("FTSCANCLOSE")

    object FtCardStart : NativeProtocolCommand("FTCARDSTART")

    object FtCardCancelLast : NativeProtocolCommand("FTCARDCANCELLAST")

    object FtClose : NativeProtocolCommand("FTCLOSE")

    object FtCardInfo : NativeProtocolCommand("FTCARDINFO")

    object FtDocInfo : NativeProtocolCommand("FTDOCINFO")

}

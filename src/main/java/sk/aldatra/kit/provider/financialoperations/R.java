package sk.aldatra.kit.provider.financialoperations;

public final class R {

    private R() {
        //Prevent instantiation.
    }

    public static final class string {

        public static int payment_of_invoice_no_x = 2131887413;

        private string() {
        }
    }
}

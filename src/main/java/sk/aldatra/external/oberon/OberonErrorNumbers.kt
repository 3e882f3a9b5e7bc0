package sk.aldatra.external.oberon

/**
 * Result codes in the Oberon response. The numbering has gaps, so do not treat codes as a
 * contiguous range.
 */
object OberonErrorNumbers {

    /// <summary>
    /// Vykonávanie v poriadku
    /// </summary>
    const val OBERON_RESULT_OK = 0

    /// <summary>
    /// Autentifikácia zlyhala
    /// </summary>
    const val OBERON_RESULT_AUTHENTIFICATION_FAILED = 1
    const val OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND = 2
    const val OBERON_RESULT_IS_BUSY = 3

    /// <summary>
    /// Databáza nie je dostupná
    /// </summary>
    const val OBERON_RESULT_DATABASE_UNAVAILABLE = 4
    const val OBERON_RESULT_NO_DATABASE_CONNECTION = 5
    const val OBERON_RESULT_DATABASE_LOGIN_ERROR = 6
    const val OBERON_RESULT_NO_PERMISSION = 7

    /// <summary>
    /// Chyba nastavenia
    /// </summary>
    const val OBERON_RESULT_SETTINGS_ERROR = 8
    const val OBERON_RESULT_NOT_ENABLED = 9

    /// <summary>
    /// Nenájdené
    /// </summary>
    const val OBERON_RESULT_NOT_FOUND = 10

    /// <summary>
    /// Chyba pri načítaní dát
    /// </summary>
    const val OBERON_RESULT_LOAD_DATA_ERROR = 11

    /// <summary>
    /// Chyba pri zápise dát
    /// </summary>
    const val OBERON_RESULT_WRITE_DATA_ERROR = 21

    /// <summary>
    /// Objekt už existuje
    /// </summary>
    const val OBERON_RESULT_WRITE_DATA_IS_EXISTS = 23

    /// <summary>
    /// Objekt s externým identifikátorom už existuje
    /// </summary>
    const val OBERON_RESULT_WRITE_DATA_EXTERNAL_GUID_IS_EXISTS = 25

    /// <summary>
    /// Chyba pri odstraňovaní dát
    /// </summary>
    const val OBERON_RESULT_DELETE_DATA_ERROR = 31

    /// <summary>
    /// Prázdna vstupná hodnota
    /// </summary>
    const val OBERON_RESULT_EMPTY_INPUT_VALUE = 41

    /// <summary>
    /// Nesprávna sadzba DPH
    /// </summary>
    const val OBERON_RESULT_WRONG_VAT_RATE = 91

    /**
     * This is the only negative code, so it cannot clash with the non-negative codes above.
     */
    const val OBERON_RESULT_NETWORK_PROBLEM = -1

    /**
     * A catch-all code, set apart from the specific codes.
     */
    const val OBERON_RESULT_OTHER_ERROR = 99
}

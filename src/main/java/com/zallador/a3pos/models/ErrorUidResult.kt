/*
 * Turns the result of a native fiscal operation into an error record. `from` unwraps a
 * `BNPOperationResult`, reads its `GeneralNativeAsyncResult` byte payload as newline-separated
 * text, and takes the first line as the error document UID and the second as a numeric blocking
 * reason. It then attaches a fixed Slovak-language message picked by
 * `createBlockingReasonTextFromId`. If the operation failed, or the payload or either of the first
 * two lines is missing, `from` returns null instead of a partial record.
 */
package com.zallador.a3pos.models

import com.zallador.a3pos.communication.fiscal.BNPOperationResult
import com.zallador.a3pos.communication.nativeprotocol.model.GeneralNativeAsyncResult

import kotlin.jvm.JvmStatic

/**
 * Holds one parsed error. `from` always supplies a non-empty UID, so the empty-string default only
 * applies when the class is built directly. `blockingReasonText` is always derived from
 * `blockingReasonId` when built by `from`.
 */
data class ErrorUidResult(
    val errorDocumentUid: String? = "",
    val blockingReasonId: Int,
    val blockingReasonText: String
) {
    companion object {
        @JvmStatic
        fun from(bnpOperationResult: BNPOperationResult<*>?): ErrorUidResult? {
            // A null argument also returns here, because the safe call makes `Result` read as
            // null. A recorded exception wins even when a result is present.
            if (bnpOperationResult?.Exception != null || bnpOperationResult?.Result == null) return null
            // A result of any other type is treated as having no error data.
            val result = bnpOperationResult.Result as? GeneralNativeAsyncResult ?: return null
            val rawData = result.data ?: return null
            // Kotlin's `String(ByteArray)` decodes as UTF-8. A blank payload returns null before
            // splitting. The split is on `"\n"` only, so any other line-ending characters stay in
            // the lines.
            val lines = String(rawData)
                .takeIf { it.isNotBlank() }
                ?.split("\n")
                ?: return null

            if (lines.isEmpty()) return null

            // Lines after the second are ignored. For example, the payload `"ABC1\n-101\nextra"`
            // gives UID `"ABC1"` and reason string `"-101"`.
            val errorDocumentUid = lines.getOrNull(0)
            val blockingReasonId = lines.getOrNull(1)

            // A one-line payload such as `"ABC1"` returns null here, because there is no reason
            // line.
            if (errorDocumentUid.isNullOrEmpty() || blockingReasonId.isNullOrEmpty()) return null

            // A reason line that is not an integer, such as `"x"`, is kept as id -1. Its text then
            // comes from the `else` branch, so the record is still produced.
            return ErrorUidResult(
                errorDocumentUid = errorDocumentUid,
                blockingReasonId = blockingReasonId.toIntOrNull() ?: -1,
                blockingReasonText = createBlockingReasonTextFromId(blockingReasonId.toIntOrNull() ?: -1)
            )
        }

        /**
         * Maps each listed negative code to a fixed message. Any other value, including the -1
         * used for unparsable input, falls through to the generic `else` message.
         */
        private fun createBlockingReasonTextFromId(id: Int) = when(id) {
            -100 -> "Nesprávna hodnota PKP."
            -101 -> "DIČ v dátovej správe sa nezhoduje s DIČ z certifikátu."
            -102 -> "Kód ORP v dátovej správe sa nezhoduje s kódom ORP z certifikátu."
            -103 -> "Dátum a čas vyhotovenia dokladu je neskorší ako dátum a čas spracovania."
            -104 -> "Dátum a čas vytvorenia dokladu je neskorší ako dátum a čas spracovania."
            -105 -> "Dátum a čas vytvorenia dokladu je skorší ako dátum a čas spracovania."
            -106 -> "Dátum a čas vyhotovenia dokladu je skorší ako dátum a čas spustenia systému."
            -107 -> "Dátum a čas vytvorenia dokladu je skorší ako dátum a čas spustenia systému."
            -108 -> "Dátum a čas vytvorenia údajov o polohe je neskorší ako dátum a čas spracovania."
            -109 -> "Dátum a čas vytvorenia údajov o polohe je skorší ako dátum a čas spracovania."
            -110 -> "Dátum a čas vytvorenia údajov o polohe je skorší ako dátum a čas spustenia systému."
            -111 -> "Nesprávna hodnota OKP."
            -112 -> "Číslo faktúry musí byť vyplnené pre typ dokladu: Úhrada faktúry."
            -113 -> "Rozpis DPH nesmie byt vyplnené pre typ dokladu: Úhrada faktúry, Vklad, Výber."
            -114 -> "Typ dokladu: Úhrada faktúry, Vklad, Výber nesmie obsahovať položky."
            -115 -> "Číslo faktúry nesmie byť vyplnené pre typ dokladu: Pokladničný doklad, Neplatný doklad, Vklad, Výber."
            -116 -> "Typ dokladu: Pokladničný doklad, Neplatný doklad musí obsahovať položky."
            -117 -> "Pre typ položky: Vrátená, Opravná musí byť vyplnené Referenčné číslo dokladu, ku ktorému sa vrátenie, oprava vzťahuje."
            -118 -> "Pre typ položky: Kladná, Vrátené obaly, Zľava, Odpočítaná záloha, Výmena poukazunesmie byť vyplnené Referenčné číslo dokladu."
            -119 -> "Rozpis DPH musí byť vyplnené pre typ dokladu: Pokladničný doklad, Neplatný doklad."
            -120 -> "Suma dane základnej sadzby a Základ základnej sadzby dane musia byť vyplnené obe, alebo ani jedno."
            -121 -> "Suma dane zníženej sadzby a Základ zníženej sadzby dane musia byť vyplnené obe, alebo ani jedno."
            -122 -> "ID kupujúceho a Typ ID kupujúceho musia byť vyplnené obe, alebo ani jedno."
            -123 -> "ID kupujúceho a Typ ID kupujúceho nesmú byť vyplnené pre typ dokladu: Neplatný doklad, Vklad, Výber."
            -124 -> "Číslo paragónu je povinné v prípade evidovania paragónu."
            -125 -> "Číslo paragónu môže byť vyplnené iba v prípade evidovania paragónu."
            -126 -> "Paragón nie je možné zaevidovať pre typ dokladu: Neplatný doklad, Vklad, Výber."
            -127 -> "Typ položky: Kladná nesmie mať zápornú cenu."
            -128 -> "Typ položky: Vrátené obaly, Vrátená, Zľava, Odpočítaná záloha, Výmena poukazu nesmie mať kladnú cenu."
            -129 -> "ID predávajúceho a Typ ID predávajúceho musia byť vyplnené obe, alebo ani jedno."
            -130 -> "Pre priradenie dane: 20, 10 nesmie byť vyplnená Slovná informácia."
            -131 -> "Pre typ položky: Kladná, Vrátené obaly, Vrátená, Zľava, Odpočítaná záloha nesmie byť vyplnené Číslo jednoúčelového poukazu."
            -132 -> "Nesprávna časová zóna."
            -2 -> "Zlé vstupné hodnoty."
            -8 -> "Táto verzia integračného rozhrania už nie je naďalej podporovaná."
            -10 -> "Chyba v podpise dátovej správy."
            -12 -> "Nesprávny formát certifikátu."
            -13 -> "Použitý certifikát nie je platný."
            -851 -> "Nelze zapisovat na CHDU."
            -852 -> "Chyba spracovania na strane FS (pravdepodobne sa jedná o chybu v texte artiklu)."
            else -> "Neznámy dôvod."
        }
    }
}

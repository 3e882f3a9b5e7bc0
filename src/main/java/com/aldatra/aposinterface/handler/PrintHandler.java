/*
 * Printing callback with success and error methods, plus an enum that maps integer error codes to
 * named constants.
 */
package com.aldatra.aposinterface.handler;

public interface PrintHandler {
  enum ERROR {
    ERROR_NOT_INIT(0xA001),
    ERROR_PARAM(0xA002),
    ERROR_BMBLACK(0xF8),
    ERROR_BUFOVERFLOW(0xF5),
    ERROR_BUSY(0xF7),
    ERROR_COMMERR(0xE5),
    ERROR_CUTPOSITIONERR(0xE2),
    ERROR_HARDERR(0xF2),
    ERROR_LIFTHEAD(0xE0),
    ERROR_LOWTEMP(0xE3),
    ERROR_LOWVOL(0xE1),
    ERROR_MOTORERR(0xFB),
    ERROR_NOBM(0xF6),
    ERROR_OVERHEAT(0xF3),
    ERROR_PAPERENDED(0xF0),
    ERROR_PAPERENDING(0xF4),
    ERROR_PAPERJAM(0xEE),
    ERROR_PENOFOUND(0xFC),
    ERROR_WORKON(0xE6),
    ;

    private int code;

    ERROR(int code) {
      this.code = code;
    }

    /**
     * This overload of the built-in valueOf(String) scans every constant and returns the one whose
     * code matches, so valueOf(0xF0) gives ERROR_PAPERENDED. An unknown code returns null, and
     * callers must check for it.
     */
    public static ERROR valueOf(int aCode) {
      ERROR[] values = ERROR.values();
      for (ERROR value : values) {
        if (value.code == aCode) {
          return value;
        }
      }

      return null;
    }
  }

  void onSuccess();

  void onError(String errorMsg);
}

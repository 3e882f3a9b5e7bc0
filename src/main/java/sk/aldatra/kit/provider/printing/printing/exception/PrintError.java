package sk.aldatra.kit.provider.printing.printing.exception;

/**
 * Printer-independent error categories. Each printer provider maps its own numeric codes onto
 * these, so one category can come from several codes.
 */
public enum PrintError {
    NOT_INITIALIZED, // Need call init()
    NOT_AVAILABLE, // Printer unavailable
    NOT_FINISHED, // The printing was not completed
    WRONG_PARAMETER, // Parameter error
    BLACK_SIGNAL, // Black mark detector detected black signal
    NO_BLACK_MARK, // Black mark non found
    BUFFER_OVERFLOW, // Operation place in buffer mode out of range
    BUSY, // Printer is busy
    COMMUNICATION_FAILED, // Pedestal is normal, but communication failed
    PAPER_CUT_FAILED, // Paper cut knife is not in original place
    HARDWARE_ERROR, // Hardware error
    HEAD_UPLIFT, // Printer head uplift
    LOW_TEMPERATURE, // Low temperature protection or AD error
    LOW_VOLTAGE, // Low voltage protection
    HIGH_TEMPERATURE, // Printer head is too hot
    OUT_OF_PAPER, // No paper
    PAPER_ENDING, // Paper will run out, still can print
    PAPER_JAM, // Paper jam
    ALIGN_POSITION_ERROR, // Automatic orientation doesn't find align position, paper back to original place
    FONT_ERROR,
    POWER_SOURCE_ERROR, // Printer power source is in open state
    /**
     * Used when a PrintingException is built from a message alone, and for codes that a provider
     * does not map.
     */
    UNKNOWN_ERROR
}

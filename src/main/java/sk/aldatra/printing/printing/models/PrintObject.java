/*
 * Base type for every item of a printout. Each subclass names its kind through getPrintObjectType
 * and can turn its TextFormat into the VectorFormat used for printing with
 * textFormatToVectorFormat.
 */
package sk.aldatra.printing.printing.models;

import android.text.Layout;

import usdk.printer.VectorFormat;

public abstract class PrintObject {

    public abstract PrintObjectType getPrintObjectType();

    private Layout.Alignment printAlignToAlignment(PrintAlignment printAlignment) {
        // LEFT and RIGHT map to ALIGN_NORMAL and ALIGN_OPPOSITE, which mean the start and end of
        // the text direction rather than fixed sides. The final return exists because Java needs
        // one after a switch with no default.
        switch (printAlignment) {
            case LEFT:
                return Layout.Alignment.ALIGN_NORMAL;
            case CENTER:
                return Layout.Alignment.ALIGN_CENTER;
            case RIGHT:
                return Layout.Alignment.ALIGN_OPPOSITE;
        }
        return Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * @param textFormat
     * @return VectorFormat s parametrami z textFormat
     */
    protected VectorFormat textFormatToVectorFormat(TextFormat textFormat) {
        VectorFormat vectorFormat = new VectorFormat();
        // A null format gives a VectorFormat with its own defaults untouched.
        if (textFormat == null) {
            return vectorFormat;
        }

        vectorFormat.setSize(textFormat.getSize());
        // Line space is copied only when set, since TextFormat leaves it null unless the builder
        // received a value.
        if (textFormat.getLineSpace() != null) {
            vectorFormat.setLineSpace(textFormat.getLineSpace());
        }
        // TODO: toto treba skontrolovat ci sa prevedu atributy spravne
        vectorFormat.setBold(textFormat.isBold());
        vectorFormat.setAlignment(printAlignToAlignment(textFormat.getPrintAlignment()));
        return vectorFormat;
    }

}

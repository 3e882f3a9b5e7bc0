/*
 * A plain mutable holder. No value is checked or clamped, so any int passes through a setter
 * unchanged, and a new instance starts from the field defaults below.
 */
package com.welsatix.printer;

/**
 * Format of one printed item: alignment (0 left, 1 centre, 2 right), font spec (0 and 1 the normal
 * sizes, anything else scaled up), the sizes and scales of a mixed-text segment with its text, and
 * the barcode width/height and QR error-correction level.
 */
public class Format {
    /**
     * Defaults to 0, which is left alignment.
     */
    private int align;
    /**
     * Defaults to 0, one of the normal font sizes.
     */
    private int fontSpec;
    /**
     * Defaults to 0 until setEcLevel is called.
     */
    private int ecLevel;
    /**
     * The barcode size defaults to width 2 and height 64 unless set.
     */
    private int codeWidth = 2;
    private int codeHeight = 64;
    /**
     * The mixed-text segment defaults to size 3 for asc and size 1 for hz, both at scale 1.
     */
    private int ascSize = 3;
    private int ascScale = 1;
    private int hzSize = 1;
    private int hzScale = 1;
    /**
     * Stays null until setTextBlock is called.
     */
    private String textBlock;

    public Format() {
    }

    /**
     * Takes fontSpec first and align second, so the arguments are easy to swap. For example, new
     * Format(2, 1) gives a centred, scaled-up font and leaves codeWidth at 2 and codeHeight at 64.
     */
    public Format(int fontSpec, int align) {
        this.fontSpec = fontSpec;
        this.align = align;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getFontSpec() {
        return fontSpec;
    }

    public void setFontSpec(int fontSpec) {
        this.fontSpec = fontSpec;
    }

    public int getEcLevel() {
        return ecLevel;
    }

    public void setEcLevel(int ecLevel) {
        this.ecLevel = ecLevel;
    }

    public int getCodeWidth() {
        return codeWidth;
    }

    public void setCodeWidth(int codeWidth) {
        this.codeWidth = codeWidth;
    }

    public int getCodeHeight() {
        return codeHeight;
    }

    public void setCodeHeight(int codeHeight) {
        this.codeHeight = codeHeight;
    }

    public int getAscSize() {
        return ascSize;
    }

    public void setAscSize(int ascSize) {
        this.ascSize = ascSize;
    }

    public int getAscScale() {
        return ascScale;
    }

    public void setAscScale(int ascScale) {
        this.ascScale = ascScale;
    }

    public int getHzSize() {
        return hzSize;
    }

    public void setHzSize(int hzSize) {
        this.hzSize = hzSize;
    }

    public int getHzScale() {
        return hzScale;
    }

    public void setHzScale(int hzScale) {
        this.hzScale = hzScale;
    }

    public String getTextBlock() {
        return textBlock;
    }

    public void setTextBlock(String textBlock) {
        this.textBlock = textBlock;
    }
}

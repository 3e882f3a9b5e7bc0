/*
 * Builds item and receipt processors that all share one IScaleSettings, so every processor made
 * here rounds with the same three scales. The rounding scale is passed as the unit price decimals
 * and the sub-result scale as the sub-results decimals.
 */
package sk.aldatra.businesslogic;

public final class BusinessProcessorFactory {

    private final IScaleSettings iScaleSettings;

    public BusinessProcessorFactory(final IScaleSettings iScaleSettings) {

        this.iScaleSettings = iScaleSettings;
    }

    public IItemProcessor getItemProcessor(final ISimpleItem item, final ISimpleReceipt receipt) {

        return CommonItemProcessor.create(
                item,
                receipt,
                iScaleSettings.getRoundingScale(),
                iScaleSettings.getSubResultScale(),
                iScaleSettings.getCashDecimals()
        );
    }

    public IReceiptProcessor getReceiptProcessor(final ISimpleReceipt receipt) {

        return CommonReceiptProcessor.create(
                receipt,
                iScaleSettings.getRoundingScale(),
                iScaleSettings.getSubResultScale(),
                iScaleSettings.getCashDecimals()
        );
    }
}

/*
 * Device information returned through A3FiServerResponse.ekasaInfoExtension: a free WORM block
 * count, a portable flag, a VAT id and an identityMissing flag. The int and boolean fields default
 * to 0 and false, so an instance that was never filled reads as no free blocks, not portable and
 * identity present.
 */
package sk.aldatra.a3fiserver.models;

public class EkasaInfoExtension {

    private int freeWormBlocks;
    private boolean portable;
    private String vatId;
    private boolean identityMissing;

    public int getFreeWormBlocks() {
        return freeWormBlocks;
    }

    public void setFreeWormBlocks(final int freeWormBlocks) {
        this.freeWormBlocks = freeWormBlocks;
    }

    public boolean isPortable() {
        return portable;
    }

    public void setPortable(final boolean portable) {
        this.portable = portable;
    }

    public String getVatId() {
        return vatId;
    }

    public void setVatId(final String vatId) {
        this.vatId = vatId;
    }

    public boolean isIdentityMissing() {
        return identityMissing;
    }

    public void setIdentityMissing(final boolean identityMissing) {
        this.identityMissing = identityMissing;
    }

}

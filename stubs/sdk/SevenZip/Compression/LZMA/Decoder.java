// Stand-in for the LZMA SDK decoder SevenZip.Compression.LZMA.Decoder (the served org.b1.pack:lzma-sdk-4j
// keeps SetLcLpPb/SetDictionarySize package-private, so it does not fit the callers). Decoding hands on to
// the served org.tukaani:xz LZMAInputStream with the properties set here (raw LZMA, no header).
package SevenZip.Compression.LZMA;

import org.tukaani.xz.LZMAInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Decoder {

    private int lc = 3;
    private int lp = 0;
    private int pb = 2;
    private int dictionarySize = 1 << 23;

    public boolean SetLcLpPb(int lc, int lp, int pb) {
        if (lc > 8 || lp > 4 || pb > 4) {
            return false;
        }
        this.lc = lc;
        this.lp = lp;
        this.pb = pb;
        return true;
    }

    public boolean SetDictionarySize(int dictionarySize) {
        if (dictionarySize < 0) {
            return false;
        }
        this.dictionarySize = dictionarySize;
        return true;
    }

    /**
     * Decodes raw LZMA data from inStream into outStream; outSize bytes, or up to the end marker when
     * outSize is -1. Returns whether all expected data came out.
     */
    public boolean Code(InputStream inStream, OutputStream outStream, long outSize) throws IOException {
        LZMAInputStream lzma = new LZMAInputStream(inStream, outSize, lc, lp, pb, Math.max(dictionarySize, 4096), null);
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((outSize < 0 || total < outSize)
                && (read = lzma.read(buffer, 0, outSize < 0 ? buffer.length : (int) Math.min(buffer.length, outSize - total))) != -1) {
            outStream.write(buffer, 0, read);
            total += read;
        }
        return outSize < 0 || total == outSize;
    }
}

/*
 * Wraps compressed body bytes or streams in a decompressing stream chosen by the body encoding.
 */
package com.jalvibex.library.network.data;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class BodyEncodingUtils {
    private BodyEncodingUtils() { }

    /**
     * Any encoding other than Gzip, including none, gets an inflater. The gzip constructor reads
     * the header at once, so bytes that aren't gzip throw IOException here.
     */
    public static InputStream getDecodeStream(BodyEncoding bodyEncoding, byte[] data) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        return bodyEncoding == BodyEncoding.Gzip
                ? new GZIPInputStream(bais)
                : new InflaterInputStream(bais);
    }

    /**
     * Gzip and Deflate are wrapped; no encoding, or any other value, returns the stream unchanged.
     */
    public static InputStream wrapWithDecodeStream(InputStream innerStream, BodyEncoding bodyEncoding) throws IOException {
        if(!BodyEncoding.hasEncoding(bodyEncoding)) {
            return innerStream;
        }

        if(bodyEncoding == BodyEncoding.Gzip) {
            return new GZIPInputStream(innerStream);
        }

        if(bodyEncoding == BodyEncoding.Deflate) {
            return new InflaterInputStream(innerStream);
        }

        return innerStream;
    }
}

/*
 * Encodes one group of up to three bytes as four characters from CHARS for StreamEncoder.
 */
package com.belvenix.util.crypto.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64 编码：每 3 字节写 4 个字符，不足补 '='；每行 57 字节（76 字符）后换行。
 */
public class Base64Encoder extends StreamEncoder {

    static final char[] CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    protected int bytesPerAtom() {
        return 3;
    }

    @Override
    protected int bytesPerLine() {
        return 57;
    }

    @Override
    protected void encodeAtom(OutputStream e, byte[] data, int offset, int len) throws IOException {
        int b0 = data[offset] & 0xff;
        // Missing bytes count as zero so the shifts below stay valid; their output slots become
        // '='.
        int b1 = len > 1 ? data[offset + 1] & 0xff : 0;
        int b2 = len > 2 ? data[offset + 2] & 0xff : 0;
        e.write(CHARS[b0 >> 2]);
        e.write(CHARS[((b0 & 0x3) << 4) | (b1 >> 4)]);
        // Example: bytes 77 and 97 with len 2 give indexes 19, 22 and 4, which is "TWE", followed
        // by '='.
        e.write(len > 1 ? CHARS[((b1 & 0xf) << 2) | (b2 >> 6)] : '=');
        e.write(len > 2 ? CHARS[b2 & 0x3f] : '=');
    }
}

/*
 * Decodes Base64 one four-character group at a time for StreamDecoder, mapping each character to
 * its 6-bit value and packing the bits into bytes.
 */
package com.belvenix.util.crypto.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * BASE64 解码：每次读 4 个有效字符（跳过换行和空白），按 '=' 的个数写 1 到 3 字节。
 */
public class Base64Decoder extends StreamDecoder {

    @Override
    protected int bytesPerAtom() {
        return 4;
    }

    @Override
    protected int bytesPerLine() {
        return 72;
    }

    @Override
    protected void decodeAtom(PushbackInputStream pipein, OutputStream e, int l) throws IOException {
        int[] v = new int[4];
        int pad = 0;
        for (int i = 0; i < 4; i++) {
            int c;
            do {
                c = pipein.read();
            } while (c == '\n' || c == '\r' || c == ' ' || c == '\t');
            if (c == -1) {
                // Input that ends exactly between groups is a normal end, signalled by
                // EndOfDataException; input that ends mid-group is an error.
                if (i == 0) {
                    throw new EndOfDataException();
                }
                throw new DecodeException("BASE64: 字符不足 4 个");
            }
            if (c == '=') {
                pad++;
                continue;
            }
            int d = indexOf((char) c);
            // Once '=' has appeared, any later data character is rejected, so padding can only
            // come at the end.
            if (d < 0 || pad > 0) {
                throw new DecodeException("BASE64: 非法字符 " + (char) c);
            }
            v[i] = d;
        }
        // Example: "TWE=" gives values 19, 22 and 4 with pad 1, so two bytes are written: 19<<2 |
        // 22>>4 = 77, and (22&15)<<4 | 4>>2 = 97.
        e.write((v[0] << 2) | (v[1] >> 4));
        if (pad < 2) {
            e.write(((v[1] & 0xf) << 4) | (v[2] >> 2));
        }
        if (pad < 1) {
            e.write(((v[2] & 0x3) << 6) | v[3]);
        }
    }

    private static int indexOf(char c) {
        if (c >= 'A' && c <= 'Z') return c - 'A';
        if (c >= 'a' && c <= 'z') return c - 'a' + 26;
        if (c >= '0' && c <= '9') return c - '0' + 52;
        if (c == '+') return 62;
        if (c == '/') return 63;
        return -1;
    }
}

/*
 * An IOException without a message that StreamDecoder.decodeBuffer catches to end its decoding
 * loop.
 */
package com.belvenix.util.crypto.codec;

import java.io.IOException;

public
class EndOfDataException extends IOException {

    public EndOfDataException() {
    }

}

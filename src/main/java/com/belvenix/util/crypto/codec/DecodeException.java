/*
 * An IOException subtype that only carries a message, which it hands to IOException.
 */
package com.belvenix.util.crypto.codec;

import java.io.IOException;

public
class DecodeException extends IOException {

    public
    DecodeException(String message) {
        super(message);
    }

}

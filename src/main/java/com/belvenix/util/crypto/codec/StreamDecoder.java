/*
 * Template for line-and-atom text decoders. decodeBuffer wraps the input in a PushbackInputStream
 * and calls the buffer prefix hook. For each line it asks decodeLinePrefix for the length, decodes
 * that length in atoms of bytesPerAtom bytes, then calls the line suffix hook. The loop stops only
 * when a hook throws EndOfDataException, which the default decodeAtom does at once.
 */
package com.belvenix.util.crypto.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public
abstract class StreamDecoder  {

    protected abstract int     bytesPerAtom();

    protected abstract int     bytesPerLine();

    protected
    void decodeBufferPrefix(PushbackInputStream pipein,OutputStream e) throws IOException{}

    protected
    void decodeBufferSuffix(PushbackInputStream pipein,OutputStream e) throws IOException{}

    protected
    int decodeLinePrefix(PushbackInputStream pipein,OutputStream e) throws IOException{
        return bytesPerLine();
    }

    protected
    void decodeLineSuffix(PushbackInputStream pipein,OutputStream e) throws IOException{}

    protected
    void decodeAtom(PushbackInputStream pipein,OutputStream e, int l) throws IOException{
        throw new EndOfDataException();
    }

    /**
     * Fills up to bytesPerAtom bytes of buf, starting at offset. Returns -1 if the stream was
     * already at its end, otherwise the count read, for example 2 when only 2 of 4 bytes remain.
     */
    protected
    int readBytes(InputStream pipein, byte[] buf, int offset, int bytesPerAtom )throws IOException{

        int i, c;

        for (i = 0 ; i < bytesPerAtom; i++) {
            if ((c = pipein.read()) != -1)
                buf[i+offset] = (byte)c;
            else
                return (i == 0 ? -1 : i);
        }

        return i;
    }

    public
    void decodeBuffer(InputStream pipein, OutputStream e) throws IOException{

        int        writebytes = 0 ;
        PushbackInputStream inputStream = new PushbackInputStream(pipein);
        decodeBufferPrefix(inputStream, e);

        try {
            while (true) {

                int linesize = decodeLinePrefix(inputStream, e);
                int i = 0;

                // Example with 4-byte atoms and a 10-byte line: full atoms are decoded at 0 and 4,
                // then 8 + 4 > 10, so the 2-byte tail goes to the else branch. With an 8-byte
                // line, the atom at 4 is decoded by the equality branch instead.
                while ((i + bytesPerAtom()) < linesize) {
                    decodeAtom(inputStream, e, bytesPerAtom());
                    i += bytesPerAtom();
                    writebytes += bytesPerAtom();
                }

                if ((i + bytesPerAtom()) == linesize) {
                    decodeAtom(inputStream, e, bytesPerAtom());
                    writebytes += bytesPerAtom();
                }
                else {
                    decodeAtom(inputStream, e, linesize-i);
                    writebytes += linesize-i;
                }

                decodeLineSuffix(inputStream, e);

            }
        }
        catch (EndOfDataException eof) {
            // end of input reached
        }

        // This runs only after EndOfDataException; any other IOException skips it and propagates.
        decodeBufferSuffix(inputStream, e);
    }

    public
    byte[] decodeString(String s) throws IOException{
        byte[] bs = new byte[s.length()];
        // This deprecated getBytes copies only the low byte of each char, so only characters below
        // 256 survive intact.
        s.getBytes(0,s.length(),bs,0);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bs);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        decodeBuffer(inputStream,outputStream);
        return outputStream.toByteArray();
    }



}

/*
 * Template for line-oriented text encoders. encode reads the input in chunks of bytesPerLine bytes
 * and encodes each chunk as atoms of bytesPerAtom bytes, with a shorter final atom. Each full
 * chunk ends with a line break. encodeBufferPrefix creates the printStream that encodeLineSuffix
 * writes to, so it must run first, and any override must still set it.
 */
package com.belvenix.util.crypto.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public
abstract class StreamEncoder {
    protected abstract int bytesPerAtom();

    protected abstract int     bytesPerLine();

    protected PrintStream printStream;

    protected
    void encodeBufferPrefix(OutputStream e)throws IOException{
        this.printStream = new PrintStream(e);
    }

    protected
    void encodeBufferSuffix(OutputStream e)throws IOException{}

    protected
    void encodeLinePrefix(OutputStream e, int len)
            throws IOException{}

    protected
    void encodeLineSuffix(OutputStream e)throws IOException{
        printStream.println();
    }

    /**
     * Reads one byte at a time, so a count below bs.length happens only at end of stream.
     */
    protected
    int readInputBuffer(InputStream e,byte[] bs)throws IOException{
        int i ;
        for (i=0;i<bs.length;i++){
            int read = e.read();
            if (read != -1){
                bs[i] = (byte)read;
            }else {
                break;
            }
        }

        return  i;
    }


    protected abstract
    void encodeAtom(OutputStream e, byte[] data, int offset, int len)
            throws IOException;


    public
    void encode(InputStream pipein, OutputStream e)throws IOException{

        byte buf[] = new byte[bytesPerLine()];
        int  bufferSize;

        encodeBufferPrefix(e);
        do  {
            int i;
            int length = readInputBuffer(pipein, buf);
            bufferSize = length;

            if (bufferSize == 0) {
                break;
            }

            encodeLinePrefix(e,length);
            for (i = 0; i < length; i += bytesPerAtom()) {

                if ((i + bytesPerAtom()) <= length)
                    encodeAtom(e, buf, i , bytesPerAtom());
                else
                    encodeAtom(e, buf, i, (length - i));
            }

            // A short chunk is the last one, so it gets no line break. Example with 3-byte atoms
            // and 57-byte lines: 120 bytes give two full lines with breaks, then a 6-byte tail of
            // two atoms. 114 bytes end in a break, and the next empty read stops the loop.
            if (bufferSize<bytesPerLine()) {
                break;
            }else {
                encodeLineSuffix(e);
            }
        } while (true);
        encodeBufferSuffix(e);
    }

    public String encodeToString(byte[] bytes){

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // A null array throws here, outside the try.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        try {
            encode(inputStream,outputStream);

            // Each output byte becomes one ISO-8859-1 character. Any failure inside the try is
            // rethrown as an Error.
            return outputStream.toString("8859_1");
        }catch (Exception e){
            throw new Error("CharacterEncoder.encode internal error");
        }


    }
}

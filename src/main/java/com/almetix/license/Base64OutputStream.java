package com.almetix.license;

import java.io.IOException;
import java.io.OutputStream;

class Base64OutputStream extends OutputStream {
    private OutputStream sink = null;

    private int pendingBits = 0;
    private int pendingCount = 0;
    private int lineCount = 0;
    private int lineLength = 0;

    public Base64OutputStream(OutputStream sink, int lineLength) {
        this.sink = sink;
        this.lineLength = lineLength;
    }

    protected void flushGroup()
            throws IOException {
        if (pendingCount > 0) {
            // Start a new line, if needed
            if ((lineLength > 0) && (lineCount == lineLength)) {
                sink.write("\r\n".getBytes());
                lineCount = 0;
            }

            // Convert the group of 3 bytes into 4 characters
            char char0 = Base64Constants.alphabet.charAt(pendingBits << 8 >>> 26);
            char char1 = Base64Constants.alphabet.charAt(pendingBits << 14 >>> 26);
            char char2 = pendingCount < 2 ? Base64Constants.padding
                    : Base64Constants.alphabet.charAt(pendingBits << 20 >>> 26);
            char char3 = pendingCount < 3 ? Base64Constants.padding
                    : Base64Constants.alphabet.charAt(pendingBits << 26 >>> 26);

            // Write out each of the 4 characters
            sink.write(char0);
            sink.write(char1);
            sink.write(char2);
            sink.write(char3);
            lineCount += 4;

            // Reset pending group
            pendingCount = 0;
            pendingBits = 0;
        }
    }

    @Override
    public void close()
            throws IOException {
        // Flush the last pending group
        flushGroup();

        // Close the OutputStream that we're using
        sink.close();
    }

    @Override
    public void write(int b)
            throws IOException {
        // Add the byte to the pending group
        pendingBits |= (b & 0xff) << ((2 - pendingCount) * 8);
        pendingCount++;

        // When we have 3 bytes, we convert to base64
        if (pendingCount == 3) {
            flushGroup();
        }
    }
}

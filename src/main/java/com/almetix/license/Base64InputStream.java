/*
 * Decodes a Base64 character stream lazily: read serves bytes from a small buffer and calls
 * fillBuffer to decode the next four-character group into one to three bytes. Line breaks are
 * skipped. Any other character outside the alphabet, a short final group, or padding followed by
 * data raises IOException. Once padding or the end of input is reached, endOfStream makes later
 * reads return -1.
 */
package com.almetix.license;

import java.io.IOException;
import java.io.InputStream;

class Base64InputStream extends InputStream {
    private InputStream source;

    /**
     * Null before the first read and after the final empty fill, and bufferIndex points at the
     * next byte to return.
     */
    private int[] buffer;
    private int bufferIndex = 0;
    private boolean endOfStream = false;

    public Base64InputStream(InputStream base64Stream) {
        source = base64Stream;
    }

    /**
     * Collects the next four significant characters, ignoring CR and LF. Zero characters means a
     * clean end; one to three is an error.
     */
    private void fillBuffer()
            throws IOException {
        int c;
        int bc = 0;

        // We need to read 4 bytes at a time
        char bytes[] = new char[4];

        // Read in the 4 bytes
        while ((c = source.read()) != -1) {
            if ((Base64Constants.alphabet.indexOf((char) c) != -1)
                    || ((char) c == Base64Constants.padding)) {
                bytes[bc++] = (char) c;
            } else {
                if (((char) c == '\r') || ((char) c == '\n')) {
                    continue;
                } else {
                    throw new IOException("Bad base64 stream");
                }
            }
            if (bc >= 4) {
                break;
            }
        }

        if (bc == 0) {
            buffer = new int[0];
            endOfStream = true;
            return;
        } else if (bc < 4) {
            throw new IOException("Bad base64 stream");
        }

        // Check there was no padding used early
        boolean foundPadding = false;
        // Rejects a pad followed by a data character, such as a pad in the third slot with a
        // letter in the fourth.
        for (c = 0; c < bytes.length; c++) {
            if (bytes[c] == Base64Constants.padding) {
                if (!foundPadding) {
                    foundPadding = true;
                }
            } else {
                if (foundPadding) {
                    throw new IOException("Bad base64 stream");
                }
            }
        }

        int output;
        // A padded group must be the last one, so one more read must hit end of input; this read
        // consumes a character.
        if (bytes[3] == Base64Constants.padding) {
            if (source.read() != -1) {
                throw new IOException("Bad base64 stream");
            }
            endOfStream = true;

            if (bytes[2] == Base64Constants.padding) {
                // 1 byte
                output = 1;
            } else {
                // 2 bytes
                output = 2;
            }
        } else {
            // 3 bytes
            output = 3;
        }

        // Get int representation
        int block = 0;
        // Packs the four 6-bit values into 24 bits with the first character highest; pad
        // characters add zero bits.
        for (int x = 0; x < 4; x++) {
            if (bytes[x] != Base64Constants.padding) {
                block |= Base64Constants.alphabet.indexOf((char) bytes[x]) << ((3 - x) * 6);
            }
        }

        buffer = new int[output];
        for (int x = 0; x < output; x++) {
            // Extracts bytes from the highest 8 bits down; with output 2 these are bits 23-16 and
            // 15-8.
            buffer[x] = (block >>> ((2 - x) * 8)) & 0xFF;
        }
    }

    @Override
    public void close()
            throws IOException {
        source.close();
    }

    @Override
    public int read()
            throws IOException {
        // A null buffer or a used-up buffer both lead to a refill, unless the end has already been
        // reached.
        if (buffer == null) {
            if (endOfStream) {
                return -1;
            }
        } else if (bufferIndex == buffer.length) {
            if (endOfStream) {
                return -1;
            }
        } else {
            return buffer[bufferIndex++];
        }
        fillBuffer();

        if (buffer.length == 0) {
            // Setting buffer to null sends the next call to the first branch, which returns -1
            // because endOfStream is set.
            buffer = null;
            return -1;
        }
        bufferIndex = 0;
        return buffer[bufferIndex++];
    }
}

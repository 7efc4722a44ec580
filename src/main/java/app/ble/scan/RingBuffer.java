/*
 * A fixed-size circular byte queue. write appends at writeIndex and read drains from readIndex.
 * Both wrap modulo the array length and return the number of bytes moved. Equal indexes mean
 * empty.
 */
package app.ble.scan;

public class RingBuffer {
    public byte[] data;
    public int size;
    public int writeIndex;
    public int readIndex;

    public RingBuffer(int bufferSize) {
        size = 0;
        writeIndex = 0;
        readIndex = 0;
        data = new byte[bufferSize];
    }

    public int write(byte[] buffer, int length) {
        int i;
        for (i = 0; i < length; i++) {
            // Full when the next slot would reach readIndex. The method then returns the bytes
            // copied so far; with 4 slots and an empty buffer, a 5-byte write stores 3 bytes.
            if ((writeIndex + 1) % data.length == readIndex) {
                return i;
            }
            data[writeIndex] = buffer[i];
            writeIndex = (writeIndex + 1) % data.length;
            size++;
        }
        return i;
    }

    public int read(byte[] buffer, int length) {
        int i;
        // An empty buffer returns 0 without touching the output array.
        if (writeIndex == readIndex) {
            return 0;
        }
        for (i = 0; i < length; i++) {
            buffer[i] = data[readIndex];
            readIndex = (readIndex + 1) % data.length;
            size--;
            // The byte that empties the buffer is copied and counted, so the return equals the
            // bytes taken.
            if (writeIndex == readIndex) {
                return i + 1;
            }
        }
        return i;
    }
}

/*
 * Holds an inclusive byte range; both ends are public and can be changed.
 */
package upload.core;

public class ByteRange 
{
    public long start,end;
    public ByteRange(long start ,long end)
    {
        this.start = start;
        this.end = end;
    }
}

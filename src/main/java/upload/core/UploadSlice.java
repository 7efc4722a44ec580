/*
 * Ties one byte range to the upload config and a mode number that the result parser reads.
 */
package upload.core;

import transfer.core.UploadConfig;

public class UploadSlice 
{
    public ByteRange range = null;
    public int mode = 0;
    public UploadConfig config = null;
    
    public UploadSlice(UploadConfig config,ByteRange range,int mode)
    {
        this.config = config;
        this.range = range;
        this.mode = mode;
    }
    
    /**
     * A missing range reads as 0 at both ends, so the derived length end - start + 1 is then 1.
     */
    public long getEnd()
    {
        return range==null?0:range.end;
    }
    
    public long getStart()
    {
        return range==null?0:range.start;
    }
}

/*
 * Uploads one slice of a file over an UploadTransport and turns the reply into an UploadResult.
 * upload(true) sends the slice as it stands. upload(false) first asks the server which bytes are
 * missing and checks the reported free disk. It then moves the slice onto the first missing range,
 * capped near config.maxSize, and sends that. Both paths go through uploadSlice, which opens a
 * SliceStream over the slice bytes and posts it; every failure surfaces as an exception from
 * upload.
 */
package upload.core;

import android.content.Context;

import transfer.core.UploadConfig;
import upload.helper.UploadHelper;
import upload.result.UploadResult;
import upload.transport.TransportResponse;
import upload.transport.UploadTransport;
import upload.util.SliceStream;
import app.util.text.TextHelper;

import java.util.Objects;

public class Uploader 
{
    public UploadConfig config = null;
    public UploadSlice slice =null;
    public Context context = null;
    /**
     * Volatile so that another thread reading the field sees the transport most recently created
     * by upload.
     */
    public volatile UploadTransport sliceUploader = null;
    /**
     * Used only for the server check in upload(false).
     */
    public volatile UploadTransport fallbackUploader = null; 
    public UploadListener listener = null;
    /**
     * Keeps the range start seen at construction, because slice.range is the caller's object and
     * upload(false) may rewrite it.
     */
    public long startOffset=-1;
    
    public Uploader(UploadConfig conf,Context context ,ByteRange range,UploadListener listener)
    {
        this.config =conf;
        this.context = context;
        this.listener = listener;
        // Mode 2 marks a data slice; the check request in upload uses mode 1.
        this.slice = new UploadSlice(conf, range, 2);
        this.startOffset = range.start;
    }
    
    /**
     * Streams bytes getStart() through getEnd() of config.path to the URL built from the slice and
     * wraps the reply. The stream is closed in finally whether or not the upload throws, and
     * exceptions reach the caller unchanged.
     */
    public static UploadResult uploadSlice(UploadSlice slicePara, UploadTransport transport, UploadListener listener,Context context) throws Exception {
        SliceStream stream = null;
        UploadResult result = null;
        try
        {
            Thread.sleep(200);

            stream = new SliceStream(slicePara.config.path,slicePara.getStart(),slicePara.getEnd(),listener,slicePara.config,context);

            TransportResponse res = transport.upload(UploadHelper.buildUploadUrl(slicePara),slicePara,UploadHelper.buildUploadHeaders(slicePara), stream);
            result= new UploadResult(res);
            
        }catch(Exception e)
        {
            throw e;
        }
        finally
        {
            if(stream!=null)
                stream.close();
        }  
         
        return result;
    }
    
    
    
     /**
      * The flag picks the path: true sends the slice range as given, false re-syncs it with the
      * server first. Each call creates fresh transports, replacing the ones held in the fields.
      */
     public void upload(boolean retry) throws Exception {
       UploadSlice slice = this.slice;
         
       UploadResult result;
       if (retry) {
            synchronized(this) {
                Objects.requireNonNull(this.config);
                this.sliceUploader = UploadHelper.createTransport(0);
            }
            
            result = uploadSlice(slice, this.sliceUploader, this.listener,this.context);
            
        } else {
            synchronized(this) {
                Objects.requireNonNull(this.config);
                this.fallbackUploader = UploadHelper.createTransport(0);
                Objects.requireNonNull(this.config);
                this.sliceUploader = UploadHelper.createTransport(0);
            }
            
            slice = this.slice;
            UploadTransport fallbackUploader = this.fallbackUploader;
            UploadTransport sliceUploader = this.sliceUploader;
            UploadListener listener = this.listener;
            Context context = this.context;
            
            // ask the server which ranges of the file still have to be uploaded
            UploadSlice slicePara = new UploadSlice(slice.config,new ByteRange(0, slice.config.offset - 1),1);
            
            
            // A timeout of 0 is not positive, so no custom timeout is requested for the check.
            TransportResponse res = fallbackUploader.uploadWithTimeout(UploadHelper.buildCheckUrl(slicePara),slicePara, UploadHelper.buildCheckHeaders(slicePara,context), 0);
            result= new UploadResult(res);

            // A complete reply ends the method without sending data; its success flag is set, so
            // the final check passes.
            if (!result.complete) 
            {
                if (!result.success) {                    
                    throw new Exception(TextHelper.newBuilderWithString("error:").append(result.message).toString());
                }
                
                // The server must report at least 524288000 bytes more free space than is missing;
                // for example, 100000000 missing bytes need a remainDisk of at least 624288000. A
                // remainDisk of 0, the default when the header is absent, skips the check.
                if (result.remainDisk > 0 && result.unuploadedLen + 524288000L > result.remainDisk) {
                    StringBuilder builder = TextHelper.newBuilderWithString("server disk not enough，res.getRemainDisk()=");
                    builder.append(result.remainDisk);
                    builder.append(",res.getUnuploadedLen()=");
                    builder.append(result.unuploadedLen);
                    throw new Exception(builder.toString());
                }

                // Needs at least one range in the reply: ranges is null without the range-list
                // header, and get(0) would then throw.
                long curSliceStart =  ((ByteRange) result.ranges.get(0)).start;
                long curSliceEnd =  ((ByteRange) result.ranges.get(0)).end;

                // Same cut as SliceQueue.nextRange. A gap of maxSize + 1 MiB or more is trimmed to
                // maxSize bytes; otherwise the whole range is sent, so one request can carry up to
                // maxSize + 1 MiB.
                if (curSliceEnd - curSliceStart >= slice.config.maxSize + 1048576L) 
                {
                    curSliceEnd = curSliceStart + slice.config.maxSize - 1;
                }

                // Writes into the shared range object, so later reads of this.slice and its
                // callers see the new bounds.
                slice.range.start = curSliceStart;
                slice.range.end = curSliceEnd;

                                
                result = uploadSlice(slice, sliceUploader, listener,context);
            }
        }

        // Both paths end here; a slice the server already has is not treated as an error.
        if (!result.success && !result.alreadyExists) 
        {
            throw new Exception(TextHelper.newBuilderWithString("sliceError:").append(result.message).toString());
        }
     }
     
    
}

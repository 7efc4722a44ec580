/*
 * Turns the headers of a TransportResponse into upload status. The t-u-l-n-code header sets the
 * success, completion and already-exists flags; other headers give free and total disk sizes, the
 * client address, and the missing byte ranges with their summed length. Header names are looked up
 * in lower case, matching how both transports store them. Numeric headers that do not parse make
 * the constructor throw NumberFormatException.
 */
package upload.result;

import upload.core.ByteRange;
import upload.transport.TransportResponse;
import upload.util.CharTable;

import java.util.ArrayList;
import java.util.Iterator;

public class UploadResult 
{
    public boolean success = false;
    public boolean alreadyExists = false;
    public boolean complete = false;
    public int resultCode = -1;    
    public long unuploadedLen = 0;
    public ArrayList<ByteRange> ranges = null;
    public String message = null;
    public long remainDisk = 0, totalDisk=0;
    public  String clientIp = "";
    public UploadResult(TransportResponse response)
    {
        message = response.message;
        String resultCodeStr = response.getHeaders().get("t-u-l-n-code");

        if (resultCodeStr!=null) 
        {
            resultCode = Integer.parseInt(resultCodeStr);

            // Flags are set only for 2xx replies; any other status leaves all three false even
            // when a code header is present.
            if (response.code>= 200 && response.code < 300) 
            {
                int uploadMode = response.slice.mode;
                // Codes 0 and 40001 always count as success, and 40000 counts only when the slice
                // mode is 3. Code 20202 also sets complete. Code 40004 sets only alreadyExists, so
                // success stays false and the message gets extended. response.slice must not be
                // null here.
                if (resultCode==0 || (uploadMode==3 &&  resultCode==40000) || (resultCode==40001)) 
                {
                    this.success = true;
                } else if (resultCode== 20202) 
                {
                    this.success = true;
                    this.complete = true;
                } else if (resultCode==40004) 
                {
                    this.alreadyExists= true;
                }
            }

            // Runs only when a code header was present; the server's message header is appended
            // directly after the transport message.
            if (!success) 
            {
                message=message+response.getHeaders().get("t-u-l-n-message");
            }
        }

        String remainDiskStr = response.getHeaders().get("t-u-l-n-remain-disk");
        if (remainDiskStr != null) {
            remainDisk = Long.parseLong(remainDiskStr);
        }

        String totalDiskStr = response.getHeaders().get("t-u-l-n-total-disk");
        if (totalDiskStr != null) {
            totalDisk = Long.parseLong(totalDiskStr);
        }

        String clientIpStr = response.getHeaders().get("t-u-l-n-client-ip");
        if (clientIpStr != null) {
            clientIp = clientIpStr;
        }

        // Without this header, ranges stays null and unuploadedLen stays 0.
        String rangeListStr = response.getHeaders().get("t-u-l-n-range-list");

        // The header holds one or more inclusive start-end pairs separated by commas. Pieces that
        // do not split into exactly two parts are skipped. Example: 0-99,200-299 gives two ranges
        // and an unuploadedLen of 100 + 100 = 200.
        if (rangeListStr != null) 
        {
            String[] rangeList=null,rangeStrings = null;
            char[] table = CharTable.chars;

            long total = 0;
            ranges = new ArrayList();
            if (rangeListStr.indexOf(",") == -1) 
            {
                rangeStrings = rangeListStr.split("-");

                if (rangeStrings!=null && rangeStrings.length == 2) 
                {
                    ranges.add(new ByteRange(Long.parseLong(rangeStrings[0]), Long.parseLong(rangeStrings[1])));
                }
            } else 
            {
                rangeList = rangeListStr.split(",");

                for (int i = 0; i < rangeList.length; ++i) 
                {
                    String[] tmpList = rangeList[i].split("-");
                    if (tmpList!=null && tmpList.length == 2) 
                    {
                        ranges.add(new ByteRange(Long.parseLong(tmpList[0]), Long.parseLong(tmpList[1])));
                    }
                }
            }

            if (!ranges.isEmpty()) 
            {
                Iterator rangesIter = ranges.iterator();

                while (rangesIter.hasNext()) 
                {
                    ByteRange byteRange = (ByteRange) rangesIter.next();
                    total += byteRange.end - byteRange.start + 1;
                }
            }

            
            unuploadedLen = total;
        }

    }
}

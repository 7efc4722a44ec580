package upload.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import transfer.core.UploadConfig;
import upload.result.UploadResult;
import upload.transport.TransportResponse;

/** The rules the upload rests on: the server's verdict headers and how ranges become slices. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {
    private static UploadResult result(int mode, String... headers) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        UploadSlice slice = new UploadSlice(null, new ByteRange(0, 0), mode);
        return new UploadResult(new TransportResponse(200, slice, map, null, ""));
    }

    @Test
    public void verdictFromHeaders() {
        UploadResult missing = result(1, "t-u-l-n-code", "0", "t-u-l-n-range-list", "0-99,200-299");
        assertTrue(missing.success);
        assertEquals(2, missing.ranges.size());
        assertEquals(200, missing.unuploadedLen);

        assertTrue(result(2, "t-u-l-n-code", "20202").complete);
        assertTrue(result(3, "t-u-l-n-code", "40000").success);
        assertFalse(result(2, "t-u-l-n-code", "40000").success);
        UploadResult failed = result(2, "t-u-l-n-code", "40002", "t-u-l-n-message", "bad range");
        assertFalse(failed.success);
        assertEquals("bad range", failed.message);
    }

    @Test
    public void rangesSplitIntoSlicesWithSlack() {
        UploadConfig config = new UploadConfig(1, "", "", null, null);
        config.maxSize = 1048576;
        SliceQueue queue = new SliceQueue(new ArrayList<>(Arrays.asList(new ByteRange(0, 3 * 1048576))), config);
        ByteRange first = queue.nextRange();
        assertEquals(0, first.start);
        assertEquals(1048575, first.end);
        // 2 MB + 1 byte remain: one byte past maxSize plus the 1 MB slack, so one more slice is split off
        ByteRange second = queue.nextRange();
        assertEquals(1048576, second.start);
        assertEquals(2 * 1048576 - 1, second.end);
        // 1 MB + 1 byte remain: within maxSize plus the slack, so it goes whole
        ByteRange rest = queue.nextRange();
        assertEquals(2 * 1048576, rest.start);
        assertEquals(3 * 1048576, rest.end);
        assertTrue(queue.ranges.isEmpty());
    }
}

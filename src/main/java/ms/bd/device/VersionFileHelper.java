/*
 * Runs a command through a shell process and returns its output as text, passing process creation
 * through a HeliosApiHook check first. execShell starts the process with execWithHook, writes the
 * command and a newline to its stdin, waits for it to exit, then reads stdout with readStream. The
 * normal path and the Throwable path both close the streams and destroy the process. A string
 * constant is decoded when the class loads.
 */
package ms.bd.device;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class VersionFileHelper {
    public static final String defaultValue;
    static {
        StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
        defaultValue = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
    }

    // Starts a shell process, feeds the command through its stdin and returns what it printed.
    public static String execShell(String cmd) {
        BufferedOutputStream os = null;
        Process p = null;
        BufferedInputStream bufferedInputStream = null;
        String inString = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            p = execWithHook(runtime, (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            os = new BufferedOutputStream(p.getOutputStream());
            bufferedInputStream = new BufferedInputStream(p.getInputStream());
            os.write(cmd.getBytes());
            // Byte 10 is a newline, which ends the command line. Closing stdin next gives the
            // shell end of input so it can exit, and waitFor depends on that exit.
            os.write(10);
            os.flush();
            os.close();
            p.waitFor();
            inString = readStream(bufferedInputStream);
            if (inString != null) {
                inString.length();
            }
        } catch (Exception e) {
            // Ordinary exceptions are swallowed, so execShell returns null, or the text already
            // read, after the cleanup below.
            StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
        } catch (Throwable th) {
            // Errors and other non-Exception throwables close the same resources and destroy the
            // process, then are rethrown.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e4) {
                    StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e5) {
                    StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
                }
            }
            if (p != null) {
                p.destroy();
            }
            throw th;
        }
        if (os != null) {
            try {
                os.close();
            } catch (IOException e2) {
                StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
            }
        }
        if (bufferedInputStream != null) {
            try {
                bufferedInputStream.close();
            } catch (IOException e3) {
                StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
            }
        }
        if (p != null) {
            p.destroy();
        }
        return inString;
    }

    public static String readStream(BufferedInputStream is) {
        byte[] bytes = new byte[4096];
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                int tmpByte = is.read(bytes);
                if (tmpByte > 0) {
                    // Each chunk is decoded separately with the platform default charset.
                    stringBuilder.append(new String(bytes, 0, tmpByte));
                }
                // The loop stops on any short read, not only at end of stream. For example, 5000
                // bytes arriving as 4096 and then 904 stop after the second read, and -1 at end of
                // stream skips the append and stops.
                if (tmpByte < 4096) {
                    break;
                }
            }
        } catch (Exception e) {
            StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
        }
        return stringBuilder.toString();
    }

    public static Process execWithHook(Runtime runtime, String cmd) throws IOException {
        // The hook can intercept the call and supply the Process itself. Otherwise the real
        // Runtime.exec runs with the same command.
        Result result = new HeliosApiHook().preInvoke(102900, "", "", runtime, new Object[]{cmd}, "", new ExtraInfo(false, ""));
        if (result.isIntercept()) {
            return (Process) result.getReturnValue();
        }
        return runtime.exec(cmd);
    }
}

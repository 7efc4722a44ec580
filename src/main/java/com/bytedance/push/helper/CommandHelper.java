/*
 * Runs a shell command string and reports whether it exited with status 0. The Runtime.exec call
 * is routed through a HeliosApiHook pre-invoke check, which may supply its own Process instead.
 * Two GobblerThread instances drain stderr and stdout at the same time, each passing the collected
 * text to an optional callback. Meanwhile the caller closes the child's stdin and blocks on
 * waitFor.
 */
package com.bytedance.push.helper;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommandHelper {
    public static String execCmd(String cmd, CommandOutPutCallback outCallback, CommandOutPutCallback errCallback) {
        Process process;
        try {
            System.out.println("exec cmd: " + cmd);
            process = runtimeExec(Runtime.getRuntime(), cmd);
            // Each stream is drained on its own thread so the child cannot stall on a full pipe
            // buffer while waitFor blocks.
            Thread errorThread = new GobblerThread(process.getErrorStream(), "ERROR", errCallback);
            Thread outPutThread = new GobblerThread(process.getInputStream(), "OUTPUT", outCallback);
            errorThread.start();
            outPutThread.start();
            // Closing stdin gives the child end-of-input, so a command that reads stdin does not
            // wait forever.
            process.getOutputStream().close();
            // waitFor does not join the gobbler threads, so the callbacks may still fire after
            // this method returns.
            int statusCode = process.waitFor();
            return statusCode == 0 ? "success" : "failed";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception is caught, including an interrupt during waitFor, so
        // callers see "" rather than "failed".
        return "";
    }

    private static Process runtimeExec(Runtime runtime, String cmd) throws IOException {
        // When the hook intercepts, exec is skipped and the hook's return value is cast to
        // Process.
        Result result = new HeliosApiHook().preInvoke(102900, "java/lang/Runtime", "exec", runtime, new Object[]{cmd}, "java.lang.Process", new ExtraInfo(false, "(Ljava/lang/String;)Ljava/lang/Process;"));
        if (!result.isIntercept()) {
            return runtime.exec(cmd);
        }
        return (Process) result.getReturnValue();
    }

    public static class GobblerThread extends Thread {
        public InputStream is;
        public String type;
        public CommandOutPutCallback mCallback;

        public GobblerThread(InputStream is, String type, CommandOutPutCallback mCallback) {
            this.is = is;
            this.type = type;
            this.mCallback = mCallback;
        }

        @Override
        public void run() {
            InputStreamReader reader;
            try {
                reader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer outputStringBuffer = new StringBuffer();
                String lineRead;
                while ((lineRead = bufferedReader.readLine()) != null) {
                    // readLine strips line terminators and nothing is inserted between lines, so
                    // output "a\nb" is delivered as "ab".
                    outputStringBuffer.append(lineRead);
                }

                System.out.println(outputStringBuffer.toString());
                if (mCallback != null) {
                    mCallback.onCallback(outputStringBuffer.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface CommandOutPutCallback {
        void onCallback(String value);
    }
}

// Stand-in for the security SDK's native library loader: loads a library file of one ABI from the app's native library folder.
package ms.bd.device;

import android.content.Context;

import java.io.File;

public class GuideBaseViewHolder implements LibLoaderContracts.LibLoader {
    /** Loads libName (a file name such as libfoo.so) built for abi; LibraryNotFoundException when the app holds none. */
    public void load(Context context, String libName, String abi) {
        String fileName = libName.endsWith(".so") ? libName : System.mapLibraryName(libName);
        File file = new File(context.getApplicationInfo().nativeLibraryDir, fileName);
        if (!file.isFile()) {
            throw new LibraryNotFoundException(libName, new String[]{abi}, new String[0]);
        }
        System.load(file.getAbsolutePath());
    }
}

// Stand-in for the security SDK's native-library loader: finds lib/<abi>/lib<name>.so in the APK, copies it to the app's lib dir and loads it.
package ms.bd.device;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GuideBaseViewHolder implements LibLoaderContracts.LibLoader {
    public final ZipLibLocator locator = new ZipLibLocator();

    public void load(Context context, String libName, String abi) {
        String fileName = System.mapLibraryName(libName);
        String[] abis = abi != null ? new String[]{abi} : Build.SUPPORTED_ABIS;
        ZipLibLocator.LibEntry found = locator.findLibrary(context, abis, fileName, this);
        if (found == null) {
            throw new LibraryNotFoundException(libName, abis, locator.listLibraryAbis(context, fileName));
        }
        File target = new File(context.getDir("lib", Context.MODE_PRIVATE), fileName);
        try (InputStream in = found.zipFile.getInputStream(found.entry); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UnsatisfiedLinkError(e.toString());
        } finally {
            try {
                found.zipFile.close();
            } catch (IOException ignored) {
            }
        }
        System.load(target.getAbsolutePath());
    }
}

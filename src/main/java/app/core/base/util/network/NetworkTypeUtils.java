package app.core.base.util.network;

/** Maps the image chooser's options (1 album, 2 camera) to the image source type (0 album, 1 camera). */
public final class NetworkTypeUtils {
    private NetworkTypeUtils() {
    }

    public static int getSourceType(int option) {
        return option - 1;
    }
}

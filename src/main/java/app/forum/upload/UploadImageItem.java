package app.forum.upload;

/**
 * An image picked for a comment: where it is on the phone, the name it is uploaded under and, once
 * uploaded, its address on the server.
 */
public class UploadImageItem {
    public String uri;
    public String localFilePath;
    public String uuidName;
    public String serverUrl;

    public UploadImageItem(String uri, String localFilePath, String uuidName) {
        this.uri = uri;
        this.localFilePath = localFilePath;
        this.uuidName = uuidName;
    }
}

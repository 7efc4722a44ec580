/*
 * Marker type passed down to slice streams; it declares no methods.
 */
package upload.core;

public interface UploadListener 
{
}

/*
 * Mutable pair queued with OssUploader.addFile; data is uploaded and hashed as given.
 */
package oss;

/** One object to put into the object store: its name in the bucket and its bytes. */
public class UploadFile {
    public String objectName;
    public byte[] data;

    public UploadFile(String objectName, byte[] data) {
        this.objectName = objectName;
        this.data = data;
    }
}

/*
 * Plain data holder with public fields and no logic: bucket, file-name prefix, endpoint and three
 * credential fields.
 */
package com.veldavan.face.config;

/** Object-store upload settings with the session's temporary credentials. */
public class OSSConfig {
    public boolean useOSSAsPossible;
    public String BucketName;
    public String FileNamePrefix;
    public String OssEndPoint;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
}

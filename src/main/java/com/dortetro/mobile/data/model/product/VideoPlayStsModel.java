/*
 * Holds temporary STS credentials for playing one video as plain Strings. vid names the video and
 * region the service region, and the key id, key secret and security token form one credential
 * set.
 */
package com.dortetro.mobile.data.model.product;

/**
 * STS credentials to play the video vid.
 */
public class VideoPlayStsModel {

    private String vid;

    private String region;

    /**
     * The key id, secret and token work only as a set from the same response; mixing them with
     * values from another response breaks playback auth.
     */
    private String accessKeyId;

    private String accessKeySecret;

    private String securityToken;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}

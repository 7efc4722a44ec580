/*
 * Carries the credentials and endpoints for one upload: access key, secret access key, token,
 * service id, space name and host list. It is filled either field by field through the setters or
 * in one step from a GetUploadTokenResponseBody.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.proto.GetUploadTokenResponseBody;

import java.util.List;

public class UploadTokenInfo {

  public UploadTokenInfo() {}

  private String access_key;
  private List<String> hosts;
  private String token;
  private String secret_access_key;
  private String service_id;
  private String space_name;

  public String getAccessKey() {
    return access_key;
  }

  public List<String> getHosts() {
    return hosts;
  }

  public String getSecretAccessKey() {
    return secret_access_key;
  }

  public String getServiceId() {
    return service_id;
  }

  public String getSpaceName() {
    return space_name;
  }

  public String getToken() {
    return token;
  }

  public void setAccessKey(String accessKey) {
    this.access_key = accessKey;
  }

  public void setHosts(List<String> hosts) {
    this.hosts = hosts;
  }

  public void setSecretAccessKey(String secretAccessKey) {
    this.secret_access_key = secretAccessKey;
  }

  public void setServiceId(String serviceId) {
    this.service_id = serviceId;
  }

  public void setSpaceName(String spaceName) {
    this.space_name = spaceName;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * A null body leaves every field null, the same as the no-argument constructor. Otherwise all
   * six fields are copied across, and hosts is the body's own list object, because setHosts stores
   * the reference it is given.
   */
  public UploadTokenInfo(GetUploadTokenResponseBody responseBody) {
    if (responseBody != null) {
      setAccessKey(responseBody.access_key);
      setHosts(responseBody.hosts);
      setToken(responseBody.token);
      setSecretAccessKey(responseBody.secret_access_key);
      setServiceId(responseBody.service_id);
      setSpaceName(responseBody.space_name);
    }
  }

}

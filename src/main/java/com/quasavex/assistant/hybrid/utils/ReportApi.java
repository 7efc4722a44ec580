/*
 * Sends one file as a multipart form POST. uploadFile wraps the file as the form part "file",
 * typed by the "mediaType" entry of uploadParams or image/jpeg when that entry is missing, then
 * splits the URL into a base and a path with its query. post builds a Retrofit service on that
 * base and returns the prepared Call; nothing is sent until the caller executes or enqueues it.
 */
package com.quasavex.assistant.hybrid.utils;

import android.net.Uri;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.quasavex.assistantphone.base.utils.HttpApiService;

import app.utils.AppUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportApi {

  /**
   * uploadParams must not be null; only its "mediaType" key is read.
   */
  public static Call<String> uploadFile(boolean addCommonParam,
      String url, HashMap<String, String> uploadParams , File file) {
    String mediaType = uploadParams.get("mediaType");
    RequestBody requestFile = RequestBody
        .create(MediaType.parse(mediaType == null ? "image/jpeg" : mediaType), file);

    MultipartBody.Part body = MultipartBody.Part
        .createFormData("file", file.getName(), requestFile);
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    builder.addPart(body);
    MultipartBody requestBody = builder.build();
    Uri uri = Uri.parse(url);
    String baseUrl = "";
    // Scheme, host and port form the base URL, and the path with its query is passed to the POST
    // separately. An opaque URI leaves the base empty.
    if (uri.isHierarchical()) {
      baseUrl = uri.getScheme() + "://" + uri.getHost();
      // getPort gives -1 when the URL names no port, so a default port is left out of the base.
      if (uri.getPort() != -1) {
        baseUrl += ":" + uri.getPort();
      }
    }
    // With port 8080, path /up and query k=v, the base ends in ":8080" and the path becomes
    // "/up?k=v"; the query keeps its encoded form.
    String path = uri.getEncodedQuery() == null ? uri.getPath()
        : uri.getPath() + "?" + uri.getEncodedQuery();

    Logger.d("ReportApi", "path: "+uri.getPath());
    return post(addCommonParam, baseUrl, path,
        requestBody);
  }

  private static Call<String> post(@AddCommonParam boolean addCommonParam,
      String baseUrl, String url,
      RequestBody body) {
    HttpApiService httpApiService = AppUtilsKt
        .createRetrofitService(baseUrl, HttpApiService.class);
    Call<String> stringCall = httpApiService.doPost(addCommonParam,
        url, new HashMap<>(),
        new ArrayList<>(), body);
    return stringCall;
  }
}

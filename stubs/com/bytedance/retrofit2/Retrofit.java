// Stand-in for the maker's HTTP client: create(service) returns a java.lang.reflect.Proxy whose methods build requests from their annotations and return calls run through the interceptors and the Client (OkHttp).
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HEAD;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class Retrofit {
    static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final String baseUrl;
    private final List<Interceptor> interceptors;
    private final Client.Provider clientProvider;

    public Retrofit(String baseUrl, List<? extends Interceptor> interceptors, Client.Provider clientProvider) {
        this.baseUrl = baseUrl;
        this.interceptors = interceptors == null ? Collections.<Interceptor>emptyList() : new ArrayList<Interceptor>(interceptors);
        this.clientProvider = clientProvider;
    }

    public String baseUrl() {
        return baseUrl;
    }

    List<Interceptor> interceptors() {
        return interceptors;
    }

    Client.Provider clientProvider() {
        return clientProvider;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces: " + service);
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    }
                }
                return adapt(method, new SsHttpCall<>(Retrofit.this, buildRequest(method, args), responseType(method)));
            }
        });
    }

    /** The type the body is converted to: T of Call<T> / Observable<T>. */
    static Type responseType(Method method) {
        Type ret = method.getGenericReturnType();
        if (ret instanceof ParameterizedType) {
            return ((ParameterizedType) ret).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private static Object adapt(Method method, final SsHttpCall<?> call) {
        Class<?> raw = method.getReturnType();
        if (raw.isAssignableFrom(SsHttpCall.class)) {
            return call;
        }
        if (raw == io.reactivex.Observable.class) {
            return io.reactivex.Observable.fromCallable(() -> {
                SsResponse<?> response = call.execute();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.raw().getReason());
                }
                return response.body();
            });
        }
        throw new IllegalArgumentException("Unsupported return type " + method.getGenericReturnType() + " of " + method);
    }

    Request buildRequest(Method method, Object[] args) throws IOException {
        String httpMethod = null;
        String relative = "";
        boolean hasBody = false;
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof GET) {
                httpMethod = "GET";
                relative = ((GET) a).value();
            } else if (a instanceof POST) {
                httpMethod = "POST";
                relative = ((POST) a).value();
                hasBody = true;
            } else if (a instanceof HEAD) {
                httpMethod = "HEAD";
                relative = ((HEAD) a).value();
            } else if (a instanceof HTTP) {
                httpMethod = ((HTTP) a).method().toUpperCase();
                relative = ((HTTP) a).path();
                hasBody = ((HTTP) a).hasBody();
            }
        }
        if (httpMethod == null) {
            throw new IllegalArgumentException("No HTTP method annotation on " + method);
        }
        boolean form = method.isAnnotationPresent(FormUrlEncoded.class);
        List<Header> headers = new ArrayList<>();
        Headers fixed = method.getAnnotation(Headers.class);
        if (fixed != null) {
            for (String line : fixed.value()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.add(new Header(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                }
            }
        }

        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        String url = null;
        List<Object[]> queries = new ArrayList<>(); // {name, value, encoded}
        FormBody.Builder formBody = form ? new FormBody.Builder() : null;
        RequestBody body = null;
        Object extraInfo = null;
        boolean addCommonParams = false;
        int maxLength = 0;
        for (int i = 0; i < paramAnnotations.length; i++) {
            Object arg = args == null ? null : args[i];
            for (Annotation a : paramAnnotations[i]) {
                if (a instanceof Url) {
                    url = arg == null ? null : arg.toString();
                } else if (a instanceof Path) {
                    String value = arg == null ? "" : arg.toString();
                    relative = relative.replace("{" + ((Path) a).value() + "}", ((Path) a).encode() ? value : URLEncoder.encode(value, "UTF-8").replace("+", "%20"));
                } else if (a instanceof Query) {
                    if (arg != null) {
                        queries.add(new Object[]{((Query) a).value(), arg.toString(), ((Query) a).encode()});
                    }
                } else if (a instanceof QueryMap) {
                    if (arg != null) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            if (e.getKey() != null && e.getValue() != null) {
                                queries.add(new Object[]{e.getKey().toString(), e.getValue().toString(), ((QueryMap) a).encode()});
                            }
                        }
                    }
                } else if (a instanceof Field) {
                    if (arg != null && formBody != null) {
                        addField(formBody, ((Field) a).value(), arg.toString(), ((Field) a).encode());
                    }
                } else if (a instanceof FieldMap) {
                    if (arg != null && formBody != null) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            if (e.getKey() != null && e.getValue() != null) {
                                addField(formBody, e.getKey().toString(), e.getValue().toString(), ((FieldMap) a).encode());
                            }
                        }
                    }
                } else if (a instanceof com.bytedance.retrofit2.http.Header) {
                    if (arg != null) {
                        headers.add(new Header(((com.bytedance.retrofit2.http.Header) a).value(), arg.toString()));
                    }
                } else if (a instanceof HeaderList) {
                    if (arg != null) {
                        for (Object h : (List<?>) arg) {
                            if (h != null) {
                                headers.add((Header) h);
                            }
                        }
                    }
                } else if (a instanceof Body) {
                    body = toRequestBody(arg);
                } else if (a instanceof ExtraInfo) {
                    extraInfo = arg;
                } else if (a instanceof AddCommonParam) {
                    addCommonParams = Boolean.TRUE.equals(arg);
                } else if (a instanceof MaxLength) {
                    maxLength = arg == null ? 0 : ((Number) arg).intValue();
                }
            }
        }
        if (formBody != null) {
            body = formBody.build();
        }
        if (body == null && (hasBody || "POST".equals(httpMethod))) {
            body = RequestBody.create(null, new byte[0]);
        }

        HttpUrl full = resolve(url != null ? url : relative);
        HttpUrl.Builder urlBuilder = full.newBuilder();
        for (Object[] q : queries) {
            if ((Boolean) q[2]) {
                urlBuilder.addEncodedQueryParameter((String) q[0], (String) q[1]);
            } else {
                urlBuilder.addQueryParameter((String) q[0], (String) q[1]);
            }
        }
        return new Request.Builder()
                .url(urlBuilder.build().toString())
                .method(httpMethod, body)
                .headers(headers)
                .extraInfo(extraInfo)
                .addCommonParams(addCommonParams)
                .streaming(method.isAnnotationPresent(Streaming.class))
                .maxLength(maxLength)
                .tag(Invocation.class, new Invocation(method, args))
                .build();
    }

    private HttpUrl resolve(String target) {
        HttpUrl absolute = HttpUrl.parse(target == null ? "" : target);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = HttpUrl.parse(baseUrl == null ? "" : baseUrl);
        if (base == null) {
            throw new IllegalArgumentException("Bad base URL " + baseUrl + " for " + target);
        }
        HttpUrl resolved = base.resolve(target);
        if (resolved == null) {
            throw new IllegalArgumentException("Bad URL " + target + " for base " + baseUrl);
        }
        return resolved;
    }

    private static void addField(FormBody.Builder form, String name, String value, boolean encoded) {
        if (encoded) {
            form.addEncoded(name, value);
        } else {
            form.add(name, value);
        }
    }

    static RequestBody toRequestBody(final Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof RequestBody) {
            return (RequestBody) arg;
        }
        if (arg instanceof TypedOutput) {
            final TypedOutput out = (TypedOutput) arg;
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return out.mimeType() == null ? null : MediaType.parse(out.mimeType());
                }

                @Override
                public long contentLength() {
                    return out.length();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    out.writeTo(sink.outputStream());
                    sink.flush();
                }
            };
        }
        if (arg instanceof byte[]) {
            return RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) arg);
        }
        if (arg instanceof String) {
            return RequestBody.create(TEXT, (String) arg);
        }
        if (arg instanceof JSONObject || arg instanceof JSONArray) {
            return RequestBody.create(JSON, arg.toString());
        }
        return RequestBody.create(JSON, GSON.toJson(arg));
    }
}

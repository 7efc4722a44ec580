/*
 * Expires the WebView cookies of a bare host, given without scheme, by setting each cookie name it
 * currently has to an empty value on the host and its domain variants, then flushing the store.
 */
package app.media.util;

import android.net.Uri;
import android.webkit.CookieManager;

import java.util.HashSet;
import java.util.Set;

public class CookieCleaner {
    public static void clearCookies(String url,boolean isHttps){
        CookieManager instance = CookieManager.getInstance();
        url = "http" + (isHttps ? "s" : "") + "://" + url;
        String cookieString = instance.getCookie(url);

        Set<String> domains = new HashSet<>();
        String host = Uri.parse(url).getHost();
        domains.add(host);
        domains.add("." + host);
        // The parent domain is added only when the host has at least two dots, e.g.
        // "a.b.example.com" also gets ".b.example.com", while "example.com" gets just itself and
        // ".example.com".
        if (host.indexOf(".") != host.lastIndexOf(".")){
            int i = host.indexOf('.');
            domains.add(host.substring(i));
        }

        if (cookieString != null){
            String[] split = cookieString.split(";");
            for(String cookie : split){
                String[] cookies = cookie.split("=");
                for (String domain : domains){
                    // expire each cookie name on every matching domain variant
                    instance.setCookie(domain,cookies[0] + (isHttps ? "=; Secure" : "=;"),value -> { });
                }
            }
            instance.flush();
        }
    }
}

// Stand-in for the PIA SDK's rendering service (the page renderer is not here). Its release-once
// callbacks read the service's state field, named `a` as they name it.
package com.bytedance.pia.core.service;

public class RenderingService {
    public static int a;
}

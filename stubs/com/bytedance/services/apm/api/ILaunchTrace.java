// Stand-in for the APM SDK's launch trace service: the type the init monitor looks up; its callers here only resolve it.
package com.bytedance.services.apm.api;

public interface ILaunchTrace {
}

/*
 * Lists the string values for exception event types, covering lag, allocation, memory, CPU trace
 * and battery cases, as compile-time constants copied into the code that uses them.
 */
package com.bytedance.apm.constant;

public interface ExceptionTypeName {

    String EXCEPTION_EVENT_TYPE_LAG = "lag";

    String EXCEPTION_EVENT_TYPE_SERIOUS_LAG = "serious_lag";

    String EXCEPTION_EVENT_TYPE_CPU_TRACE = "cpu_trace";

    String EXCEPTION_EVENT_TYPE_FREQUENT_OBJECT = "alloc_frequent_object";

    String EXCEPTION_EVENT_TYPE_LARGE_OBJECT = "alloc_large_object";

    /**
     * The stored value is lag_drop_frame, not a form of the constant's name.
     */
    String EXCEPTION_EVENT_TYPE_EVIL_METHOD = "lag_drop_frame";

    String EXCEPTION_EVENT_TYPE_DROP_FRAME_STACK = "drop_frame_stack";

    String EXCEPTION_EVENT_TYPE_MEMORY = "memory_object_monitor";

    String EXCEPTION_EVENT_TYPE_CPU_EXCEPTION_TRACE = "cpu_exception_trace";

    String EXCEPTION_EVENT_TYPE_BATTERY_TRACE = "battery_trace";

}

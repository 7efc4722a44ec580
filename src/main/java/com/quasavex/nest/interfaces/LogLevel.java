/*
 * Five log severity levels, declared from Info through Verbose.
 */
package com.quasavex.nest.interfaces;

public enum LogLevel {
    Info,
    Debug,
    Warn,
    Error,
    Verbose
}

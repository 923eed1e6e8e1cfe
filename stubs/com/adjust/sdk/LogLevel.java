// Stand-in for the Adjust attribution SDK, which is not served; it only lets the calling code run.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}

package com.brivovia.apmsdk.log;

/**
 * Held by LogContext; it has no settings yet.
 */
public class LogConfig {
}

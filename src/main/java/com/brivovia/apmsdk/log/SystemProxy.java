/*
 * Lets the host supply the Context and current user id that the logger reports.
 */
package com.brivovia.apmsdk.log;

import android.content.Context;

/**
 * Supplied by the host through LogContext.setSystemProxy.
 */
public interface SystemProxy {

    Context getContext();

    String getUserId();
}

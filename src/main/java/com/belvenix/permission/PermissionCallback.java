/*
 * Receives the outcome of a PermissionRequester request.
 */
package com.belvenix.permission;

public interface PermissionCallback {

    void onGranted();

    void onDenied();
}

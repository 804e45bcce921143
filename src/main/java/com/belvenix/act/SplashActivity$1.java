/*
 * Forwards a permission result to the SplashActivity it holds: a grant calls onPermissionGranted,
 * a denial calls onPermissionDenied.
 */
package com.belvenix.act;

import com.belvenix.permission.PermissionCallback;

class SplashActivity$1 implements PermissionCallback {
   final SplashActivity activity;

   SplashActivity$1(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGranted() {
      activity.onPermissionGranted();
   }

   @Override
   public void onDenied() {
      activity.onPermissionDenied();
   }
}

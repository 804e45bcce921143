package com.belvenix.act;

import com.belvenix.permission.PermissionCallback;

/**
 * Passes a permission result back to the SplashActivity it was created with: granted or denied.
 */
class SplashActivity$1 implements PermissionCallback {
   final SplashActivity this$0;

   SplashActivity$1(SplashActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onGranted() {
      this.this$0.onPermissionGranted();
   }

   @Override
   public void onDenied() {
      this.this$0.onPermissionDenied();
   }
}

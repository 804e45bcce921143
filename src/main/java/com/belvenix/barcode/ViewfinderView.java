package com.belvenix.barcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belvenix.taiyuan.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 * 
 */
public final class ViewfinderView extends View {

  /**
   * Alpha steps for the laser line. onDraw advances one step per frame and repaints every 100 ms,
   * so a full fade up and back down takes 8 × 100 = 800 ms.
   */
  private static final int[] ALPHA_TABLE = { 0, 64, 128, 192, 255, 192, 128, 64 };

  private final Paint paint;
  private Bitmap resultBitmap;
  private final int maskColor;
  private final int resultColor;
  private final int frameColor;
  private final int laserColor;
  private final int possiblePointColor;
  private int alphaIndex;
  private Collection<com.google.zxing.ResultPoint> possibleResults;
  private Collection<com.google.zxing.ResultPoint> lastPossibleResults;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources res = getResources();
    maskColor = res.getColor(R.color.viewfinder_mask);
    resultColor = res.getColor(R.color.result_view);
    frameColor = res.getColor(R.color.viewfinder_frame);
    laserColor = res.getColor(R.color.viewfinder_laser);
    possiblePointColor = res.getColor(R.color.possible_result_points);
    alphaIndex = 0;
    paint = new Paint();

    // Entries from addPossibleResult collect here until the next onDraw swaps in a fresh set.
    possibleResults = new HashSet<com.google.zxing.ResultPoint>(5);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // With no framing rect, nothing is drawn and no repaint is scheduled, so the animation starts
    // only after a later invalidate.
    Rect frame = CameraManager.get().getFramingRect();
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(resultBitmap != null ? resultColor : maskColor);
    // The mask treats frame.right and frame.bottom as inside the frame, hence the +1 on those
    // edges.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(0xFF);
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } else {

      // Draw the frame border
      paint.setColor(frameColor);
      canvas.drawRect(frame.left , frame.top , frame.right
                      + 1, frame.top + 2, paint);
      // Each border band is 2 px wide: left from left to left+2, right from right-1 to right+1.
      canvas.drawRect(frame.left , frame.top + 2, frame.left
                      + 2, frame.bottom - 1, paint);
      canvas.drawRect(frame.right - 1, frame.top, frame.right
                      + 1, frame.bottom - 1, paint);
      canvas.drawRect(frame.left , frame.bottom - 1, frame.right
                      + 1, frame.bottom + 1, paint);

      // Draw a "laser scanner" line through the middle to show decoding is active
      paint.setColor(laserColor);
      paint.setAlpha(ALPHA_TABLE[alphaIndex]);
      alphaIndex = (alphaIndex + 1) % ALPHA_TABLE.length;
      // For example, top=100 and height=200 give middle=200, so the 3 px line covers rows 199 to
      // 201.
      int middle = frame.height() / 2 + frame.top;
      canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

      // Both fields are copied to locals first because the next lines reassign them.
      Collection<com.google.zxing.ResultPoint> currentPossible = possibleResults;
      Collection<com.google.zxing.ResultPoint> currentLast = lastPossibleResults;
      if (currentPossible.isEmpty()) {
        lastPossibleResults = null;
      } else {
        // A new set takes later additions, so this frame's batch is drawn large and opaque now,
        // then small at half alpha on the next frame, then dropped after a frame with nothing new.
        possibleResults = new HashSet<com.google.zxing.ResultPoint>(5);
        lastPossibleResults = currentPossible;
        paint.setAlpha(0xFF);
        paint.setColor(possiblePointColor);
        for (com.google.zxing.ResultPoint point : currentPossible) {
          canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
        }
      }
      if (currentLast != null) {
        paint.setAlpha(0x7F);
        paint.setColor(possiblePointColor);
        for (com.google.zxing.ResultPoint point : currentLast) {
          canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
        }
      }

      // Request another update at the animation interval, but only repaint the laser line,
      // not the entire viewfinder mask.
      postInvalidateDelayed(100L, frame.left, frame.top, frame.right, frame.bottom);
    }
  }

  public void clearResultBitmap() {
    // A full invalidate is needed because the mask outside the frame switches back to maskColor
    // and the frame-only repaint loop has to restart.
    resultBitmap = null;
    invalidate();
  }

  public void addPossibleResult(com.google.zxing.ResultPoint point) {
    possibleResults.add(point);
  }
}

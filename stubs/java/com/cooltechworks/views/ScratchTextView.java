// Stand-in for the ScratchView library: a text under a grey layer that touch scratches away; once half of it is scratched the text is revealed and the listener told.
package com.cooltechworks.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);
    }

    private static final int GRID = 10;             // 覆盖层按 GRID×GRID 格计算刮开的份额
    private static final float REVEAL_SHARE = 0.5f; // 刮开这么多即揭晓

    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCount;
    private boolean revealed;
    private IRevealListener revealListener;
    private final float brush; // 笔刷半径
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX, lastY;

    /**
     * Only this constructor exists here, so the view cannot be inflated from layout XML, unlike
     * the library's ScratchTextView, which also takes an AttributeSet.
     */
    public ScratchTextView(Context context) {
        super(context);
        brush = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeWidth(brush * 2);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(IRevealListener listener) {
        this.revealListener = listener;
    }

    public boolean isRevealed() {
        return revealed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!revealed && cover != null) canvas.drawBitmap(cover, 0, 0, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() <= 0 || getHeight() <= 0) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                scratch(lastX, lastY, x, y);
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void scratch(float x0, float y0, float x1, float y1) {
        if (coverCanvas != null) coverCanvas.drawLine(x0, y0, x1, y1, clearPaint);
        int steps = (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / (brush / 2)) + 1;
        for (int i = 0; i <= steps; i++) {
            float px = x0 + (x1 - x0) * i / steps, py = y0 + (y1 - y0) * i / steps;
            // 笔刷碰到的格子（中心和上下左右边缘所在格）
            mark(px, py);
            mark(px - brush, py);
            mark(px + brush, py);
            mark(px, py - brush);
            mark(px, py + brush);
        }
        invalidate();
        if (!revealed && scratchedCount >= REVEAL_SHARE * scratched.length) {
            revealed = true;
            if (revealListener != null) revealListener.onRevealed(this);
        }
    }

    private void mark(float x, float y) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) return;
        int cell = (int) (y * GRID / getHeight()) * GRID + (int) (x * GRID / getWidth());
        if (!scratched[cell]) {
            scratched[cell] = true;
            scratchedCount++;
        }
    }
}

package com.belvenix.mywidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belvenix.taiyuan.R;

public class DotView extends View {
	private Paint paint;
	private int viewWidth;
	private int dotSpacing;
	private int strokeWidth;

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);

	}

	public DotView(Context context) {
		super(context);
		initPaint(context);

	}

	private void initPaint(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(context.getResources().getColor(R.color.sgraycolor));

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// 3 dp rounded to pixels; density 2.0 gives 6 px.
		dotSpacing = (int) (3.0f * dm.density + 0.5f);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// viewWidth holds the view width in pixels. For example, width 60 with 6 px spacing draws
		// dashes at x = 0, 12, 24, 36 and 48.
		if (viewWidth > 10) {
			// each dash is followed by a gap of the same length
			for (int x = 0; x < viewWidth; x = x + 2 * dotSpacing) {
				canvas.drawLine(x, strokeWidth / 2f, x + dotSpacing, strokeWidth / 2f, paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		// The stroke is as thick as the view is tall.
		strokeWidth = h;
		paint.setStrokeWidth(strokeWidth);
		postInvalidate();
	}

}

/*
 * A GridView whose items can be reordered by long-press and drag, with a scaled bitmap of the
 * pressed item floating in a WindowManager overlay under the finger. Every ACTION_DOWN installs a
 * long-click listener that captures that event. When it fires, it puts the DragAdapter into edit
 * mode, snapshots and hides the item, and adds the overlay. ACTION_MOVE moves the overlay and
 * calls reorderItems, which slides the items between the origin and the touched cell by one slot.
 * When the last of those animations ends, the adapter swaps the two positions. ACTION_UP removes
 * the overlay and marks the drag released. Position 0 and items whose isrequired is 1 are never
 * dragged or displaced.
 */
package com.belvenix.widget.gridview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.adapter.DragAdapter;
import com.belvenix.android.R;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.ToastUtils;

public class DragGrid extends GridView {
	private Vibrator vibrator;//震动
	/**
	 * onTouchEvent handles drag gestures only while this is a valid position and an overlay
	 * exists.
	 */
	public int dragPosition;//开始拖动时的position
	private int targetPosition;
	private int originPosition;//开始拖动时的position
	/**
	 * This column count is fixed; the row arithmetic in reorderItems and the 3.0f cross-row shift
	 * (columnCount - 1) both assume four columns.
	 */
	private int columnCount = 4;
	private int lastRowItemCount;
	private int rowCount;
	private int itemCount;
	private int itemHeight, itemWidth;
	private int animIndex;
	/**
	 * Set by any animation start and cleared only by the keyed final animation end; while true,
	 * moves do not trigger another reorder.
	 */
	private boolean animating = false;
	/**
	 * The overlay bitmap is drawn 1.2 times the item's size.
	 */
	private double scaleFactor = 1.2;

	private int dragOffsetX;//当前触摸点相对parent view的左边缘位置
	private int dragOffsetY;//当前触摸点相对parent view的上边缘位置

	int dragOffsetRawX;
	int dragOffsetRawY;
	private String lastAnimationKey; //最后一个动画的key,用来判断动画是否执行完毕
	private View dragView = null;//屏幕上被拖动的view
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams dragLayoutParams = null;

	private int spacingX = 15;
	public int touchDownX;
	public int touchDownY;
	public int touchStartX;
	public int touchStartY;

	private int spacingY = 15;
	private ViewGroup dragParent = null;

	public DragGrid(Context context) {
		super(context);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Only the horizontal spacing is converted from dp to pixels.
		spacingX = DensityUtils.dp2px(context, spacingX);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each touch-down replaces the long-click listener with one bound to this event, so a
		// later long press reads these coordinates.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = (int) ev.getX();
			touchDownY = (int) ev.getY();

			touchStartX = (int) ev.getX();
			touchStartY = (int) ev.getY();
			setDragOnLongClick(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView != null && dragPosition != AdapterView.INVALID_POSITION) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();

			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDownX = (int) ev.getX();
					touchStartX = (int) ev.getX();
					touchDownY = (int) ev.getY();
					touchStartY = (int) ev.getY();
					break;
				case MotionEvent.ACTION_UP:
					DragAdapter adapter = (DragAdapter) getAdapter();
					// In edit mode, lifting the finger removes the overlay and finishes the drag.
					// Otherwise a toast is shown and the parent stays blocked from intercepting.
					if (adapter.isEditMode()) {
						removeDragView();

						endDrag(x, y);

						requestDisallowInterceptTouchEvent(false);
					} else {
						ToastUtils.showToast(getContext(), "点击");
						requestDisallowInterceptTouchEvent(true);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// The overlay follows raw screen coordinates on every move, but reordering
					// waits while animations are running.
					updateDragPosition(x, y, (int) ev.getRawX(), (int) ev.getRawY());
					if (!animating) {
						reorderItems(x, y);
					}

					int point = pointToPosition(x, y);
					if (point != INVALID_POSITION) {
					}
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void updateDragPosition(int ex, int ey, int rawEx, int rawEy) {
		if (dragView != null) {
			dragLayoutParams.alpha = 0.6f;
			// Subtracting the touch offset inside the item keeps the item's corner at the same
			// distance from the finger.
			dragLayoutParams.x = rawEx - dragOffsetX;
			dragLayoutParams.y = rawEy - dragOffsetY;
			windowManager.updateViewLayout(dragView, dragLayoutParams);
		}
	}

	// 松手结束拖动
	private void endDrag(int x, int y) {
		// Marking the drag released and notifying the adapter makes every visible item re-bind
		// with the new state.
		targetPosition = pointToPosition(x, y);
		DragAdapter adapter = (DragAdapter) getAdapter();
		adapter.setDragReleased(true);
		//强制刷新所有item
		adapter.notifyDataSetChanged();

	}

	//长按开始拖动
	public void setDragOnLongClick(final MotionEvent ev) {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final int x, y;
				x = (int) ev.getX();
				y = (int) ev.getY();

				dragPosition = position;
				originPosition = position;
				boolean dragStarted = false;
				if (originPosition < 1) {
					// 第一个item不能编辑、不能拖动
					return false;
				}
				// Required items return false without entering edit mode, so no drag starts.
				if (((DragAdapter) getAdapter()).getItemAt(position).isrequired == 1) {
					// 必选的item不能编辑、不能拖动
				} else {
					//更换为可编辑模式
					if (editModeListener != null) {
						editModeListener.onEditMode();
					}
					((DragAdapter) getAdapter()).setEditMode(true);
					// Children are indexed from the first visible position, so the adapter
					// position is shifted to a child index.
					ViewGroup item = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());

					TextView channel_name = (TextView) item.findViewById(R.id.tv);
					channel_name.setSelected(true);
					channel_name.setEnabled(false);

					itemHeight = item.getHeight();
					itemWidth = item.getWidth();
					itemCount = getCount();
					// The row count rounds up: for example, 10 items give 10/4 = 2 rows with a
					// remainder of 2, so 3 rows.
					rowCount = itemCount / columnCount;
					lastRowItemCount = itemCount % columnCount;
					if (lastRowItemCount != 0) {
						rowCount++;
					}

					if (dragPosition == AdapterView.INVALID_POSITION) {
						return false;
					} else {
						// These are offsets from the item's top-left corner to the initial touch
						// point, reused by showDragView and updateDragPosition.
						dragOffsetX = touchStartX - item.getLeft();
						dragOffsetY = touchStartY - item.getTop();
						dragOffsetRawX = (int) (ev.getRawX() - x);
						dragOffsetRawY = (int) (ev.getRawY() - y);
						dragParent = item;
						item.destroyDrawingCache();
						item.setDrawingCacheEnabled(true);
						Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
						// The cache is rebuilt so the snapshot reflects the item's current state,
						// including the selected and disabled title.
						vibrator.vibrate(50);
						showDragView(bm, (int) ev.getRawX(), (int) ev.getRawY());
						startDragMode();
						// The real item is hidden so only the overlay is seen. The parent is
						// stopped from intercepting so later moves reach this grid.
						item.setVisibility(View.INVISIBLE);
						animating = false;
						requestDisallowInterceptTouchEvent(true);
						dragStarted = true;
					}
				}
				return dragStarted;
			}
		});
	}

	public interface OnEditModeListener {
		public void onEditMode();
	}

	private OnEditModeListener editModeListener;

	public void setOnEditModeListener(OnEditModeListener editModeListener) {
		this.editModeListener = editModeListener;
	}

	/**
	 * 创建拖动的view
	 */
	public void showDragView(Bitmap bm, int x, int y) {
		// Any earlier overlay is removed first, so at most one exists.
		removeDragView();

		int dragViewWidth = (int) (bm.getWidth() * scaleFactor);
		int dragViewHeight = (int) (bm.getHeight() * scaleFactor);
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		dragLayoutParams.x = x - dragOffsetX;
		dragLayoutParams.y = y - dragOffsetY;
		dragLayoutParams.width = dragViewWidth;
		dragLayoutParams.height = dragViewHeight;
		// NOT_TOUCHABLE lets touches pass through the overlay to the grid underneath, which keeps
		// receiving the move events.
		dragLayoutParams.flags =
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0;
		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bm);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(iv, dragLayoutParams);
		dragView = iv;
	}

	private void removeDragView() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	//使GRIDVIEW能够自适应高度
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry beside its two mode
		// bits. With AT_MOST, the grid measures tall enough for every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	//进入拖动模式
	private void startDragMode() {
		((DragAdapter) getAdapter()).setDragReleased(false);
	}

	public Animation createMoveAnimation(float toXValue, float toYValue) {
		// RELATIVE_TO_SELF makes toXValue and toYValue multiples of the item's own width and
		// height.
		Animation move =
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toXValue,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toYValue);
		//don't go back to the original position
		move.setFillAfter(true);
		move.setDuration(300);
		return move;
	}

	//交换item
	public void reorderItems(int ex, int ey) {
		// Positions of 0 or less (including INVALID_POSITION) and required items stop the reorder.
		int touchedPosition = pointToPosition(ex, ey);
		if (touchedPosition > 0) {
			if (((DragAdapter) getAdapter()).getItemAt(touchedPosition).isrequired == 1) {
				return;
			}
		} else {
			return;
		}
		if (touchedPosition != AdapterView.INVALID_POSITION && touchedPosition != dragPosition) {
			targetPosition = touchedPosition;

			if (dragPosition != originPosition)
				dragPosition = originPosition;

			// The offset is the number of items that must slide. For example, dragging from 2 to 5
			// gives offset 3, so items 3, 4 and 5 animate.
			int offset;
			if (dragPosition != originPosition && dragPosition == targetPosition) {
				offset = 0;
			} else {
				//offset代表要动画的item个数
				offset = targetPosition - dragPosition;
			}
			if (offset == 0) {
				return;
			}
			int offsetAbs = Math.abs(offset);
			if (touchedPosition != dragPosition) {
				ViewGroup moveView = (ViewGroup) getChildAt(dragPosition);
				moveView.setVisibility(View.INVISIBLE);

				float toXValue, toYValue;//目标item到原始item的x和y方向的差值

				// One step is an item width plus its gap, as a fraction of the item width. For
				// example, spacingX 30 and itemWidth 200 give 1.15.
				float stepX = (spacingX / (float) itemWidth) + 1;
				float stepY = (spacingY / (float) itemHeight) + 1;
				Log.d("x_vlaue", "x_vlaue = " + stepX);
				for (int i = 0; i < offsetAbs; i++) {
					// Moving forward, each item shifts one cell left. An item in column 0 of a
					// later row jumps to column 3 of the row above. For example, from 2 to 5, item
					// 3 goes left, item 4 goes right 3 steps and up 1, and item 5 goes left.
					if (offset > 0) {//前移,(已经移开位置的item往前移) item++
						animIndex = dragPosition + i + 1;
						if (dragPosition / columnCount == animIndex / columnCount) {//处在同行
							toXValue = -stepX;
							toYValue = 0;
						} else {
							if (animIndex % columnCount == 0) {
								toXValue = 3.0f * stepX;
								toYValue = -stepY;
							} else {
								toXValue = -stepX;
								toYValue = 0;
							}

						}
					} else {//后移 item--
						// This mirrors the forward case. Each item shifts one cell right, and an
						// item in the last column wraps to column 0 of the row below.
						animIndex = dragPosition - i - 1;
						if (dragPosition / columnCount == animIndex / columnCount) {//处在同行
							toXValue = stepX;
							toYValue = 0;
						} else {
							if ((animIndex + 1) % columnCount == 0) {
								toXValue = -3.0f * stepX;
								toYValue = stepY;
							} else {
								toXValue = stepX;
								toYValue = 0;
							}
						}
					}

					ViewGroup item = (ViewGroup) getChildAt(animIndex);
					Animation animation = createMoveAnimation(toXValue, toYValue);
					item.startAnimation(animation);
					// Only the target item's animation is recorded, by its toString, so the swap
					// runs once when that particular animation ends.
					if (animIndex == targetPosition) {
						lastAnimationKey = animation.toString();
					}
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							// The swap makes the target the new origin and drag position and
							// unblocks reordering.
							if (animation.toString().equalsIgnoreCase(lastAnimationKey)) {
								((DragAdapter) getAdapter()).swapItems(originPosition, targetPosition);

								originPosition = targetPosition;
								dragPosition = targetPosition;
								animating = false;
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationStart(Animation animation) {
							animating = true;
						}
					});
				}

			}

		}
	}
}

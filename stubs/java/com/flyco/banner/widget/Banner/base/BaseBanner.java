// Stand-in for the FlycoBanner library: a banner of pages in a ViewPager with a title bar, auto-scroll on a Handler and item clicks.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private static final long SCROLL_PERIOD_MS = 5000;

    protected List<E> mDatas = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private View indicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScrollEnable = true;
    private boolean scrolling;
    private Class<? extends ViewPager.PageTransformer> transformerClass;
    private OnItemClickL onItemClickL;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                // With 3 pages the step after page 2 is (2 + 1) % 3 = 0, so the pager scrolls
                // smoothly from the last page back to the first.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mDatas.size(), true);
            }
            handler.postDelayed(this, SCROLL_PERIOD_MS);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(android.view.Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(pad, pad, pad, pad);
        bottomBar.setBackgroundColor(Color.parseColor("#66000000"));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, barParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /** 第 position 页的视图 */
    public abstract View onCreateItemView(int position);

    /** 第 position 页选中时设置标题 */
    public abstract void onTitleSelect(TextView tv, int position);

    /** 标题栏右侧的指示器视图（数据设定后建） */
    protected abstract View onCreateIndicator();

    protected abstract void setCurrentIndicator(int position);

    public ViewPager getViewPager() {
        return viewPager;
    }

    @SuppressWarnings("unchecked")
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        this.transformerClass = transformerClass;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAutoScrollEnable(boolean enable) {
        this.autoScrollEnable = enable;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        // Setting the source does not refresh the pager, so startScroll must follow to build pages
        // for the new list.
        this.mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /** 按当前数据建页面和指示器，从第一页开始，需要时开始自动轮播 */
    public void startScroll() {
        pauseScroll();
        if (indicatorView != null) bottomBar.removeView(indicatorView);
        indicatorView = onCreateIndicator();
        if (indicatorView != null) bottomBar.addView(indicatorView);
        if (transformerClass != null) {
            try {
                // getDeclaredConstructor needs a no-argument constructor; if it is missing or
                // cannot be called, the trace is printed and the banner runs without a
                // transformer.
                viewPager.setPageTransformer(true, transformerClass.getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View item = onCreateItemView(position);
                item.setOnClickListener(v -> {
                    if (onItemClickL != null) onItemClickL.onItemClick(position);
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Setting an adapter does not fire onPageSelected, so the title and indicator for page 0
        // are set here by hand.
        if (mDatas.size() > 0) showPosition(0);
        resumeScroll();
    }

    public void resumeScroll() {
        // The scrolling flag keeps a second call from posting scrollTask twice, which would double
        // the scroll speed.
        if (autoScrollEnable && mDatas.size() > 1 && !scrolling) {
            scrolling = true;
            handler.postDelayed(scrollTask, SCROLL_PERIOD_MS);
        }
    }

    public void pauseScroll() {
        handler.removeCallbacks(scrollTask);
        scrolling = false;
    }

    private void showPosition(int position) {
        onTitleSelect(titleView, position);
        setCurrentIndicator(position);
    }
}

/*
 * Gives every fragment a shared lifecycle: inflate and bind the view, attach an optional presenter
 * and run the init hooks. It then decides, from start state, visibility hint and hidden state,
 * when the first load and each show or hide event fire. checkShown is the one place where those
 * three inputs meet. The flags started, firstLoaded and shown keep it from firing an event twice,
 * and onDestroyView resets them so a new view loads again. EventBus registration is left to
 * subclasses through registerEventBus and is undone in onDestroy.
 */
package com.belvenix.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.liuguangqiang.android.mvp.Presenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有Fragment的基类
 * <p>
 * onCreateView: 布局 getLayoutId, ButterKnife 绑定, Presenter 依附 (setUiCallback 在初始化之前),
 * 然后 initViews → initView → init → initListeners → initData.
 * <p>
 * 首次加载 (每个视图一次): 首次显示时 (isLazyLoadEnabled 为 false 时 onStart 即加载)
 * 调 onLazyLoad 链 (onLazyLoad → lazyLoad → onFirstVisible → setupWebView → refresh → reload →
 * reloadData → refreshData, 同一个钩子的几个名字), 然后 autoLoad 开着且数据还没请求过时调 loadData.
 * 列表基类关掉 autoLoad: 列表页自己在上面的钩子、onVisible 或初始化里开始首次加载.
 * <p>
 * 每次显示 (首次也算, Tab 的 show/hide, ViewPager 的 setUserVisibleHint): onVisible 链
 * (onVisible → refreshIfStale → refreshUser → applyDefaultTextSize); 隐藏时 onInvisible.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set by onCreateView; checkShown does nothing while it is null.
     */
    protected View rootView;
    /**
     * 宿主 Activity, onAttach 时记下
     */
    protected FragmentActivity hostContext;
    /**
     * True means the first load waits until the fragment is first visible; false means it runs in
     * onStart.
     */
    private boolean lazyLoad = true;
    private boolean autoLoad = true;
    /**
     * 本视图已请求过数据 (BaseFragment.loadData 记下), 首次加载不再自动调 loadData
     */
    private boolean dataRequested;
    /**
     * True from onStart until onDestroyView. checkShown waits for it because hint and hidden
     * changes can arrive before the view exists.
     */
    private boolean started;
    /**
     * The first load has already run for the current view.
     */
    private boolean firstLoaded;
    /**
     * The last visibility reported, so onVisible and onInvisible fire only on a change.
     */
    private boolean shown;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored from getActivity(); the accessor methods below call getActivity() instead of
        // reading this field.
        hostContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // Reset for each view, so a recreated view may auto-load again.
        dataRequested = false;
        Presenter presenter = createPresenter();
        // A presenter that is already attached is not attached a second time.
        if (presenter != null && !presenter.isAttachedUi()) {
            presenter.attach();
        }
        initViews();
        initView();
        init();
        initListeners();
        initData();
        return rootView;
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void init() {
    }

    public void initListeners() {
    }

    protected void initData() {
    }

    /**
     * Holder Presenter依附到Holder，对于需要逻辑层控制的子类，请复写该方法。
     */
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 在 onActivityCreated 之后, 子类在那里开始的加载已记下
        started = true;
        checkShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        afterResume();
    }

    protected void afterResume() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkShown();
    }

    private void checkShown() {
        if (!started || rootView == null) {
            return;
        }
        // Visible means the pager hint is true and no transaction has hidden the fragment; by
        // default the hint is true and the fragment is not hidden.
        boolean now = getUserVisibleHint() && !isHidden();
        // Example: an off-screen ViewPager page with lazy load on has hint false, so nothing loads
        // at onStart. When it is swiped in, the hint turns true and the first load and onVisible
        // run in that one call. With lazy load off, the first load runs at onStart even while
        // hidden, and onVisible waits until the fragment is visible.
        if (!firstLoaded && (now || !isLazyLoadEnabled())) {
            firstLoaded = true;
            onLazyLoad();
            // Skipped when a subclass already called loadData, for example from its init hooks.
            if (autoLoad && !dataRequested) {
                loadData();
            }
        }
        if (now != shown) {
            shown = now;
            if (now) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    protected boolean isLazyLoadEnabled() {
        return lazyLoad;
    }

    protected void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    protected void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    // 首次加载钩子, 几个名字依次相连
    public void onLazyLoad() {
        lazyLoad();
    }

    public void lazyLoad() {
        onFirstVisible();
    }

    public void onFirstVisible() {
        setupWebView();
    }

    public void setupWebView() {
        refresh();
    }

    public void refresh() {
        reload();
    }

    public void reload() {
        reloadData();
    }

    public void reloadData() {
        refreshData();
    }

    public void refreshData() {
    }

    /**
     * 子类复写时先调 super, 记下数据已请求
     */
    public void loadData() {
        dataRequested = true;
    }

    public void loadMore() {
    }

    // 显示钩子, 几个名字依次相连
    protected void onVisible() {
        refreshIfStale();
    }

    protected void refreshIfStale() {
        refreshUser();
    }

    protected void refreshUser() {
        applyDefaultTextSize();
    }

    protected void applyDefaultTextSize() {
    }

    protected void onInvisible() {
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    protected void registerEventBus() {
        // EventBus refuses to register the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建后重新首次加载
        started = false;
        firstLoaded = false;
        shown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView means events still arrive while the view
        // is gone but the instance lives.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment does not keep its activity.
        hostContext = null;
    }

    /**
     * Like the other activity getters below, this returns getActivity(), which is null while the
     * fragment is detached.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public FragmentActivity getHostContext() {
        return getHostActivity();
    }

    public FragmentActivity getAttachedContext() {
        return getHostActivity();
    }

    public FragmentActivity getAttachedActivity() {
        return getHostActivity();
    }

    public FragmentActivity getBaseActivity() {
        return getHostActivity();
    }

    public FragmentActivity getActivityContext() {
        return getHostActivity();
    }

    public FragmentActivity getFragmentContext() {
        return getHostActivity();
    }

    // 图片加载跟随 Fragment 的生命周期
    public Fragment getFragment() {
        return this;
    }

    public Fragment getHostFragment() {
        return this;
    }

    public Fragment getImageContext() {
        return this;
    }

    public Fragment getImageLoader() {
        return this;
    }

    public Fragment getImageHost() {
        return this;
    }

    public Fragment getImageLoadHost() {
        return this;
    }
}

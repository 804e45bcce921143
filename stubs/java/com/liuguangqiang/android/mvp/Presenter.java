// Stand-in for the liuguangqiang MVP library: a presenter bound to one view.
package com.liuguangqiang.android.mvp;

public abstract class Presenter {

    public interface OnUiAttachedListener {
        void onAttachedUi();
    }

    private final BaseUi ui;
    private boolean attached;
    private OnUiAttachedListener listener;

    public Presenter(BaseUi ui) {
        this.ui = ui;
    }

    protected abstract void populateUi(BaseUi ui);

    protected abstract Object createUiCallback(BaseUi ui);

    public boolean isAttachedUi() {
        return attached;
    }

    public void setOnUiAttachedListener(OnUiAttachedListener listener) {
        this.listener = listener;
    }

    // 同步完成: 先交给视图回调, 再填充视图, 最后通知监听者
    public void attach() {
        ui.setUiCallback(createUiCallback(ui));
        populateUi(ui);
        attached = true;
        if (listener != null) {
            listener.onAttachedUi();
        }
    }
}

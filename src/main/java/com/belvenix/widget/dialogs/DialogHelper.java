/*
 * Builds a full-screen styled Dialog around a shared container (title, optional message, divider,
 * loading bar and a content area). Callers then append content views to that area: a text list,
 * one or two buttons, a progress panel or a custom view. Each constructor keeps the Activity in a
 * WeakReference and runs init, which inflates the container and caches its child views. show()
 * displays the dialog and swaps the loading bar for the content. updateProgress finds its views by
 * id inside the dialog, so showProgress must run before it.
 */
package com.belvenix.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.listener.ShakeCallback;
import com.belvenix.listener.ShakeObserver;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogHelper {
	/**
	 * Held weakly; every method that inflates a layout or resolves a string calls get() on it at
	 * the moment it runs.
	 */
	private WeakReference<Activity> activityRef;
	private Dialog dialog;
	private TextView titleView, messageView;
	private LinearLayout contentContainer;
	private ProgressBar loadingBar;
	private String title;
	private LinearLayout contentLayout;
	/**
	 * Mirrors the dialog's own cancelable flag and is read by the container's click listener, so
	 * setCancelable also decides whether a tap on the root view closes the dialog.
	 */
	private boolean cancelable = true;
	private ImageView divider;
	/**
	 * Null until showItems runs; kept so updateListItem can append rows to the most recent list.
	 */
	private SimpleListAdapter<String> listAdapter;

	private DialogHelper() {
	}

	public DialogHelper(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
		init();
	}

	public DialogHelper(Activity activity, int titleResId) {
		// The title is resolved before init because init reads it to decide whether the title view
		// is shown.
		title = activity.getString(titleResId);
		activityRef = new WeakReference<Activity>(activity);
		init();
	}

	public DialogHelper(Activity context, String title) {
		this.title = title;
		activityRef = new WeakReference<Activity>(context);
		init();
	}

	private void init() {
		dialog = new Dialog(activityRef.get(), R.style.Dialog_Fullscreen);
		dialog.getWindow().setWindowAnimations(R.style.MyDialogStyle);
		View v = createContainerView(activityRef.get());
		titleView = (TextView) v.findViewById(R.id.tv_dialog_title);
		messageView = (TextView) v.findViewById(R.id.tv_dialog_msg);
		// The message row starts hidden and appears only after showMessage or setMessage.
		messageView.setVisibility(View.GONE);
		divider = (ImageView) v.findViewById(R.id.iv_divider);

		if (title != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		contentContainer = (LinearLayout) v.findViewById(R.id.layout_content);
		loadingBar = (ProgressBar) v.findViewById(R.id.pb_loading);
		contentLayout = (LinearLayout) v.findViewById(R.id.layout_dialog_content);

		// A click that reaches the root container, and is not consumed by a clickable child,
		// closes the dialog only while cancelable is true.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (cancelable) {
					dialog.dismiss();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		dialog.setContentView(v);
		// The dialog starts cancelable, matching the field's default of true.
		dialog.setCancelable(true);
	}

	public void showContent() {
		loadingBar.setVisibility(View.GONE);
		contentContainer.setVisibility(View.VISIBLE);
	}

	public void setMessage(int resId) {
		showMessage(activityRef.get().getString(resId));
	}

	/**
	 * Showing a message also hides the divider, as setCustomView does.
	 */
	public void showMessage(String msg) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(msg);
		divider.setVisibility(View.GONE);
	}

	/**
	 * The items are copied into a list, and each row binds its string to item_tv_title. Every call
	 * inflates and appends another list, so calling it twice shows two lists.
	 */
	public void showItems(String[] items, final AdapterView.OnItemClickListener listener, final boolean dismiss) {
		List<String> texts = new ArrayList<String>();
		Collections.addAll(texts, items);
		listAdapter = new SimpleListAdapter<String>(activityRef.get(), R.layout.item_dialog_simple) {
			@Override
			protected void convert(AdapterHelper helper, String item) {
				helper.setText(R.id.item_tv_title, item);
			}
		};
		listAdapter.addAll(texts);
		showListDialog(listAdapter, listener, dismiss);
	}

	/**
	 * This does nothing until showItems has created an adapter.
	 */
	public void updateListItem(String text) {
		if (listAdapter != null) {
			listAdapter.addItem(text);
		}
	}

	public void showListDialog(BaseAdapter adapter, final AdapterView.OnItemClickListener listener, final boolean dismiss) {
		View v = inflateView(activityRef.get(), R.layout.dialog_l_list);
		ListView listview = (ListView) v.findViewById(R.id.listview_dialog);
		listview.setAdapter(adapter);
		// The caller's listener runs before the optional dismiss, so it still sees the dialog
		// open.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				if (listener != null)
					listener.onItemClick(parent, view, position, id);
				if (dismiss) {
					dismiss();
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		addContentView(v);
	}

	public void showConfirmRes(int confirmResId, final ShakeCallback callback) {
		showConfirm(activityRef.get().getString(confirmResId), callback);
	}

	/**
	 * A null confirmBtn keeps the layout's default label, and a null cancelBtn hides the cancel
	 * button. Confirm dismisses first and then fires the callback.
	 */
	public void showTwoButtonDialog(String confirmBtn, String cancelBtn, final ShakeCallback callback) {
		View v = inflateView(activityRef.get(), R.layout.dialog_l_simple);
		TextView btnCancel = (TextView) v.findViewById(R.id.tv_btn_cancel);
		TextView btnConfirm = (TextView) v.findViewById(R.id.tv_btn_sure);
		if (confirmBtn != null)
			btnConfirm.setText(confirmBtn);
		if (cancelBtn != null) {
			btnCancel.setText(cancelBtn);
			btnCancel.setVisibility(View.VISIBLE);
		} else {
			btnCancel.setVisibility(View.GONE);
		}

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				if (callback != null) {
					callback.trigger();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		addContentView(v);
	}


	/**
	 * This is a one-button variant: passing null as the cancel label hides the cancel button.
	 */
	public void showConfirm(String confirmBtn, final ShakeCallback callback) {
		showTwoButtonDialog(confirmBtn, null, callback);
	}

	/**
	 * A resource id of 0 or less hides that button. Here, unlike showTwoButtonDialog, confirm does
	 * not dismiss; only cancel does, and only after observer.onCancel runs.
	 */
	public void showButtonDialog(int confirmResId, int cancelResId, final ShakeCallback confirmCallback,
			final ShakeObserver observer) {
		View v = inflateView(activityRef.get(), R.layout.dialog_l_simple);
		TextView btnCancel = (TextView) v.findViewById(R.id.tv_btn_cancel);
		TextView btnConfirm = (TextView) v.findViewById(R.id.tv_btn_sure);
		if (confirmResId > 0) {
			btnConfirm.setText(confirmResId);
			btnConfirm.setVisibility(View.VISIBLE);
		} else {
			btnConfirm.setVisibility(View.GONE);
		}
		if (cancelResId > 0) {
			btnCancel.setText(cancelResId);
			btnCancel.setVisibility(View.VISIBLE);
		} else {
			btnCancel.setVisibility(View.GONE);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (observer != null) {
					observer.onCancel();
				}
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (confirmCallback != null) {
					confirmCallback.trigger();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		addContentView(v);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setCustomView(View v) {
		addContentView(v);
		divider.setVisibility(View.GONE);
	}

	/**
	 * Views accumulate: each call appends another child and never replaces an earlier one.
	 */
	public void addContentView(View v) {
		contentLayout.addView(v);
	}

	public void show() {
		// Both fields are null only for an instance made by the private constructor.
		if (dialog != null && activityRef != null) {
			dialog.show();
			showContent();
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null && activityRef != null) {
			// The loading bar is hidden before closing.
			loadingBar.setVisibility(View.GONE);
			dialog.dismiss();
		}
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		this.cancelable = cancelable;
	}

	private View createContainerView(Activity context) {
		return LayoutInflater.from(context).inflate(R.layout.dialog_l_container, null);
	}

	public View inflateView(Activity context, int resId) {
		return LayoutInflater.from(context).inflate(resId, null);
	}

	/**
	 * 上传下载进度Dialog
	 */
	public void showProgress() {
		// This appends the progress panel, whose progress, tv_percent and tv_uploaded_and_total
		// views updateProgress later looks up through the dialog.
		View v = LayoutInflater.from(activityRef.get()).inflate(R.layout.dialog_progress, null, false);
		addContentView(v);
	}

	/**
	 * 更新上传下载进度
	 *
	 * @param downloadedSize 当前长度
	 * @param totalSize      总长度
	 */

	public void updateProgress(long downloadedSize, long totalSize) {
		ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress);
		TextView tvPercent = (TextView) dialog.findViewById(R.id.tv_percent);
		TextView tvFileSize = (TextView) dialog.findViewById(R.id.tv_uploaded_and_total);
		// Both sizes are cast to int, while the percentage is computed in double. For example,
		// 512000 of 1024000 gives 50% and "500.00K/1000.00K". totalSize must be non-zero for a
		// meaningful percentage.
		progress.setMax((int) totalSize);
		progress.setProgress((int) downloadedSize);
		tvPercent.setText(((int) (downloadedSize * 100.0 / totalSize)) + "%");
		tvFileSize.setText(formatSize((int) downloadedSize) + "/" + formatSize((int) totalSize));
	}

	/**
	 * The size is scaled by powers of 1024 and printed with two decimals. For example, 1536 → 1.5
	 * → "1.50K" and 5242880 → "5.00M". Because the pattern has "#" before the point, 0 prints as
	 * ".00B".
	 */
	public static String formatSize(int filesize) {
		DecimalFormat df = new DecimalFormat("#.00");
		String filesizeString = "";
		if (filesize < 1024) {
			filesizeString = df.format((double) filesize) + "B";
		} else if (filesize < 1048576) {
			filesizeString = df.format((double) filesize / 1024) + "K";
		} else if (filesize < 1073741824) {
			filesizeString = df.format((double) filesize / 1048576) + "M";
		} else {
			filesizeString = df.format((double) filesize / 1073741824) + "G";
		}
		return filesizeString;
	}
}

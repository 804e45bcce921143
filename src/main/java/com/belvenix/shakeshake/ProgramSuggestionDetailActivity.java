/*
 * Shows a detail list for a program suggestion: a titled screen with a back button and a ListView
 * that puts a fixed header and footer around ProgramAdapter's rows. The adapter fills exactly ten
 * rows, and each row's three text views show that row's position number.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.util.AppUtils;
import com.belvenix.taiyuan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProgramSuggestionDetailActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity implements
		View.OnClickListener {
	Button backButton;
	TextView titleView;
	ListView listView;
	ProgramAdapter adapter;
	View footerView, headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programsuggestiondetail);
		initViews();
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_programsuggestdetail);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.detaillistheader, null);
		adapter = new ProgramAdapter();
		listView = (ListView) findViewById(R.id.listView);
		// Header and footer are added as non-selectable and before setAdapter, which older
		// ListView versions require.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
	}

	public class ProgramAdapter extends BaseAdapter {

		public ProgramAdapter() {
		}

		@Override
		public int getCount() {
			// Fixed count of ten rows, positions 0 to 9; the header and footer are not counted.
			return 10;
		}

		@Override
		public Object getItem(int position) {
			// The item is the boxed position itself, because there is no backing data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are inflated only when no recycled view is given; the ViewHolder stored as the
			// tag saves repeated findViewById calls when a row is reused.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						ProgramSuggestionDetailActivity.this).inflate(
						R.layout.programsuggestiondetail_list_item, null);
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.textViewName);

				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.textViewTime);
				viewHolder.contentView = (TextView) convertView
						.findViewById(R.id.textViewContent);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Every field is rewritten on each bind, so recycled rows never show stale text; for
			// example, row 3 shows "3" in title, time and content.
			viewHolder.titleView.setText("" + position);
			viewHolder.timeView.setText("" + position);
			viewHolder.contentView.setText("" + position);
			return convertView;
		}

		public class ViewHolder {
			public TextView titleView;
			public TextView timeView;
			public TextView contentView;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.buttonleft: {
			this.finish();
			break;
		}

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this); // 统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this); // 统计
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.clearCache();
	}
}

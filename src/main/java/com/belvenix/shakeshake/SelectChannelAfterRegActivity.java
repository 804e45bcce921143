/*
 * Lets the user browse channels, grouped by category, in an ExpandableListView after registration.
 * initData reads the intent extras and copies group names and each group's channel names out of
 * ChannelData.ChannelCatalog.data into parallel lists. Group index i in those lists therefore
 * matches data[i]. ChannelAdapter reads the lists for names and reads data directly for group
 * icons, and expandedState, with one entry per group, picks each arrow icon. Listener objects
 * given this activity handle expand, collapse and child clicks.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.util.AppUtils;
import com.belvenix.util.ChannelData;
import com.belvenix.util.ImageLoader;
import com.belvenix.taiyuan.R;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelAfterRegActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity {
	TextView titleView;
	ExpandableListView expandableListView;

	LayoutInflater inflater;

	List<String> groupNames;
	List<List<String>> childNames;
	int[] expandedState;
	int type;
	// 传递过来的数据
	String username;
	String password;
	String message;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_channel);

		initData();
	}

	public void initData() {
		Intent intent = getIntent();
		// type defaults to 1 when the extra is absent.
		type = intent.getIntExtra("type", 1);
		username=intent.getStringExtra("username");
		password=intent.getStringExtra("pwd");
		message=intent.getStringExtra("message");
		
		imageLoader = new ImageLoader();
		
		// One inflater is shared by all group and child rows.
		inflater = (LayoutInflater) SelectChannelAfterRegActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleView=(TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_select_channel);
		
		groupNames = new ArrayList<String>();
		for (int i = 0; i < ChannelData.ChannelCatalog.data.length; i++)
			groupNames.add(ChannelData.ChannelCatalog.data[i].gname);

		childNames = new ArrayList<List<String>>();
		// childNames.get(i) holds the names of data[i].child in order; an empty child array gives
		// an empty list, so that group expands to nothing.
		for (int i = 0; i < groupNames.size(); i++) {
			List<String> children = new ArrayList<String>();
			for (int m = 0; m < ChannelData.ChannelCatalog.data[i].child.length; m++) {
				children.add(ChannelData.ChannelCatalog.data[i].child[m].cname);
			}

			childNames.add(children);
		}

		// An entry of 0 marks a group as collapsed in getGroupView, so every group starts with the
		// right arrow.
		expandedState = new int[groupNames.size()];
		for (int i = 0; i < expandedState.length; i++)
			expandedState[i] = 0;

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView1);
		ChannelAdapter adapter = new ChannelAdapter();
		expandableListView.setAdapter(adapter);
		expandableListView
				.setOnGroupExpandListener(new GroupExpandListener(this));
		expandableListView
				.setOnGroupCollapseListener(new GroupCollapseListener(this));
		expandableListView.setOnChildClickListener(new ChildClickListener(this));
	}

	public class ChannelAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return groupNames.size();
		}

		@Override
		public int getChildrenCount(int groupPos) {
			// Indexed by group position, so groupPos must be below getGroupCount.
			return childNames.get(groupPos).size();
		}

		@Override
		public Object getGroup(int groupPos) {
			return groupNames.get(groupPos);
		}

		@Override
		public Object getChild(int groupPos, int childPos) {
			return childNames.get(groupPos).get(childPos);
		}

		@Override
		public long getGroupId(int groupPos) {
			return groupPos;
		}

		@Override
		public long getChildId(int groupPos, int childPos) {
			// Every child reports id 0; with hasStableIds false, the list does not rely on these
			// ids.
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPos, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupHolder holder = null;
			if (convertView == null) {
				// Row views are inflated only when none is recycled, and the holder saved as the
				// tag avoids repeated lookups.
				convertView = inflater.inflate(
						R.layout.select_channel_list_parent_item, null);

				holder = new GroupHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.textViewStation);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.imageViewIcon);
				holder.tagView = (ImageView) convertView
						.findViewById(R.id.imageViewTag);
				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}

			// A null or empty picture hides the icon with INVISIBLE, which keeps its space so
			// names stay aligned; otherwise the image is loaded and shown. Visibility is set on
			// every bind because rows are recycled.
			if (ChannelData.ChannelCatalog.data[groupPos].pic == null
					|| "".equals(ChannelData.ChannelCatalog.data[groupPos].pic))
				holder.iconView.setVisibility(View.INVISIBLE);
			else {
				ImageLoader.displayImage(SelectChannelAfterRegActivity.this,
						ChannelData.ChannelCatalog.data[groupPos].pic,
						holder.iconView);
				holder.iconView.setVisibility(View.VISIBLE);
			}
			holder.nameView.setText(groupNames.get(groupPos));

			// 0 shows the right arrow, and any other value shows the down arrow.
			if (expandedState[groupPos] == 0)
				holder.tagView.setImageResource(R.drawable.list_indecator_right);
			else
				holder.tagView.setImageResource(R.drawable.list_indecator_down);
			return convertView;
		}

		@Override
		public View getChildView(final int groupPos, int childPos,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.select_channel_list_child_item, null);
				holder = new ChildHolder();

				holder.nameView = (TextView) convertView
						.findViewById(R.id.textViewChannel);
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}

			// Child rows show only the channel name.
			holder.nameView.setText(childNames.get(groupPos).get(childPos));

			return convertView;
		}

		class GroupHolder {
			TextView nameView;
			ImageView iconView, tagView;
		}

		class ChildHolder {
			TextView nameView;
		}

		@Override
		public boolean isChildSelectable(int groupPos, int childPos) {
			// Returning true lets child clicks reach the ChildClickListener.
			return true;
		}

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

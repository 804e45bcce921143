/*
 * Lists one day's programs taken from its arguments and lets the user set or cancel a reminder for
 * upcoming ones. initViews reads the day's month-day, loads saved reminders from preferences into
 * alarmItems and installs an adapter that colors each row by its start time and being flag.
 * refreshAlarmState then swaps in a cancel button for rows that have a saved reminder at the same
 * time. addAlarm and the cancel handler call AlarmReceiver.setAlarm with true or false and write
 * alarmItems back as JSON under "alarm_list". addAlarm then reloads from preferences and rebinds
 * every row.
 */
package com.belvenix.fragment.media;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.AlarmItem;
import com.belvenix.entity.ProgramListResponse.DataBean.WprogramlistBean;
import com.belvenix.receivers.AlarmReceiver;
import com.belvenix.util.DateUtils;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramListItemFragment extends BaseRecyclerFragment<WprogramlistBean.ProgramlistBean> {

    private String date;
    private ArrayList<WprogramlistBean.ProgramlistBean> programs;
    /**
     * Reminders known to this page; saved with Gson and read back with org.json through the title
     * and time fields.
     */
    private List<AlarmItem> alarmItems = new ArrayList<>();
    private AlarmReceiver alarmReceiver = new AlarmReceiver();

    @Override
    protected void initViews() {
        super.initViews();
        // 首次加载只有 loadData，由基类在首次显示时调用
        setAutoLoad(true);
        // Refreshing is turned off because every row comes from the arguments at once.
        setRefreshEnabled(false);
        date = getArguments().getString("data");
        loadAlarms();
        adapter = new BaseQuickAdapter<WprogramlistBean.ProgramlistBean, QuickAdapterHelper>(R.layout.item_show_menu_list) {
            @Override
            protected void convert(QuickAdapterHelper helper, WprogramlistBean.ProgramlistBean item) {
                bind(helper, item);
            }

            protected void bind(final QuickAdapterHelper helper, final WprogramlistBean.ProgramlistBean bean) {
                helper.setText(R.id.tv_time, bean.showtime).setText(R.id.tv_title, bean.program);
                long current = System.currentTimeMillis();
                // Start time in milliseconds, built from the current year, a literal separator,
                // the page's month-day and the row's showtime; it is also the key that links a row
                // to a saved reminder.
                final long alarmTime = DateUtils.toMillis(DateUtils.getCurrentYear() + "年" + date + bean.showtime);
                // Rows whose start time has passed, or that are flagged -1, are grayed out with
                // every action hidden.
                if (alarmTime < current || bean.being == -1) {
                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getAttachedActivity(), R.color.gray_middle));
                    helper.setVisible(R.id.notice, false);
                    helper.setVisible(R.id.playing, false);
                    helper.setVisible(R.id.cancel_notice, false);
                } else if (bean.being == 0) {
                    //预叫
                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getAttachedActivity(), android.R.color.black));
                    helper.setVisible(R.id.notice, true);
                    helper.setVisible(R.id.playing, false);
                    helper.setVisible(R.id.cancel_notice, false);
                    helper.getView(R.id.notice).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addAlarm(alarmTime, bean, helper);
                        }
                    });
                }
                // Checked separately from the chain above, so a row flagged 1 shows as playing in
                // tab_color even when its computed start time has already passed.
                if (bean.being == 1) {
                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getAttachedActivity(), R.color.tab_color));
                    helper.setVisible(R.id.notice, false);
                    helper.setVisible(R.id.playing, true);
                    helper.setVisible(R.id.cancel_notice, false);
                }
                refreshAlarmState(helper, alarmTime);
            }
        };
        bindAdapter();

    }

    /**
     * Empty because the whole day arrives in the arguments; there is no next page.
     */
    @Override
    public void loadMore() {
    }

    @Override
    public void loadData() {
        programs = getArguments().getParcelableArrayList("list");
        onDataLoaded(programs);
        hideLoading2();
    }

    /**
     * Walks every reminder for each bound row and drops expired ones as it goes. remove(i--) keeps
     * the index on the element that slid into the freed slot, so with times [past, past, future]
     * both past entries are removed. A row matches a reminder only on exact millisecond equality
     * with alarmTime.
     */
    private void refreshAlarmState(final QuickAdapterHelper helper, final long alarmTime) {
        for (int i = 0; i < alarmItems.size(); i++) {
            final AlarmItem alarm = alarmItems.get(i);
            if (alarm.time < System.currentTimeMillis()) {
                alarmItems.remove(i--);
            } else if (alarm.time == alarmTime) {
                helper.setVisible(R.id.notice, false);
                helper.setVisible(R.id.playing, false);
                helper.setVisible(R.id.cancel_notice, true);
                helper.getView(R.id.cancel_notice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the reminder, then drops the entry and saves the shortened list
                        // so that a later loadAlarms does not bring it back.
                        alarmReceiver.setAlarm(getAttachedActivity(), false, alarm.time, alarm.title);

                        alarmItems.remove(alarm);

                        PrefsUtils.putString(getAttachedActivity(), "com.belvenix.taiyuan.PRE", "alarm_list", new Gson().toJson(alarmItems));
                        ToastUtils.show(getAttachedActivity(), getString(R.string.set_cancel_notice_success));

                        helper.setVisible(R.id.notice, true);
                        helper.setVisible(R.id.playing, false);
                        helper.setVisible(R.id.cancel_notice, false);
                    }
                });
            }
        }

    }

    private void addAlarm(long alarmTime, WprogramlistBean.ProgramlistBean bean, QuickAdapterHelper helper) {
        alarmReceiver.setAlarm(getAttachedActivity(), true, alarmTime, bean.program);
        AlarmItem alarmItem = new AlarmItem();
        alarmItem.time = alarmTime;
        alarmItem.title = bean.program;
        alarmItems.add(alarmItem);
        for (int i = 0; i < alarmItems.size(); i++) {
            if (alarmItems.get(i).time < System.currentTimeMillis()) {
                alarmItems.remove(i--);
            }
        }
        alarmItems = removeDuplicateAlarms(alarmItems);
        PrefsUtils.putString(getAttachedActivity(), "com.belvenix.taiyuan.PRE", "alarm_list", new Gson().toJson(alarmItems));
        ToastUtils.show(getAttachedActivity(), getString(R.string.set_notice_success));
        // Rereads preferences and passes programs in again, so every row is rebound against the
        // updated reminders.
        reloadAlarms();
        helper.setVisible(R.id.notice, false);
        helper.setVisible(R.id.playing, false);
        helper.setVisible(R.id.cancel_notice, true);
    }

    private void loadAlarms() {
        // Cleared first so that reloadAlarms does not append duplicates; a missing or empty saved
        // string leaves the list empty.
        alarmItems.clear();
        String alarmjson = PrefsUtils.getString(getAttachedActivity(), "com.belvenix.taiyuan.PRE", "alarm_list");
        if (StringUtils.isEmpty(alarmjson)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(alarmjson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.title = object.getString("title");
                alarmItem.time = object.getLong("time");
                alarmItems.add(alarmItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reloadAlarms() {
        loadAlarms();
        onDataLoaded(programs);
    }
    //查询重复的闹钟

    private List<AlarmItem> removeDuplicateAlarms(List<AlarmItem> list) {
        // For each i, scans from the end down to i+1 and removes entries with the same time, so
        // the earliest occurrence survives: times [10, 20, 10] become [10, 20]. Scanning backward
        // keeps removals from shifting entries not yet visited. The list is changed in place and
        // returned.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).time == list.get(i).time) {
                    list.remove(j);
                }
            }

        }
        return list;
    }
}

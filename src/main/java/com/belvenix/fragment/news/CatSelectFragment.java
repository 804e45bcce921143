/*
 * Lets the user pick news channels from a grid and saves the resulting channel order. The full
 * list arrives in a SendCatEvent, which marks required channels as selected and fills the grid.
 * Taps toggle optional channels, up to five, and the choice is tracked both in selectedCats and in
 * each item's selected flag. On confirm, unless exactly one channel is selected, unselected
 * channels are appended after the selected ones, the list is cached as JSON and a
 * RefreshChannelEvent is posted. A CloseCatEvent is posted in every case.
 */
package com.belvenix.fragment.news;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.request.NewsCategoryRequest;
import com.belvenix.base.BaseFragment;
import com.belvenix.util.ToastUtils;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.entity.event.CloseCatEvent;
import com.belvenix.entity.event.RefreshChannelEvent;
import com.belvenix.entity.event.SendCatEvent;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 频道选择
 */
@NBSInstrumented
public class CatSelectFragment extends BaseFragment {
    @Bind(R.id.gv_cat) GridView gvCat;

    private SimpleListAdapter<NewsCategoryResponse.NewsCategoryData> catAdapter;
    /**
     * Keeps selection order: required channels are added first when the list arrives, and each tap
     * appends after them.
     */
    private List<NewsCategoryResponse.NewsCategoryData> selectedCats = new ArrayList<>();
    /**
     * Each SendCatEvent appends to this list rather than replacing it.
     */
    private List<NewsCategoryResponse.NewsCategoryData> allCats = new ArrayList<>();

    @Override
    protected void initViews() {
        registerEventBus();
        super.initViews();
        catAdapter = new SimpleListAdapter<NewsCategoryResponse.NewsCategoryData>(getActivityContext(), R.layout.item_cat_select) {
            @Override
            protected void convert(AdapterHelper helper, NewsCategoryResponse.NewsCategoryData item) {
                helper.setText(R.id.cat_name, item.catname);
                // A row shows as selected if it is required or flagged, so required channels
                // always appear selected.
                helper.getView(R.id.cat_name).setSelected(item.isrequired == 1 || item.selected);
            }
        };
        gvCat.setAdapter(catAdapter);
        gvCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Counts only picks made through this listener and starts at zero. Required channels
            // preselected in onMessageCatListReceived are not counted, so up to five optional
            // channels can be added on top of them.
            int selectedCount;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                TextView textView = (TextView) view.findViewById(R.id.cat_name);
                // position indexes allCats directly, which lines up with the grid because the
                // adapter was filled from allCats.
                NewsCategoryResponse.NewsCategoryData data = allCats.get(position);
                // Required channels ignore taps. The exit trace call still has to run before the
                // early return.
                if (data.isrequired == 1) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // The selected state is read from the view, not from data.selected.
                if (!textView.isSelected()) {
                    if (selectedCount < 5) {
                        textView.setSelected(true);
                        selectedCats.add(data);
                        data.selected = true;
                        selectedCount++;
                    }
                    else {
                        // A sixth pick only shows the tip; the selection and the count stay
                        // unchanged.
                        ToastUtils.show(getContext(), getString(R.string.cat_tip));
                    }
                }
                else {
                    textView.setSelected(false);
                    selectedCats.remove(data);
                    data.selected = false;
                    selectedCount--;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @OnClick(R.id.confirm) public void onBtnClick() {
        // With exactly one selected channel, nothing is saved or refreshed; only the close event
        // goes out.
        if (selectedCats.size() == 1) {
            //不更新列表
        } else {
            for (int i = 0; i < allCats.size(); i++) {
                // For example, with allCats [A, B, C, D], A required and C picked, selectedCats
                // becomes [A, C, B, D], and that is the order that gets cached and sent.
                if (!allCats.get(i).selected) selectedCats.add(allCats.get(i));
            }
            NewsCategoryResponse categoryResponse = new NewsCategoryResponse();
            categoryResponse.status = "ok";
            categoryResponse.data = selectedCats;
            Context context = getContext();
            Gson gson = new Gson();
            // gson is a non-null Gson, so the instanceof test is true and the instrumented toJson
            // path runs.
            String value = !(gson instanceof Gson) ? gson.toJson(categoryResponse) : NBSGsonInstrumentation.toJson(gson, categoryResponse);
            NewsCategoryRequest.saveCache(context, value);
            RefreshChannelEvent event = new RefreshChannelEvent(selectedCats);
            event.setIndex(0);//选择频道的操作进来，强制刷新
            EventBus.getDefault().post(event);
        }
        EventBus.getDefault().post(new CloseCatEvent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cat_select;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCatListReceived(SendCatEvent event) {
        // Required channels are flagged and added to selectedCats before the adapter is filled, so
        // they render as selected from the start.
        allCats.addAll(event.getData());
        for (NewsCategoryResponse.NewsCategoryData data : allCats) {
            if (data.isrequired == 1) {
                data.selected = true;
                selectedCats.add(data);
            }
        }
        catAdapter.addAll(allCats);
    }
}

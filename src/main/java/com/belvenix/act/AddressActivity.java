/*
 * Lists the user's shipping addresses and opens EditAddrActivity to edit one or add a new one.
 * Each onResume asks the AddressPresenter to load addresses. The result comes back through
 * showAddresses, which copies it into the addresses list and refills the adapter. Item clicks read
 * from that list to fill the edit screen's extras. The lifecycle hooks also report to the NBS
 * tracing agent.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.AddressResponse;
import com.belvenix.entity.AddressResponse.AddressData;
import com.belvenix.contract.AddressPresenter;
import com.belvenix.contract.AddressView;
import com.belvenix.presenter.FeedPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.Logger;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收货地址
 */
@NBSInstrumented
public class AddressActivity extends BaseActivity implements AddressView, TraceFieldInterface {

    @Bind(R.id.address_list)
    ListView addressList;

    @Bind(R.id.buttonNewAddress)
    Button buttonNewAddress;

    /**
     * Set only through setUiCallback; while it is null, onResume requests nothing.
     */
    private AddressPresenter presenter;

    /**
     * Created in initViews and used by showAddresses, so initViews must run before any result
     * arrives.
     */
    private SimpleListAdapter<AddressData> addressAdapter;

    /**
     * Own copy of the last non-null data passed to showAddresses; null until then, so item clicks
     * only log until data has arrived.
     */
    private List<AddressData> addresses;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void setUiCallback(Object presenter) {
        // The cast throws ClassCastException if the object given is not an AddressPresenter.
        this.presenter = (AddressPresenter) presenter;
    }

    @Override
    public Presenter createPresenter() {
        return new FeedPresenter(this, this);
    }

    @Override
    protected void onResume() {
        // The list is requested again on every resume, for example after EditAddrActivity closes,
        // and the call is made before super.onResume.
        if (presenter != null) {
            presenter.loadAddresses();
        }
        super.onResume();
    }

    @Override
    protected void initViews() {
        setTitleText("我的收货地址");

        // Each row shows name, phone, and zone joined directly to street with no separator, e.g.
        // zone "East" and street "5 Road" give "East5 Road". A null item leaves the row's views
        // untouched.
        addressAdapter = new SimpleListAdapter<AddressResponse.AddressData>(this,
                R.layout.item_myaddress) {
            @Override
            protected void convert(AdapterHelper helper, AddressData item) {
                if (item != null) {
                    helper.setText(R.id.textViewName, item.name)
                            .setText(R.id.textViewPhone, item.phone)
                            .setText(R.id.textViewZone, item.zone + item.street);
                }
            }
        };
        addressList.setAdapter(addressAdapter);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Clicks that arrive before any data, or that fail the size check, only log the
                // current list through DebugLog.
                if (addresses != null && addresses.size() >= position) {
                    Intent intent = new Intent(AddressActivity.this, EditAddrActivity.class);
                    // All six fields of the clicked address go to the edit screen as extras under
                    // these keys; the new-address button passes none.
                    intent.putExtra("mid", addresses.get(position).mid);
                    intent.putExtra("name", addresses.get(position).name);
                    intent.putExtra("phone", addresses.get(position).phone);
                    intent.putExtra("zone", addresses.get(position).zone);
                    intent.putExtra("street", addresses.get(position).street);
                    intent.putExtra("postcode", addresses.get(position).postcode);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    // onItemClickExit is called on both branches, so every onItemClickEnter is
                    // closed.
                    NBSEventTraceEngine.onItemClickExit();
                } else {
                    DebugLog.log(DebugLog.getTag(),
                            DebugLog.getLocation() + ",---serverAddressData=" + String.valueOf(addresses));
                    NBSEventTraceEngine.onItemClickExit();
                }
            }
        });
    }

    @OnClick({
            R.id.buttonNewAddress
    })
    void onClick(View v) {
        // The enter and exit calls bracket the switch, so each click is traced once whatever id it
        // has.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.buttonNewAddress:
                // Opens the edit screen with no extras, which is the add-new path as opposed to an
                // item click.
                ActivityLauncher.startActivity(this, EditAddrActivity.class);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showAddresses(List<AddressData> data) {
        // A null result is ignored, which leaves the current list and the button's visibility
        // unchanged.
        if (data != null) {
            if (addresses == null) {
                addresses = new ArrayList<AddressData>();
            }
            Logger.logInfo(DebugLog.getLocation() + "data:" + data.size());
            // Clear followed by addAll replaces the contents instead of appending; the adapter is
            // refilled the same way from the copy, so both hold the same items.
            addresses.clear();
            addresses.addAll(data);
            addressAdapter.clear();
            addressAdapter.addAll(addresses);
            addressAdapter.notifyDataSetChanged();
            // The new-address button is visible only for an empty list: 2 addresses set it to
            // GONE, 0 set it to VISIBLE.
            if (addresses.size() > 0) {
                buttonNewAddress.setVisibility(View.GONE);
            } else {
                buttonNewAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

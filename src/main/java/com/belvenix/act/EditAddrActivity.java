/*
 * Edits a mailing address whose fields arrive as extras, or creates a new one when no mid is
 * passed. Save checks the required fields, builds an AddressData and sends it with
 * saveMailAddress. For an existing address, a right-hand delete action sends a request for that
 * mid. Both requests share the handler from saveHandler, which shows the server's message and
 * closes the screen when the status is ok.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.EditText;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.AddressResponse;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 新建、修改或删除收货地址。修改时 extras 带 mid、name、phone、zone、street、postcode
 */
@NBSInstrumented
public class EditAddrActivity extends BaseActivity {

    private EditText etName, etPhone, etZone, etStreet, etPostcode;
    /**
     * Id of the address being edited; when it is null or empty the address is new, the delete
     * action is hidden, and the value is passed unchanged in the saved data.
     */
    private String mid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_addr;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.title_edit_addr);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etZone = (EditText) findViewById(R.id.et_zone);
        etStreet = (EditText) findViewById(R.id.et_street);
        etPostcode = (EditText) findViewById(R.id.et_postcode);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                saveAddress();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Prefills every field from the extras; for a new address the extras are absent, and
        // setText(null) leaves the fields empty.
        mid = getIntent().getStringExtra("mid");
        etName.setText(getIntent().getStringExtra("name"));
        etPhone.setText(getIntent().getStringExtra("phone"));
        etZone.setText(getIntent().getStringExtra("zone"));
        etStreet.setText(getIntent().getStringExtra("street"));
        etPostcode.setText(getIntent().getStringExtra("postcode"));
        // 修改已有地址时可以删除它
        if (!StringUtils.isEmpty(mid)) {
            setRightAction(R.string.addr_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // loadAddressDetail 签的是删除 (op=delete, adid)
                    ApiClient.loadAddressDetail(EditAddrActivity.this, mid, saveHandler());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    private void saveAddress() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String street = etStreet.getText().toString().trim();
        // Name, phone and street are required; zone and postcode may be left empty.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(street)) {
            ToastUtils.show(this, R.string.error_address_empty);
            return;
        }
        // AddressData is an inner class, so an AddressResponse instance is created only to build
        // it.
        AddressResponse.AddressData address = new AddressResponse().new AddressData();
        address.mid = mid;
        address.name = name;
        address.phone = phone;
        address.zone = etZone.getText().toString().trim();
        address.street = street;
        address.postcode = etPostcode.getText().toString().trim();
        // phone, name and street are sent both inside the address object and as separate
        // arguments.
        ApiClient.saveMailAddress(this, address, phone, name, street, saveHandler());
    }

    /**
     * 保存或删除的结果：提示服务器的消息，成功后回到地址列表（列表在 onResume 时重新加载）
     */
    private ObjectResponseHandler<AddressResponse> saveHandler() {
        return new ObjectResponseHandler<AddressResponse>(AddressResponse.class) {
            @Override
            public void onParsed(AddressResponse result) {
                // A null result leaves the screen open and shows no message.
                if (result == null) {
                    return;
                }
                if (!StringUtils.isEmpty(result.message)) {
                    ToastUtils.show(EditAddrActivity.this, result.message);
                }
                // Any status other than "ok" keeps the screen open with the fields as typed.
                if ("ok".equals(result.status)) {
                    finish();
                }
            }
        };
    }
}

/*
 * Video search screen: a search box in the title bar feeds a paged list, and results can also come
 * from voice recognition. Typing only stores the trimmed keyword, and clears the list when the box
 * is emptied. Searches start from Enter, from a voice result, or from scrolling to the end of the
 * list, and each goes through the presenter. The presenter answers through showLoading,
 * showSearchResults, showEmptyResult and hideLoading. Those read the shared page counter to decide
 * whether to replace the list (page 1) or append to it, and they clear or fill dataList and the
 * adapter together.
 */
package com.belvenix.act;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.MultiItemTypeSupport;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseActivity;
import com.belvenix.config.ScreenSize;
import com.belvenix.contract.VodSearchPresenter;
import com.belvenix.contract.VodSearchView;
import com.belvenix.presenter.DeletePresenter;
import com.belvenix.permission.PermissionCallback;
import com.belvenix.permission.PermissionRequester;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.CreditHelper;
import com.belvenix.util.SpeechResultParser;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.entity.VodListResponse;
import com.belvenix.entity.VodSearchResponse.DataBean.VodSearchData;
import com.belvenix.widget.TitleBar;
import com.belvenix.widget.listview.PageableListView;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the view for the search presenter, and forwards its lifecycle events to the tracing
 * agent.
 */
@NBSInstrumented
public class VodSearchActivity extends BaseActivity implements VodSearchView, TraceFieldInterface {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.search_lv)
    PageableListView searchLv;
    @Bind(R.id.search_progress)
    ProgressBar searchProgress;
    /**
     * Renders the results with one of two row layouts, chosen from each item's type.
     */
    private SimpleListAdapter<VodSearchData> adapter;
    /**
     * Trimmed text of the search box, updated on every edit; it is reused for the next-page
     * requests and for the empty-result message.
     */
    private String keyword;
    private VodSearchPresenter presenter;
    private EditText searchInput;
    @Bind(R.id.btn_voice)
    Button btnVoice;
    private RecognizerDialog speechDialog;
    //语音搜索结果
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    @Bind(R.id.tv_result_empty)
    TextView tvEmpty;

    private ArrayList<VodSearchData> dataList = new ArrayList<>();
    /**
     * Page number starting at 1; while it is 1, incoming results replace the list instead of
     * appending to it.
     */
    private int page = 1;

    @Override
    public void setUiCallback(Object uiCallback) {
        // The callback must be a VodSearchPresenter, or the cast throws ClassCastException.
        setPresenter((VodSearchPresenter) uiCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_search;
    }

    @Override
    protected void initViews() {
        super.initViews();

        clearTitleBarActions();
        searchLv.setPageEnable(true);

        // The search bar is inflated with no parent and handed to the title bar through
        // setCustomView below.
        View customView = LayoutInflater.from(this).inflate(R.layout.search_media_vod, null, false);
        customView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        customView.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                searchInput.setText("");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        searchInput = customView.findViewById(R.id.editTextSearch);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input of only spaces counts as empty, so it clears the list just
                // like an empty box.
                String keyword = s.toString().trim();
                VodSearchActivity.this.keyword = keyword;
                if (VodSearchActivity.this.keyword.equals("")) {
                    tvEmpty.setVisibility(View.GONE);
                }
                // Typing never starts a search. An empty box or "0" wipes the list and the pager,
                // and any other text only resets page to 1 so the next Enter or voice search
                // starts fresh.
                if (keyword.equals("") || keyword.equals("0")) {
                    dataList.clear();
                    adapter.clear();
                    searchLv.reset();
                } else {
                    VodSearchActivity.this.page = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setCustomView(customView);

        MultiItemTypeSupport<VodSearchData> support = new MultiItemTypeSupport<VodSearchData>() {

            @Override
            public int getViewTypeCount() {
                // getItemViewType returns item.type unchanged, so every item's type has to fall in
                // 0..2 for the list adapter to accept it.
                return 3;
            }

            @Override
            public int getItemViewType(int position, VodSearchData item) {
                return item.type;
            }

            @Override
            public int getLayoutId(int position, VodSearchData item) {
                // Type 1 (category) gets the video row layout; every other type falls back to the
                // VOD list layout.
                int layoutId = R.layout.item_vod_list;
                switch (getItemViewType(position, item)) {
                    case 1:
                        layoutId = R.layout.item_search_video;
                        break;

                    default:
                        break;
                }

                return layoutId;
            }
        };

        adapter = new SimpleListAdapter<VodSearchData>(this, dataList, support) {

            @Override
            protected void convert(AdapterHelper helper, VodSearchData vodSearchData) {
                // Null items are skipped, leaving the recycled row as it was.
                if (vodSearchData == null) return;

                // The layout chosen by the support object decides which fields get bound; it is
                // not re-checked against item.type.
                switch (helper.layoutId) {
                    case R.layout.item_search_video:
                        helper.setText(R.id.tv_name, vodSearchData.catname)
                                .setText(R.id.tv_show_time, vodSearchData.showtime)
                                .loadImage(VodSearchActivity.this, R.id.iv_logo, vodSearchData.thumb);
                        break;

                    case R.layout.item_vod_list:
                        helper.loadImage(VodSearchActivity.this, R.id.iv_cover, vodSearchData.thumb)
                                .setText(R.id.item_tv_title, vodSearchData.subject)
                                .setText(R.id.tv_cat, vodSearchData.catname);

                        break;
                }
            }
        };

        // A footer added before setAdapter lets the list wrap its adapter, so the loading footer
        // can be added again later while paging; it is removed until it is needed.
        searchLv.addLoadingFooter();
        searchLv.setAdapter(adapter);
        searchLv.removeLoadingFooter();
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, View itemView, final int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(itemView, position, this);
                final VodSearchData item = adapter.getItem(position);
                int type = item.type;
                // Type 1 opens the category's video list, but only when it has a catid. Type 2
                // plays the single video. Other types do nothing.
                switch (type) {
                    case 1:
                        if (!StringUtils.isEmpty(item.catid)) {
                            ActivityLauncher.openVodList(getActivity(), item.catid, item.catname);
                        }
                        break;

                    case 2:
                        // Positions at or past the end of dataList, such as the loading footer
                        // row, are not played.
                        if (position < dataList.size()) {
                            ApiClient.recordViewCount(item.catid, item.tid);

                            // The player expects a list and category info, so a one-element list
                            // and a CatInfo with only the category name are built from the search
                            // item.
                            VodListResponse.DataBean.VodlistBean vodBean = new VodListResponse.DataBean.VodlistBean();
                            vodBean.video_info = item.videoInfo;
                            vodBean.subject = item.subject;
                            vodBean.video_ad = item.videoAd;

                            ArrayList<VodListResponse.DataBean.VodlistBean> data = new ArrayList<>();
                            data.add(vodBean);

                            VodListResponse.DataBean.CatInfo catInfo = new VodListResponse.DataBean.CatInfo();
                            catInfo.catname = item.catname;

                            ActivityLauncher.openVodPlayer(getActivity(), catInfo, data, item.tid, item.catid);
                        }
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        searchLv.setOnScrollPageListener(new PageableListView.OnScrollPageListener() {

            @Override
            public void onScrollPage() {
                // page goes up before the request, so showSearchResults sees a page other than 1
                // and appends. For example, the second scroll sends page 3.
                page++;
                presenter.searchVod(keyword, page);
            }
        });
    }

    @Override
    public Presenter createPresenter() {
        return new DeletePresenter(this, this);
    }

    @OnClick(R.id.btn_voice)
    public void onClick() {
        // The dialog and its listener are built once and reused on every tap afterwards.
        if (speechDialog == null) {
            speechDialog = new RecognizerDialog(this, null);
            speechDialog.setParameter("domain", "iat");
            speechDialog.setParameter("language", "zh_cn");
            speechDialog.setParameter("accent", "mandarin ");
            speechDialog.setParameter("engine_type", "cloud");
            speechDialog.setParameter("asr_ptt", "0");
            speechDialog.setListener(new RecognizerDialogListener() {

                @Override
                public void onResult(RecognizerResult results, boolean isLast) {
                    // Every partial result is handled, whether or not isLast is set: its text is
                    // stored under its "sn" value, and the whole phrase is rebuilt from all stored
                    // pieces.
                    String result = results.getResultString();
                    String text = SpeechResultParser.parseSpeechText(result);

                    String sn = null;
                    try {
                        // If the JSON cannot be parsed, sn stays null and the text is stored under
                        // the null key, which the linked map accepts.
                        sn = NBSJSONObjectInstrumentation.init(results.getResultString()).optString("sn");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    resultMap.put(sn, text);
                    StringBuilder resultBuffer = new StringBuilder();
                    // Pieces are joined in arrival order: sn 1 "play" then sn 2 "news" gives
                    // "playnews", and a second sn 2 "music" gives "playmusic".
                    for (String key : resultMap.keySet()) {
                        resultBuffer.append(resultMap.get(key));
                    }

                    // setText fires the text watcher, which stores the trimmed keyword and resets
                    // page to 1 for non-empty text, so the search below asks for the first page.
                    searchInput.setText(resultBuffer.toString());
                    // 根据语音识别的结果
                    presenter.searchVod(resultBuffer.toString(), page);
                }

                @Override
                public void onError(SpeechError speechError) {
                    Toast.makeText(VodSearchActivity.this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
                }
            });
        }

        PermissionRequester.create(this)
                .setPermissions(Manifest.permission.RECORD_AUDIO)
                .setCallback(new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // The stored pieces are cleared each time the dialog opens, so a new
                        // session never joins text from an earlier one.
                        resultMap.clear();
                        speechDialog.show();
                    }

                    @Override
                    public void onDenied() {
                        // Message: authorization failed, so voice search cannot be used.
                        ToastUtils.show(VodSearchActivity.this, "授权失败，你将不能使用语音搜索");
                    }
                }).request();
    }

    @Override
    public void showSearchResults(List<VodSearchData> data) {
        searchLv.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);

        // A page shorter than PAGE_SIZE is taken as the last one: paging is turned off and the
        // footer removed. A full page keeps paging on, so a result set that is an exact multiple
        // of the page size needs one more, empty request.
        if (data.size() < ScreenSize.PAGE_SIZE) {
            searchLv.setPageEnable(false);
            searchLv.removeLoadingFooter();
        } else {
            searchLv.setPageEnable(true);
        }
        // On the first page the old results are dropped before the new ones are added; later pages
        // are appended.
        if (page == 1) {
            adapter.clear();
            dataList.clear();
        }

        dataList.addAll(data);
        adapter.addAll(data);
    }

    @Override
    public void showLoading() {
        // The centre spinner only shows for the first page; later pages rely on the list's loading
        // footer.
        if (page == 1) {
            searchProgress.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        searchProgress.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyResult() {
        // An empty answer for a later page is ignored, so the results already shown stay; only an
        // empty first page shows the message.
        if (page == 1) {
            adapter.clear();
            dataList.clear();
            searchProgress.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            // The message is formatted with the stored keyword, which is the trimmed box text
            // rather than the exact text that was searched.
            tvEmpty.setText(getString(R.string.empty_search_result, keyword));
        }
    }

    public void setPresenter(VodSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Enter searches the raw input text from the first page and consumes the key, so it does
        // not reach the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                CreditHelper.hideKeyboard(this);
                page = 1;
                // Enter sends the untrimmed box text, while voice searches send the joined
                // recognition text and paging sends the stored keyword.
                presenter.searchVod(searchInput.getText().toString(), page);
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base class has finished onCreate; the lifecycle overrides below
        // report each event to the agent before calling through.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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

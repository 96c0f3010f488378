/*
 * Lists recommended articles grouped in sections and opens a tapped one in WebViewActivity.
 * initExtra starts the request; on result code "0" the data string is a JSON object whose keys are
 * section titles and whose values are arrays of articles. parseArticlesJson and parseSection
 * flatten it into the articles list the adapter holds, then message 4103 makes the handler refresh
 * the list view. The loading dialog is made in onCreate before initComponents because loadArticles
 * shows it.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.DiscoverArticlesBean;
import com.melsator.furturemap_2.model.response.ArticlesListResponse;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.DiscoverPresenter;
import com.melsator.furturemap_2.ui.adapters.DiscoverArticlesAdapter;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.widget.ProgressDialog2;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListActivity extends NewBaseActivity {

    private ListView listView3;

    /**
     * Shared with the adapter; parsing only appends to it, and nothing in this class clears it.
     */
    private List<DiscoverArticlesBean> articles = new ArrayList<>();
    private DiscoverArticlesAdapter adapter;

    /**
     * Index of the section being parsed; reset at the start of each parse and stamped on every
     * article built from that section.
     */
    private int sectionIndex = 0;

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity newBaseActivity) {
        // 4103 is posted by loadArticles once parsing has filled the list.
        switch (msg.what) {
            // 刷新文章列表
            case 4103:
                refreshAdapter();
                break;
            default:
                break;
        }
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles_list);

        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));

        initComponents(); // 初始化
    }

    @Override
    protected void initLayout() {
        initTitleBar(getResources().getString(R.string.recommended_crticles));
        initShare();

        listView3 = (ListView) findViewById(R.id.listview);
        adapter = new DiscoverArticlesAdapter(this, R.layout.articles_listview_item, articles);
        listView3.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against positions that have no matching entry in articles.
                if (position < articles.size()) {
                    DiscoverArticlesBean articlesBean = articles.get(position);
                    Intent intent = new Intent(ArticlesListActivity.this, WebViewActivity.class);
                    String jumpUrl = TextUtils.isEmpty(articlesBean.getJump_url()) ? ""
                            : articlesBean.getJump_url();
                    String title = TextUtils.isEmpty(articlesBean.getTitle()) ? ""
                            : articlesBean.getTitle();
                    // A missing jump URL shows a toast instead of opening an empty page.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        intent.putExtra("url", jumpUrl);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(ArticlesListActivity.this, "链接为空!");
                    }
                }
            }
        });
    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {
        loadArticles();
    }

    private void loadArticles() {
        if (presenter == null) {
            presenter = new DiscoverPresenter();
        }
        loadingDialog.show();
        DiscoverPresenter request = (DiscoverPresenter) presenter;
        request.getArticlesList2(null, null, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                ArticlesListResponse articlesListResponse = (ArticlesListResponse) response;
                // A result code other than "0" shows the server's message, or the generic error
                // string when that message is empty.
                if ("0"
                        .equals(articlesListResponse.getResultCode())) {
                    // code:0 请求成功
                    LogUtils.logInfo(TAG, "articlesListResponse data=" + articlesListResponse.getData());
                    // Success with empty data shows the error toast and leaves the list unchanged.
                    if (!TextUtils.isEmpty(articlesListResponse
                            .getData())) {
                        parseArticlesJson(articlesListResponse.getData());
                        handler.sendEmptyMessage(4103);
                    } else {
                        // 请求失败
                        ToastUtils.showShortToast(ArticlesListActivity.this ,getString(R.string.error_data_wrong_panda));
                    }
                } else {
                    // 请求失败：请求后台成功，但是逻辑失败
                    ToastUtils.showShortToast(getBaseContext() ,TextUtils.isEmpty(response.getResult()) ? getString(R.string.error_data_wrong_panda) : response.getResult());
                }
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtils.showShortToast(getBaseContext() ,getString(R.string.error_data_wrong_panda));
            }
        });
    }

    /**
     * 发现-文章-解析(文章为JSONObject，类型为JSONArray)
     */
    private void parseArticlesJson(String str) {
        // Example: {"A":[a1,a2],"B":[b1]} gives three beans: a1 with section title A and index 0,
        // a2 with index 0 and no title, b1 with title B and index 1, in the order keySet returns
        // the keys.
        sectionIndex = 0;
        JSONObject jsonObject = JSONObject.parseObject(str);
        for (String level : jsonObject.keySet()) {
            LogUtils.logInfo(TAG, "parserArticlesResultJson str =" + level);
            JSONArray array = jsonObject.getJSONArray(level);
            if (array != null) {
                parseSection(array, level);
            }
            // Incremented even when getJSONArray returns null, so such a key still uses up an
            // index.
            sectionIndex++;
        }
    }

    private void parseSection(JSONArray array, String title) {
        DiscoverArticlesBean articlesBean = null;
        JSONObject object = null;
        for (int i = 0; i < array.size(); i++) {
            object = array.getJSONObject(i);
            articlesBean = new DiscoverArticlesBean();
            // Only the first article of a section carries the section title; later ones leave it
            // unset.
            if (i == 0) {
                articlesBean.setArticlesTitle(title);
            }
            // Fields missing from an entry come back as null and are stored as is; the click
            // handler later turns a null url or title into an empty string.
            articlesBean.setImg(object.getString("img"));
            articlesBean.setJump_url(object.getString("jump_url"));
            articlesBean.setLabel(object.getString("label"));
            articlesBean.setTitle(object.getString("title"));
            articlesBean.setArticlesIndex(sectionIndex);
            articles.add(articlesBean);
        }
    }
}

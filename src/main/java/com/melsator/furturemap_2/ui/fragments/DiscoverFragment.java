/*
 * Drives the discover screen. On the first initView it sets up the title bar, a RecyclerView, a
 * loading view with retry, and a share dialog; when lazily fetched it then requests the home data.
 * loadHome sends an encrypted request, decrypts the reply with the same per-request key, and
 * splits it into banner, course, book and camp lists, which bindData wraps in ResultBean and a new
 * DiscoverRecycleAdapter. Adapter clicks return through DiscoverItemListener and index those lists
 * to open pages or list screens. loadState strings are mapped onto the loading view by
 * updateLoadingState.
 */
package com.melsator.furturemap_2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.Basefragment;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BannersInfos;
import com.melsator.furturemap_2.model.bean.Coursesinfos;
import com.melsator.furturemap_2.model.bean.CustomerDisCoverBean;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.bean.ResultBean;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.ui.activitys.BookDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.JoinMeActivity;
import com.melsator.furturemap_2.ui.activitys.MoreBooksActivity;
import com.melsator.furturemap_2.ui.activitys.MoreJoinActivity;
import com.melsator.furturemap_2.ui.activitys.MorecurriculumActivity;
import com.melsator.furturemap_2.ui.activitys.WebViewActivity;
import com.melsator.furturemap_2.ui.adapters.DiscoverRecycleAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.LoadingState;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.XHLoadingView;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DiscoverFragment extends Basefragment implements View.OnClickListener, DiscoverRecycleAdapter.DiscoverItemListener {

    /**
     * Holds a status string. updateLoadingState matches it by substring against loading, empty,
     * nonet and error, and any other text hides the loading view.
     */
    private String loadState;

    /**
     * Filled by loadHome on success. The click callbacks index into these lists by position, so
     * they stay null until a load succeeds.
     */
    private List<BannersInfos> banners;
    private List<Coursesinfos> courses;
    private List<Coursesinfos> books;
    private List<Coursesinfos> camps;

    private RecyclerView recyclerView;
    private XHLoadingView loadingView;
    private DiscoverRecycleAdapter recycleAdapter;
    private ResultBean resultBean;

    /**
     * Makes the setup in initView run only on its first call for this fragment instance.
     */
    private boolean firstLoad = true;
    private ImageView questionMarkView;

    //分享对话框
    private ShareDialog sharePopup;

    private String[] titles = {
            "王志远：时间管理必修课，经营认知的高效性",
            "面上未来的的教育：着重培养情商和逆商",
            "管理好自己才能管理好别人否则还如何讨论管理好企业"
    };

    private String[] descriptions = {
            "24堂课+2场直播+视觉笔记+社群训练",
            "24堂课+2场直播+视觉笔记+社群训练",
            "24堂课+2场直播+视觉笔记+社群训练"
    };

    private String[] enrollCounts = {
            "24324人开通",
            "24324人开通",
            "24324人开通"
    };

    private String[] subtitles = {
            "王志远：时间管理必修课，经营认知的高效性",
            "面上未来的的教育：着重培养情商和逆商",
            "管理好自己才能管理好别人否则还如何讨论管理好企业",
            "王志远：时间管理必修课，经营认知的高效性"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragmemnt_discover_view;
    }

    @Override
    protected void initView(LayoutInflater inflater, final View v) {
        //调用公共Title部分
        if (firstLoad) {
            // Cleared first, so that later calls on the same instance skip the whole block.
            firstLoad = false;
            LinearLayout topView = (LinearLayout) v.findViewById(R.id.topview);//公共标题容器
            RelativeLayout back = (RelativeLayout) v.findViewById(R.id.back);
            questionMarkView = (ImageView) v.findViewById(R.id.question_mark);
            back.setVisibility(View.INVISIBLE);
            MarqueeText title = (MarqueeText) v.findViewById(R.id.center_title_tv);//表头
            title.setText(getString(R.string.discover));

            // 增加状态高度
            if (topView != null) {
                topView.setPadding(0, AppUtils.statusBarHeight, 0, 0);
            }
            topView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_ai));

            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
            loadingView = (XHLoadingView) v.findViewById(R.id.lv_loading);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);
            resultBean = new ResultBean();

            // Sets the message and image for each loading view state. The empty state shows no
            // retry button. Retry calls loadHome directly, which is why loadHome repeats the
            // network check itself.
            loadingView
                    .setEmptyMessage("没有数据!")
                    .setEmptyImageRes(0)
                    .setEmptyRetryVisible(false)//空页面不显示重新加载按钮
                    .setErrorImageRes(0)
                    .setErrorMessage("访问服务器失败")
                    .setErrorRetryText("重新连接")
                    .setNoNetMessage("没网了，请检查网络")
                    .setNoNetImageRes(0)
                    .setNoNetRetryText("网弄好了，重试")
                    .setLoadingImageRes(R.drawable.loading_animation)
                    .setLoadingMessage("加载中...")
                    .setRetryListener(new XHLoadingView.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            loadHome();
                        }
                    })
                    .initViews();

            // Must run after the views above are found, because it registers a click listener on
            // questionMarkView.
            tryLazyFetch();
        }

    }

    private void tryLazyFetch() {

        // Builds the share dialog once. Both actions share the same page with the
        // share_friend_title string; the WeChat action adds the description and passes 0, while
        // the circle action sends an empty description and passes 1.
        sharePopup = new ShareDialog();
        sharePopup.createDialog(getContext());
        sharePopup.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                //微信分享
                WeChatShare.shareWebpage("http://h5.discover-app.example/WXShare/Html/WXShare.html",
                        getResources().getString(R.string.share_friend_title),
                        getResources().getString(R.string.share_friend_description),
                        getContext(),
                        0);
            }

            @Override
            public void onCircleShare() {
                //朋友圈分享
                WeChatShare.shareWebpage("http://h5.discover-app.example/WXShare/Html/WXShare.html",
                        getResources().getString(R.string.share_friend_title),
                        "",
                        getContext(),
                        1);
            }
        });

        questionMarkView.setOnClickListener(this);

    }


    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();

        if (!NetworkUtils.isNetworkAvailable(context)) {
            loadState = "nonet";
            updateLoadingState();
        } else {
            loadHome();
        }
    }

    private void loadHome() {
        if (!NetworkUtils.isNetworkAvailable((context))) {
            loadState = "nonet";
            updateLoadingState();
            return;
        }
        //加密key
        final String key = TokenUtils.randomString(16);

        JSONObject jsonObject = new JSONObject();
        // The empty JSON object is passed through EncryptedRequestUtil.decryptResponse with the
        // key, and the result is sent as the single form field param.
        FormBody requestBody = new FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key)).build();

        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch views directly; the stored token is sent with the body.
        RetrofitHelper.getDisCoverApis().getHome(requestBody, TokenUtils.loadTokens(context).getToken()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {

                        LogUtils.log("DiscoverFragment", "temp" + AesCrypto.decryptFromBase64(key, responseResult.getResult()));
                        QuesitionInfo info = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, responseResult.getResult()), QuesitionInfo.class);
                        // Only a result of exactly success goes on; any other result leaves
                        // loadState and the loading view as they were.
                        if (info.getResult().equals("success")) {
                            CustomerDisCoverBean bean = JSONObject.parseObject(info.getData(), CustomerDisCoverBean.class);
                            // A bean whose toString is non-empty counts as data. The loading view
                            // is hidden first, since the success string contains none of the
                            // matched keywords, and then the four JSON arrays are parsed and
                            // bound.
                            if (bean != null && bean.toString().length() != 0) {
                                loadState = "成功了";
                                updateLoadingState();
                                banners = JSONObject.parseArray(bean.getBanners(), BannersInfos.class);
                                courses = JSONObject.parseArray(bean.getCourses(), Coursesinfos.class);
                                books = JSONObject.parseArray(bean.getBooks(), Coursesinfos.class);
                                camps = JSONObject.parseArray(bean.getCamps(), Coursesinfos.class);
                                LogUtils.log("DiscoverFragment", "ssss:" + bean.getCourses() + courses + bean.getBooks());
                                bindData(banners, courses, books, camps);
                            } else {
                                loadState = "empty";
                                updateLoadingState();
                            }
                        }
                    }
                }

                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // A failed request shows the error state, whose retry button calls
                        // loadHome.
                        loadState = "error";
                        updateLoadingState();
                    }
                });
    }

    /**
     * Reports a clicked course to the server using the same key-and-param scheme as loadHome,
     * sending type and item_id.
     */
    private void addItem(String type, String id) {
        if (!NetworkUtils.isNetworkAvailable((context))) {
            // Only records the state; updateLoadingState is not called, so the screen does not
            // change.
            loadState = "nonet";
            return;
        }
        //加密key
        final String key = TokenUtils.randomString(16);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("item_id", id);

        FormBody requestBody = new FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key)).build();

        RetrofitHelper.getDisCoverApis().add(requestBody, TokenUtils.loadTokens(context).getToken()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {

                        // The decrypted reply is only logged; nothing on screen depends on it.
                        LogUtils.log("DiscoverFragment", "" + AesCrypto.decryptFromBase64(key, responseResult.getResult()));
                    }
                }

                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // As in the offline case, the error is stored without refreshing the
                        // loading view.
                        loadState = "error";
                    }
                });
    }

    private void updateLoadingState() {

        // The checks run in this order and use contains, so the first keyword found wins; for
        // example, 成功了 matches none and hides the view. loadState must be set before this method
        // is called.
        if (loadState.contains("loading")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_LOADING);
        } else if (loadState.contains("empty")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_EMPTY);
        } else if (loadState.contains("nonet")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_NO_NET);
        } else if (loadState.contains("error")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_ERROR);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new adapter over the shared resultBean, so a reload after a success
     * replaces the previous adapter and its listener.
     */
    private void bindData(List<BannersInfos> banners, List<Coursesinfos> courses, List<Coursesinfos> books, List<Coursesinfos> armyBeen) {
        //设置数据.添加到ResultBean中
        resultBean.setmBannerBean(banners);
        resultBean.setmCurriculumBean(courses);
        resultBean.setmBookBean(books);
        resultBean.setmArmyBean(armyBeen);

        recycleAdapter = new DiscoverRecycleAdapter(context, resultBean);
        recyclerView.setAdapter(recycleAdapter);
        recycleAdapter.setListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // recycleAdapter exists only after a successful bind, so before that nothing is hidden or
        // cleared here.
        if (recycleAdapter != null) {
            loadingView.setVisibility(View.GONE);//不显示那个加载动画
            recycleAdapter.setListener(null);//清空监听
        }
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public void onMoreClicked(int type) {
        // Types 1, 2 and 3 open the course, book and join list screens, and any other type is
        // ignored. Each branch casts context to Activity for the slide transition, so context must
        // be an Activity.
        if (type == 1) {//学习
            Intent intent = new Intent(context, MorecurriculumActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
        } else if (type == 2) {//看书
            Intent intent = new Intent(context, MoreBooksActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
        } else if (type == 3) {//加入
            Intent intent = new Intent(context, MoreJoinActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
        }
    }

    @Override
    public void onBannerClicked(int position) {
        // position indexes the banners list from the last successful load; an empty jump URL shows
        // a toast instead of opening a page.
        if (!TextUtils.isEmpty(banners.get(position).getJump_url())) {
            openWebPage(banners.get(position).getJump_url(), banners.get(position).getTitle());
        } else {
            Toast.makeText(context, "没有链接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCourseClicked(int position) {
        if (!TextUtils.isEmpty(courses.get(position).getJump_url())) {
            // The course is reported through addItem before its page opens; the report runs in the
            // background and its result does not affect navigation.
            addItem("course", courses.get(position).getCourse_id());//添加点击课程未学记录
            openWebPage(courses.get(position).getJump_url(), courses.get(position).getTitle());
        } else {
            Toast.makeText(context, "没有链接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBookClicked(int position) {
        Coursesinfos book = books.get(position);

        String id = book.getBook_id();
        // A missing title falls back to the book_details_txt string and a missing image to an
        // empty string; a book without an id opens nothing.
        String title = TextUtils.isEmpty(book.getTitle()) ? getContext().getString(R.string.book_details_txt) : book.getTitle();
        String img = TextUtils.isEmpty(book.getImg_url()) ? "" : book.getImg_url();

        if (!TextUtils.isEmpty(id)) {
            openBookDetails(title, id, img);
        }
    }

    private void openBookDetails(String yourBookTitleHere, String book_id, String imgId) {
        Intent viewBookDetails = new Intent(context, BookDetailsActivity.class);
        viewBookDetails.putExtra("id", book_id);
        viewBookDetails.putExtra("title", yourBookTitleHere);
        viewBookDetails.putExtra("img_url", imgId);
        context.startActivity(viewBookDetails);
        ((Activity) context).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
    }

    private void openWebPage(String url, String title) {
        Intent intentWebPage = new Intent(context, WebViewActivity.class);
        intentWebPage.putExtra("url", url);
        intentWebPage.putExtra("title", title);
        // Started through the fragment rather than through context, unlike the other launches
        // here; the transition still casts context to Activity.
        startActivity(intentWebPage);
        ((Activity) context).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
    }

    @Override
    public void onExpertClicked(int position) {
        Intent intent = new Intent(context, JoinMeActivity.class);
        // The camp's jump URL is sent as the camp_id extra, together with its title.
        intent.putExtra("camp_id", camps.get(position).getJump_url());
        intent.putExtra("title", camps.get(position).getTitle());
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
    }

    @Override
    public void onClick(View v) {
        // Throttled by AppUtils.isClickAllowed; the question mark icon opens the share dialog
        // built in tryLazyFetch.
        if (!AppUtils.isClickAllowed()) return;
        switch (v.getId()) {
            case R.id.question_mark:
                sharePopup.show2();
                break;
            default:
        }
    }
}

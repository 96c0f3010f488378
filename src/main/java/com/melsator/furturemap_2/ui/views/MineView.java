/*
 * A personal-center screen whose rows open other activities or a share dialog, plus two notice
 * labels. A version request starts during initViews. A reply with result code "0" stores the
 * server's version info, and when that version number is above the installed one, the label on the
 * about row is shown. The About screen is later given the stored info. Activity launches use
 * context2, so setContext must hand in an Activity before any row is tapped.
 */
package com.melsator.furturemap_2.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.MineContract;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewVersionBean;
import com.melsator.furturemap_2.model.response.VersionResponse;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.UserCenterPresenter;
import com.melsator.furturemap_2.ui.activitys.AIEvaluationActivity;
import com.melsator.furturemap_2.ui.activitys.AboutActivity;
import com.melsator.furturemap_2.ui.activitys.FeedBackActivity;
import com.melsator.furturemap_2.ui.activitys.MessageActivity;
import com.melsator.furturemap_2.ui.activitys.NewSettingActivity;
import com.melsator.furturemap_2.ui.activitys.StudyCenterActivity;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.ShareDialog;

public class MineView extends RootView<MineContract.Presenter> implements View.OnClickListener, MineContract.View {

    private LinearLayout studyCenterLayout, evaluationLayout, settingLayout, aboutLayout, feedbackLayout, shareFriendsLayout,
            messageCenterLayout;

    /**
     * Set only by setContext. It is used to start activities, is cast to Activity for transitions
     * and is read for the installed version code. Unlike the base context, it is not cleared on
     * detach.
     */
    private Context context2;
    private TextView hotTextView, aboutHotTextView;
    private ShareDialog shareDialog;

    /**
     * Created lazily by getVersionRequest and reused by later calls.
     */
    UserCenterPresenter versionModel;
    /**
     * Null until a successful version reply arrives. It is passed as is to the About screen.
     */
    private NewVersionBean newVersionBean;

    public MineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void setContext(Context context) {
        context2 = context;
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.fragment_mine_view, this);
    }

    @Override
    protected void initViews() {
        studyCenterLayout = (LinearLayout) findViewById(R.id.lin_study_center);
        settingLayout = (LinearLayout) findViewById(R.id.lin_set_center);
        feedbackLayout = (LinearLayout) findViewById(R.id.lin_feedback);
        aboutLayout = (LinearLayout) findViewById(R.id.lin_about);
        messageCenterLayout = (LinearLayout) findViewById(R.id.lin_message_center);
        shareFriendsLayout = (LinearLayout) findViewById(R.id.lin_share_friends);
        evaluationLayout = (LinearLayout) findViewById(R.id.lin_evaluation);
        hotTextView = (TextView) findViewById(R.id.hot_tv);
        aboutHotTextView = (TextView) findViewById(R.id.about_hot_tv);

        studyCenterLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        messageCenterLayout.setOnClickListener(this);
        shareFriendsLayout.setOnClickListener(this);
        evaluationLayout.setOnClickListener(this);

        shareDialog = new ShareDialog();

        // The dialog is built once here with the view's context and reused for every share tap.
        shareDialog.createDialog(getContext());
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // The last argument picks the share target: 0 here and 1 in onCircleShare. The
                // second call sends an empty description.
                WeChatShare.shareWebpage("http://h5.shareportal.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title), getResources().getString(R.string.share_friend_description), getContext(), 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.shareportal.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title), "", getContext(), 1);
            }
        });

        // The request goes out as soon as the views are found, so the about label can change at
        // any time after initViews.
        getVersionRequest();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Only the exact strings "ShowRedHot3" and "goneRedHot3" change the label. Null, empty or
     * other values, or a call made before initViews, leave it unchanged.
     */
    public void setRedHotState(String redStatus) {
        if(hotTextView != null && !TextUtils.isEmpty(redStatus)){
            if("ShowRedHot3".equals(redStatus)){
                hotTextView.setVisibility(View.VISIBLE);
            }else if ("goneRedHot3".equals(redStatus)){
                hotTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rows act only when AppUtils.isFastClick returns true; otherwise the tap does nothing.
        if (AppUtils.isFastClick()){
            switch (v.getId()) {
                case R.id.lin_study_center: //课程中心
                    // Each launch branch casts context2 to Activity for the slide transition, so a
                    // non-Activity context fails with ClassCastException.
                    context2.startActivity(new Intent(context2, StudyCenterActivity.class));
                    ((Activity) context2).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                    break;
                case R.id.lin_evaluation: //智能评测
                    context2.startActivity(new Intent(context2, AIEvaluationActivity.class));
                    ((Activity) context2).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                    break;
                case R.id.lin_message_center: //消息中心
                    context2.startActivity(new Intent(context2, MessageActivity.class));
                    ((Activity) context2).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                    break;
                case R.id.lin_set_center://设置中心
                    context2.startActivity(new Intent(context2, NewSettingActivity.class));
                    ((Activity) context2).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                    break;
                case R.id.lin_share_friends: //分享
                    shareDialog.show2();
                    break;
                case R.id.lin_feedback: //意见反馈
                    context2.startActivity(new Intent(context2, FeedBackActivity.class));
                    ((Activity) context2).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                    break;
                case R.id.lin_about: //关于
                    Intent intent = new Intent(context2, AboutActivity.class);
                    // This extra is null if the version reply has not arrived, failed or had a
                    // non-"0" code.
                    intent.putExtra("newVersionBean", newVersionBean);
                    context2.startActivity(intent);
                    ((Activity) context2).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        // Clearing the base context is what the version callbacks test before showing a toast.
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.attachView(this);
        }
        attached = true;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    private void showVersionHot(NewVersionBean newVersionBean){
        if(newVersionBean != null){
            this.newVersionBean = newVersionBean;
            // A missing or empty number becomes "" here.
            String serverVersionCode = TextUtils.isEmpty(newVersionBean.getNum()) ? "" : newVersionBean.getNum();
            int versionCode = AppUtils.getVersionCode(context2);
            // An empty server number falls back to the installed code, so the two are equal and
            // the label stays hidden. For example, a server "12" against an installed 10 gives 10
            // < 12, so the label is shown.
            int newCode = TextUtils.isEmpty(serverVersionCode) ? versionCode : Integer.parseInt(serverVersionCode);
            if(versionCode < newCode){
                // The label is only ever made visible here, never hidden again by this method.
                aboutHotTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getVersionRequest(){
        if(versionModel == null)
            versionModel = new UserCenterPresenter();
        // This uses the base context rather than context2. Both callbacks also read it, and skip
        // their messages once the view has cleared its context.
        versionModel.getVersion(null, null, context, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The callback response is cast to VersionResponse, and a null response fails the
                // check below.
                VersionResponse versionResponse = (VersionResponse) response;
                if (versionResponse != null && "0".equals(versionResponse.getResultCode())) {
                    showVersionHot(versionResponse.getData());
                } else if (context != null) {
                    // A blank server message is replaced with the local get_version_fail text.
                    String msg = TextUtils.isEmpty(response.getMsg()) ? context.getString(R.string.get_version_fail) : response.getMsg();
                    ToastUtils.showLongToast(context, msg);
                }
            }

            @Override
            public void onError(String error) {
                if (context != null) {
                    ToastUtils.showShortToast(context, context.getString(R.string.error_data_wrong_panda));
                }
            }
        });
    }

}

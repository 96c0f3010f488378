/*
 * Picks the prompt for the questionnaire entry screen from the saved question number
 * "questionnonow". A positive number shows the continue and again buttons along with a sliding
 * notice about the unfinished test; any other value, or no saved number, shows only the know
 * button. The know and again buttons both open SelectTypeActivity, while continue checks the
 * network and opens QusetionAnswerActivity with the saved select type. context3 keeps the
 * constructor context; the click handlers use it, and setViewStub falls back to it once
 * onDetachedFromWindow has set the inherited context to null.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.RecommendContract;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.ui.activitys.QusetionAnswerActivity;
import com.melsator.furturemap_2.ui.activitys.SelectTypeActivity;

public class RecommendView extends RootView<RecommendContract.RecommendPresenter> implements View.OnClickListener, RecommendContract.RecommendView {

    private TextView hintText;
    private TextView errorTitleText;
    private Button knowButton;
    private RelativeLayout topViewLayout;
    private boolean hasRecord = false;
    private Button againButton;
    private Button continueButton;
    private RelativeLayout lineOneLayout;
    private ImageView errorIcon;
    private LinearLayout selectContinueLayout;
    private LinearLayout viewStubLayout;
    /**
     * Set once in the constructor and never cleared, unlike the inherited context.
     */
    private Context context3;

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context3 = context;
    }

    @Override
    public void setPresenter(RecommendContract.RecommendPresenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);

    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.fragment_recommend_view, this);
    }

    @Override
    protected void initViews() {
        hintText = (TextView) findViewById(R.id.txt_one);
        knowButton = (Button) findViewById(R.id.btn_know);
        topViewLayout = (RelativeLayout) findViewById(R.id.ai_zhenduan_topview);
        topViewLayout.setPadding(0,AppUtils.statusBarHeight,0,0);
        knowButton.setOnClickListener(this);
        againButton = (Button) findViewById(R.id.btn_agin);
        continueButton = (Button) findViewById(R.id.btn_continue);
        againButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        lineOneLayout = (RelativeLayout) findViewById(R.id.linone);
        selectContinueLayout = (LinearLayout) findViewById(R.id.select_c_n);
        /**
         * 判断历史记录，若问卷答题编号大于0，说明用户未完成之前的某个问卷，显示继续提示
         */
        if (SharedPreferencesHelper.getInstance().contains("questionnonow")) {
            // Integer.valueOf throws NumberFormatException if the stored value is not a whole
            // number.
            int questionnoNow = Integer.valueOf(SharedPreferencesHelper.getInstance().get("questionnonow"));
            if (questionnoNow > 0) {
                selectContinueLayout.setVisibility(VISIBLE);
                // INVISIBLE hides the know button but keeps its space in the layout, unlike GONE.
                knowButton.setVisibility(INVISIBLE);
                setViewStub(1);
            } else if (hasRecord) {
                setViewStub(0);
            }else {
                // Zero or a negative saved number falls through to the plain know-button layout.
                selectContinueLayout.setVisibility(INVISIBLE);
                knowButton.setVisibility(VISIBLE);}
            } else {
                selectContinueLayout.setVisibility(INVISIBLE);
                knowButton.setVisibility(VISIBLE);
            }
    }

    /**
     * 问题状态
     * 0表示有历史记录，提示重新测试
     * 1表示未完成的问卷，提示继续完成测试
     * @param type
     */
    private void setViewStub(int type) {
        // The notice views are looked up on every call, not cached in initViews.
        errorTitleText = (TextView) findViewById(R.id.txt_error);
        errorIcon = (ImageView) findViewById(R.id.img_error);
        /**
         * 获取提示区域的view
         */
        viewStubLayout = (LinearLayout) findViewById(R.id.view_stub_lin);
        /**
         * 将提示区域显示
         */
        viewStubLayout.setVisibility(VISIBLE);
        /**
         * 设置显示时的动画
         */

        Animation translate;
        // After detaching, context is null, so the constructor context in context3 is used to load
        // the animation.
        if(context!=null) {
            translate = AnimationUtils.loadAnimation(context, R.anim.slide_left_up);
            viewStubLayout.setAnimation(translate);
        }else {
            translate = AnimationUtils.loadAnimation(context3, R.anim.slide_left_up);
            viewStubLayout.setAnimation(translate);
        }
        //0表示有历史记录，1表示未完成的问卷
        if (type == 0){
            viewStubLayout.setBackgroundColor(getResources().getColor(R.color.ai_robot_vietub_bg));
            errorTitleText.setText("你已经测试过，重新测试会整体生成一份新的报告");
            errorTitleText.setTextColor(getResources().getColor(R.color.ai_robot_vietub));
            errorIcon.setBackgroundResource(R.mipmap.ai_error_icon);
        }else if (type == 1){
            LogUtils.error("recommend", "1");
            viewStubLayout.setBackgroundColor(getResources().getColor(R.color.ai_robot_vietub2));
            errorTitleText.setText("你最近的一份测试还没有完成，请继续完成测试");
            //修改字体颜色
            errorTitleText.setTextColor(getResources().getColor(R.color.ai_robot_vietub2_text));
            errorIcon.setBackgroundResource(R.mipmap.ai_notcomplete_icon);

        }
    }



    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The know and again buttons do the same thing here; neither clears the saved question
            // state itself.
            case R.id.btn_know:
                /**
                 * 接受命令，选择类型
                 */
                returnToSelectType();
                break;
            case R.id.btn_agin:
                /**
                 * 接受重新答题的命令，并返回选择类型
                 */
                returnToSelectType();
                break;
            case R.id.btn_continue:
                startQuestionnaire();
                break;
            default:
                break;
        }
    }


    /**
     * 开始回答问卷
     */
    private void startQuestionnaire() {
        //先检查网络状态。
        if (!NetworkUtils.isNetworkAvailable(context3)) {
            Toast.makeText(context3, "你的网络不可用，请先检测网络", Toast.LENGTH_SHORT).show();
            return;
        }
        /**
         * 根据所选类型打开问卷。
         */
        Intent intent = new Intent(context3, QusetionAnswerActivity.class);
        // parseInt throws NumberFormatException if the stored select type is not a whole number;
        // the value is passed as "select_id".
        intent.putExtra("select_id", Integer.parseInt(TokenUtils.loadTokens(context3).getSelect_type()));
        context3.startActivity(intent);
    }

    /**
     * 跳转至选择类型页面
     */
    private void returnToSelectType() {
        // Opens nothing when no constructor context was stored.
        if (context3 != null) {
            Intent intent = new Intent(context3, SelectTypeActivity.class);
            context3.startActivity(intent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches the presenter and drops the inherited context; context3 is kept for later
        // clicks.
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaches the presenter each time the view returns to a window.
        if (presenter != null) {
            presenter.attachView(this);
        }
        attached = true;
    }


}

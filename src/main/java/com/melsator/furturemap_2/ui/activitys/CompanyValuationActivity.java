/*
 * Shows the company valuation start screen and picks which buttons and notice banner to show from
 * two inputs: the stored "questionnonow" preference, read as an integer, and the server's answer
 * on whether the user has already been examined. The server check runs on every onResume, and its
 * listener re-applies the layout each time; updateButtons applies a first layout from the
 * preference alone during setup. The start and restart buttons open type selection, continue opens
 * the questionnaire, and the title-bar icon opens a share dialog.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.ExamineStatusPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.widget.ShareDialog;

/**
 * 公司评估
 *
 */
public class CompanyValuationActivity extends NewBaseActivity {
    private TextView contentText;
    private Button knowButton;
    private RelativeLayout rootLayout;
    private ImageView questionMarkView;

    private LinearLayout selectLayout;
    private Button againButton;
    private Button continueButton;
    private LinearLayout errorLayout;
    private TextView errorText;
    private ImageView errorIcon;
    private ShareDialog shareDialog;
    /**
     * Set only by the examined listener; until the first check returns it stays false.
     */
    private boolean hasTested = false;
    ExamineStatusPresenter valuationChecker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_valuation);
        onInitData();
        initComponents();
    }

    @Override
    protected void initExtra() {
        // The listener is attached here, but no check runs until onResume calls checkExamined.
        valuationChecker = new ExamineStatusPresenter(null);
        valuationChecker.setListener(new ExamineStatusPresenter.ExaminedListener() {

            @Override
            public void onExaminedResult(boolean hasExamined) {
                // Outcomes, with r the stored "questionnonow" value: examined and r > 0 shows the
                // again/continue pair and banner 1; examined with r <= 0 or no stored value shows
                // the know button and banner 0; not examined with r > 0 shows the pair and banner
                // 1; not examined with r <= 0 shows the know button and no banner; not examined
                // with no stored value changes nothing.
                hasTested = hasExamined;
                if (hasExamined) {//已经测试过
                    if (SharedPreferencesHelper.getInstance().contains("questionnonow")) {
                        // The stored value has to parse as an integer, e.g. "2" gives 2 and
                        // selects the again/continue layout.
                        int recommend = Integer.valueOf(SharedPreferencesHelper.getInstance().get("questionnonow"));
                        LogUtils.info("recommend", recommend + "");
                        if (recommend > 0) {
                            selectLayout.setVisibility(View.VISIBLE);
                            knowButton.setVisibility(View.INVISIBLE);
                            showErrorState(1);
                        } else {
                            selectLayout.setVisibility(View.INVISIBLE);
                            knowButton.setVisibility(View.VISIBLE);
                            showErrorState(0);
                        }
                    } else {
                        selectLayout.setVisibility(View.INVISIBLE);
                        knowButton.setVisibility(View.VISIBLE);
                        showErrorState(0);
                    }
                } else {//没测试过
                    if (SharedPreferencesHelper.getInstance().contains("questionnonow")) {
                        int recommend = Integer.valueOf(SharedPreferencesHelper.getInstance().get("questionnonow"));
                        if (recommend > 0) {
                            selectLayout.setVisibility(View.VISIBLE);
                            knowButton.setVisibility(View.INVISIBLE);
                            showErrorState(1);
                        } else {
                            selectLayout.setVisibility(View.INVISIBLE);
                            knowButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initLayout() {
        // 绑定Title显示的文字
        initTitleBar(getString(R.string.company_valuation));
        contentText = (TextView) findViewById(R.id.txt_one);
        knowButton = (Button) findViewById(R.id.btn_know);
        knowButton.setOnClickListener(this);

        againButton = (Button) findViewById(R.id.btn_agin);
        continueButton = (Button) findViewById(R.id.btn_continue);
        againButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.linone);
        selectLayout = (LinearLayout) findViewById(R.id.select_c_n);
        questionMarkView = (ImageView) findViewById(R.id.question_mark);

        updateButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, for example after the questionnaire, so the layout
        // follows the latest server state.
        valuationChecker.checkExamined(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        valuationChecker.clearSubscriptions();
    }

    @Override
    protected void initListeners() {
        questionMarkView.setOnClickListener(this);
        shareDialog = new ShareDialog();
        // The dialog is created once here; the question-mark click later only shows it.
        shareDialog.createDialog(this);
        shareDialog.setListener(new ShareDialog.ShareListener() {

            @Override
            public void onWechatShare() {
                // Both share actions use the same page and title; the friend share adds a
                // description and passes 0, the circle share sends an empty description and passes
                // 1.
                WeChatShare.shareWebpage("http://share.app.example/WXShare/Html/WXShare.html",
                        getResources().getString(R.string.share_friend_title),
                        getResources().getString(R.string.share_friend_description), CompanyValuationActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://share.app.example/WXShare/Html/WXShare.html",
                        getResources().getString(R.string.share_friend_title), "", CompanyValuationActivity.this,
                        1);
            }

        });
    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        if (AppUtils.isValidClick()) {
            switch (v.getId()) {
                case R.id.btn_know:
                    // The know and again buttons both lead to type selection.
                    openSelectType();
                    break;
                case R.id.btn_agin:
                    openSelectType();
                    break;
                case R.id.btn_continue:
                    onContinueClick();
                    break;
                case R.id.question_mark:
                    shareDialog.show2();
                    break;
            }
        }
    }

    /**
     * Called from initLayout, before onResume has started any server check, so hasTested is still
     * false here: r > 0 shows the pair with banner 1 and anything else, including a missing value,
     * shows the know button.
     */
    private void updateButtons() {
        if (SharedPreferencesHelper.getInstance().contains("questionnonow")) {
            int recommend = Integer.valueOf(SharedPreferencesHelper.getInstance().get("questionnonow"));
            if (recommend > 0) {
                selectLayout.setVisibility(View.VISIBLE);
                knowButton.setVisibility(View.INVISIBLE);
                showErrorState(1);
            } else if (hasTested) {
                showErrorState(0);
            } else {
                selectLayout.setVisibility(View.INVISIBLE);
                knowButton.setVisibility(View.VISIBLE);
            }
        } else {
            selectLayout.setVisibility(View.INVISIBLE);
            knowButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The views are looked up again on every call. Type 0 uses the already-tested text, colours
     * and icon, type 1 the unfinished-test ones; any other value only makes the banner visible
     * with its slide animation.
     */
    private void showErrorState(int type) {
        errorText = (TextView) findViewById(R.id.txt_error);
        errorIcon = (ImageView) findViewById(R.id.img_error);
        errorLayout = (LinearLayout) findViewById(R.id.view_stub_lin);
        errorLayout.setVisibility(View.VISIBLE);
        if (this != null) {
            Animation translateAnimation = AnimationUtils.loadAnimation(CompanyValuationActivity.this,
                    R.anim.slide_left_up);
            errorLayout.setAnimation(translateAnimation);
        } else {
            Animation translateAnimation = AnimationUtils.loadAnimation(CompanyValuationActivity.this,
                    R.anim.slide_left_up);
            errorLayout.setAnimation(translateAnimation);
        }
        if (type == 0) {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.ai_robot_vietub_bg));
            errorText.setText("你已经测试过，重新测试会整体生成一份新的报告");
            errorText.setTextColor(getResources().getColor(R.color.ai_robot_vietub));
            errorIcon.setBackgroundResource(R.mipmap.ai_error_icon);
        } else if (type == 1) {
            LogUtils.info("recommend", "1");
            errorLayout.setBackgroundColor(getResources().getColor(R.color.ai_robot_vietub2));
            errorText.setText("你最近的一份测试还没有完成，请继续完成测试");
            errorText.setTextColor(getResources().getColor(R.color.ai_robot_vietub2_text));
            errorIcon.setBackgroundResource(R.mipmap.ai_notcomplete_icon);
        }
    }

    private void onContinueClick() {
        // Without a network only a toast is shown and no screen is started.
        if (!NetworkUtils.isNetworkAvailable(CompanyValuationActivity.this)) {
            Toast.makeText(CompanyValuationActivity.this, "你的网络不可用，请先检测网络", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(CompanyValuationActivity.this, QusetionAnswerActivity.class);
            // The selected type from the stored tokens is passed as an int, so it must hold a
            // numeric string, e.g. "3" gives select_id 3.
            intent.putExtra("select_id",
                    Integer.parseInt(TokenUtils.loadTokens(CompanyValuationActivity.this).getSelect_type()));
            startActivity(intent);
        }
    }

    private void openSelectType() {
        if (this != null) {
            startActivity(new Intent(this, SelectTypeActivity.class));
        }
    }

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {

    }

}

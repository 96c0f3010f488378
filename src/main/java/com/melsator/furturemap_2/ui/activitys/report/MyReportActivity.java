/*
 * Shows the user's report history under a horizontally scrolling row of tabs, one per question
 * type fetched from the server. onCreate binds a ReportHistoryPresenter to MyReportView and
 * requests the types; a successful reply refills questionTypes and creates one RadioButton per
 * type. Checking a tab records its type and code, recolours the tabs, slides the underline
 * indicator to the tab and scrolls it into view. The history itself is reloaded on every onResume.
 */
package com.melsator.furturemap_2.ui.activitys.report;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.QuestionTypePresenter;
import com.melsator.furturemap_2.presenter.ReportHistoryPresenter;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.QuestionTypeItemBean;
import com.melsator.furturemap_2.model.response.GetQuestionTypeResponse;
import com.melsator.furturemap_2.ui.views.MyReportView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报告界面
 * 发起获取全部问卷类型的网络请求，解析后，并根据列表创建相应数量的tabs
 */
public class MyReportActivity extends BaseActivity {
    private LinearLayout titleLayout, tabContainer;

    private MyReportView reportView;


    private HorizontalScrollView scrollView;
    /**分割线*/
    private ImageView indicatorView;

    private RadioGroup tabGroup;
    /**
     * Tab currently drawn in the highlight colour; the listener resets its colour before
     * highlighting the newly checked tab.
     */
    private RadioButton selectedTab;
    //设置RadioButton的ID从1000开始
    private int baseTabId = 1000;
    /**
     * Left edge of the last selected tab, the start point of the next indicator slide; 0 while the
     * first tab is selected.
     */
    private float indicatorX;

    private QuestionTypePresenter questionTypeRequest;

    private List<QuestionTypeItemBean> questionTypes = new ArrayList<>();

    /**
     * Type and code of the last tab the user checked.
     */
    private String selectedType;
    private String selectedCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreport);

        reportView = (MyReportView) findViewById(R.id.myreport);

        // The presenter draws into reportView; onResume calls it, so it has to exist before the
        // first resume.
        presenter = new ReportHistoryPresenter(reportView);


        findViews();


        loadQuestionTypes();
    }

    /**
     * 动态创建tabs
     */
    private void setupTabs() {
        // Each call creates a new RadioGroup and adds it to tabContainer.
        tabGroup = new RadioGroup(this);

        tabGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabGroup.setOrientation(RadioGroup.HORIZONTAL);
        tabContainer.addView(tabGroup);

        RadioButton radioButton;
        for (int i = 0; i < questionTypes.size(); i++) {
            QuestionTypeItemBean bean = questionTypes.get(i);
            radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.radiobtn_selector);
            radioButton.setButtonDrawable(android.R.color.transparent);
            // The third argument is the layout weight, 17.
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 17f));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(20, 15, 20, 15);
            // For example, the third type gets id 1002.
            radioButton.setId(baseTabId + i);
            radioButton.setText(bean.getName());
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            radioButton.setTextColor(ContextCompat.getColor(this, R.color.report_title_normal_color));
            radioButton.setTag(bean);

            // The first tab starts checked and highlighted; its indicator width is the measured
            // text width plus the 20 px padding on each side, since the tab has no layout width
            // yet.
            if (i == 0) {//默认显示第一个
                selectedTab = radioButton;
                radioButton.setTextColor(ContextCompat.getColor(this, R.color.report_title_tab_color));
                radioButton.setChecked(true);

                //按文字宽度设定选中标线宽度
                int txtWidth = (int) radioButton.getPaint().measureText(bean.getName());

                indicatorView.setLayoutParams(new LinearLayout.LayoutParams(txtWidth + radioButton.getPaddingLeft() + radioButton.getPaddingRight(), 4));
            }

            tabGroup.addView(radioButton);
        }

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                if (selectedTab != null) {//重置上一个选中按钮的文字颜色
                    selectedTab.setTextColor(ContextCompat.getColor(MyReportActivity.this, R.color.report_title_normal_color));
                }

                // For example, checkedId 1002 gives index 2.
                int index = checkedId - baseTabId;
                LogUtils.logInfo(TAG, "选中的下标是index=" + index);
                QuestionTypeItemBean questionTypeItemBean = questionTypes.get(index);

                selectedType = questionTypeItemBean.getType();
                selectedCode = questionTypeItemBean.getCode();


                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton currentTab = (RadioButton) findViewById(selectedId);
                selectedTab = currentTab;
                currentTab.setTextColor(ContextCompat.getColor(MyReportActivity.this, R.color.report_title_tab_color));

                // Slides from the previous tab's left edge to this one's; fillAfter keeps the
                // indicator at the end point after the 300 ms run.
                TranslateAnimation ta = new TranslateAnimation(indicatorX, currentTab.getLeft(), 0, 0);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(ta);

                animationSet.setFillBefore(true);
                animationSet.setFillAfter(true);
                animationSet.setDuration(300);

                indicatorView.startAnimation(animationSet);
                //记下当前RadioButton的位置
                indicatorX = currentTab.getLeft();
                // Scrolls so the tab sits the default_circle_view_size_100 dimension in from the
                // left edge instead of flush against it.
                scrollView.smoothScrollTo((int) indicatorX - (int) getResources().getDimension(R.dimen.default_circle_view_size_100), 0);


                //改变选中标线的宽度
                int currentIndex = currentTab.getRight() - currentTab.getLeft();
                indicatorView.setLayoutParams(new LinearLayout.LayoutParams(currentIndex, 4));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新加载数据
        ((ReportHistoryPresenter) presenter).loadHistory(this);
    }

    private void findViews() {
        titleLayout = (LinearLayout) findViewById(R.id.title_lay);
        tabContainer = (LinearLayout) findViewById(R.id.lay);

        indicatorView = (ImageView) findViewById(R.id.img1);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

    }

    /**
     * 加载全部问答题目类型
     */
    private void loadQuestionTypes() {
        // Requests types with type "question"; success replaces questionTypes and builds the tabs,
        // while an error leaves the screen without tabs.
        if(questionTypeRequest==null){
            questionTypeRequest = new QuestionTypePresenter();
        }
        questionTypeRequest.requestQuestionType(new String[]{"type"}, new String[]{"question"},
                this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        GetQuestionTypeResponse typeResponse = (GetQuestionTypeResponse) response;
                        questionTypes.clear();
                        questionTypes.addAll(typeResponse.getData().getList());
                        setupTabs();
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }
}

/*
 * Lets the user pick a question type before starting to answer questions. initViews binds an empty
 * list to the adapter and at once requests the types through a QuestionTypePresenter; on success,
 * the list is refilled and the title is set. The adapter's selection listener stores the chosen
 * item's big type as an int. The Next button needs a non-zero selection and a network connection;
 * it then clears saved progress and opens QusetionAnswerActivity with that id. The question-mark
 * icon opens a share dialog, and the presenter's subscriptions are cleared on detach.
 */
package com.melsator.furturemap_2.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.SelectFragmentContract;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.QuestionTypeItemBean;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.model.response.GetQuestionTypeResponse;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.QuestionTypePresenter;
import com.melsator.furturemap_2.ui.activitys.QusetionAnswerActivity;
import com.melsator.furturemap_2.ui.activitys.SelectTypeActivity;
import com.melsator.furturemap_2.ui.adapters.QuestionTypeAltAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.StringUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectFragmentView extends RootView<SelectFragmentContract.SelectFragmentPresenter> implements View.OnClickListener,SelectFragmentContract.SelectFragmentViewContract{
    private Button selectUpButton;
    private Button selectNextButton;
    private RelativeLayout oneLayout;//整个选择界面
    private LinearLayout topLayout;
    private QuestionTypePresenter questionTypePresenter;
    private ListView listView;
    /**
     * The adapter holds this same list, so it is always cleared and refilled in place rather than
     * reassigned.
     */
    private List<QuestionTypeItemBean> questionTypes;
    private QuestionTypeAltAdapter typeAdapter;
    private int selectedType = 0;//0表示未选择
    private TextView titleView;
    private ImageView questionMarkView;
    private ShareDialog shareDialog;
    public SelectFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(SelectFragmentContract.SelectFragmentPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter.
        this.presenter= Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Intentionally empty: the activity passed in is not kept.
     */
    @Override
    public void setActivity(Activity activity) {

    }

    /**
     * Intentionally empty: the fragment manager passed in is not kept.
     */
    @Override
    public void setFragmentManager(FragmentManager manager) {

    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.fragment_select_view,this);
    }

    @Override
    protected void initViews() {
        selectUpButton = (Button)findViewById(R.id.btn_select_up);
        selectNextButton = (Button)findViewById(R.id.btn_select_next);
        oneLayout = (RelativeLayout) findViewById(R.id.linone);
        topLayout = (LinearLayout) this.findViewById(R.id.topview);
        // Top padding equal to the status bar height keeps the header below the status bar.
        topLayout.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        titleView = (TextView) findViewById(R.id.show_title_tv);
        findViewById(R.id.back).setOnClickListener(this);
        selectNextButton.setOnClickListener(this);
        selectUpButton.setOnClickListener(this);
        // Resetting to 0 blocks the Next button until the user picks a type.
        selectedType = 0;
        questionTypes = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listview);
        typeAdapter = new QuestionTypeAltAdapter(getContext(), R.layout.radiobutton_select_view, questionTypes);
        listView.setAdapter(typeAdapter);

        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        MarqueeText centerTitleView = (MarqueeText) findViewById(R.id.center_title_tv);
        centerTitleView.setText(context.getString(R.string.app_name));
        // Starts the request while the views are being set up. Until it succeeds the list is
        // empty, so nothing can be selected.
        getRequestNetworkData();

    }

    /**
     * Relies on initViews having already created typeAdapter and questionMarkView.
     */
    @Override
    protected void initListeners() {
        typeAdapter.setListener(new QuestionTypeAltAdapter.QuestionTypeAltSelectListener() {
            @Override
            public void onQuestionTypeSelected(QuestionTypeItemBean item) {
                // A non-empty big type is parsed with Integer.parseInt, so for example "3" gives
                // 3, and non-numeric text throws NumberFormatException. An empty value leaves the
                // previous selection unchanged.
                String bigType = item.getBig_type();
                if (!TextUtils.isEmpty(bigType)){
                    selectedType = Integer.parseInt(bigType);//保存大类信息
                }

            }
        });

        questionMarkView.setOnClickListener(this);

        shareDialog = new ShareDialog();
        // Created once here and shown by the question-mark click through show2.
        shareDialog.createDialog(getContext());
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                String pagePath = "http://h5.share-site.example/WXShare/Html/WXShare.html";
                String title = getResources().getString(R.string.share_friend_title);
                String content = getResources().getString(R.string.share_friend_description);
                // Both share callbacks use the same page and title. This one passes the
                // description text and 0, while onCircleShare passes empty content and 1.
                WeChatShare.shareWebpage(pagePath, title, content, getContext(), 0);
            }

            @Override
            public void onCircleShare() {
                String pagePath = "http://h5.share-site.example/WXShare/Html/WXShare.html";
                String title = getResources().getString(R.string.share_friend_title);
                String content = "";
                WeChatShare.shareWebpage(pagePath, title, content, getContext(), 1);
            }
        });

    }

    @Override
    protected void initData() {

    }

    private void openQuestionAnswer(int selectId) {
        Intent intent = new Intent(context , QusetionAnswerActivity.class);
        intent.putExtra("select_id",selectId);
        context.startActivity(intent);
        // After launching the answer screen, the host SelectTypeActivity is finished.
        if(context instanceof SelectTypeActivity) {
            ((SelectTypeActivity) context).finish();
        }

    }
    /**
     * Writes false under "positionclicks" in the "positionclick" preferences; commit writes
     * synchronously before the next screen opens.
     */
    private void clearPositionClick(){//清除点击保存的信息
        SharedPreferences clickPosition = context.getSharedPreferences("positionclick",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = clickPosition.edit();
        editor.putBoolean("positionclicks",false);
        editor.commit();
    }
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                ((Activity)context).finish();
                break;
            case R.id.question_mark:
                shareDialog.show2();
                break;
            case R.id.btn_select_up:
                if(context instanceof SelectTypeActivity) {
                    ((SelectTypeActivity) context).finish();
                }
                break;
            case R.id.btn_select_next:
                // selectedType stays 0 until a type with a non-empty big type has been picked.
                if(selectedType==0) {
                    Toast.makeText(context, "您还没有选择，不能继续进行", Toast.LENGTH_SHORT).show();
                }else {
                    //如果 没网 提醒联网
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        Toast.makeText(context, "当前没网络，先联网才能继续", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only when a saved "questionnonow" entry exists does this remove the two
                        // progress keys, clear the report flags and then clear the whole helper
                        // store.
                        if (SharedPreferencesHelper.getInstance().contains("questionnonow")) {
                            //清除保存列表的item位置
                            SharedPreferencesHelper.getInstance().remove("pathprogress");
                            SharedPreferencesHelper.getInstance().remove("questionnonow");
                            //清除保存的报告flag
                            StringUtils.clearReportFlag(context);
                            SharedPreferencesHelper.getInstance().clear();
                        }
                        // Runs on every successful Next, whether or not saved progress existed.
                        clearPositionClick();
                        openQuestionAnswer(selectedType);
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is created in getRequestNetworkData during initViews; its subscriptions
        // are cleared here when the view leaves the window.
        if (questionTypePresenter!=null){
            questionTypePresenter.clearSubscriptions();
        }

    }
    private void getRequestNetworkData() {
        questionTypePresenter = new QuestionTypePresenter();
        // Keys and values are passed as parallel arrays, so index 0 of the first pairs with index
        // 0 of the second.
        questionTypePresenter.requestQuestionType(new String[]{"type"}, new String[]{"question"}, getContext(), new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast assumes the presenter delivers a GetQuestionTypeResponse whose
                // getData() is non-null.
                GetQuestionTypeResponse typeResponse= (GetQuestionTypeResponse) response;
                LogUtils.logD("SelectFragmentView","getQuestionTypeResponse="+typeResponse.getData());
                LogUtils.logD("SelectFragmentView","getQuestionTypeResponse="+typeResponse.getData().getQuestion());
                questionTypes.clear();
                questionTypes.addAll(typeResponse.getData().getList());
                typeAdapter.notifyDataSetChanged();
                String title = typeResponse.getData().getQuestion();
                // A non-empty question text replaces the title after trimming; otherwise the
                // layout's own text stays.
                if (!TextUtils.isEmpty(title)){
                    titleView.setText(title.trim());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}

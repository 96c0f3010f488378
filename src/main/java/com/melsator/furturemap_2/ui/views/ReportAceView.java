/*
 * A custom view that shows a five-part report result in a RecyclerView, lets the user jump to each
 * part by tapping one of five images, and sends the report by email through the presenter.
 * showReportA turns the presenter's results into ReportABean rows and sets a fresh ReportAAdapter.
 * The send button opens a form dialog whose confirm calls presenter.submitReport. showSendResult
 * then shows a success dialog and posts a delayed message so that DismissHandler closes it three
 * seconds later. The presenter is attached and detached with the window, and initViews casts the
 * context to ReportAceActivity, so any other context throws ClassCastException there.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.ReportContract2;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.LeaderShipStylePart4CoursesListItemBean;
import com.melsator.furturemap_2.model.bean.ReportABean;
import com.melsator.furturemap_2.model.bean.ReportReultA;
import com.melsator.furturemap_2.ui.activitys.report.ReportAceActivity;
import com.melsator.furturemap_2.ui.adapters.ReportAAdapter;
import com.melsator.furturemap_2.widget.FullyLinearLayoutManager;
import com.melsator.furturemap_2.widget.LoadingDialog;
import com.melsator.furturemap_2.widget.RecerlyViewScrollview;
import com.melsator.furturemap_2.widget.RecycleViewDivider;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.StudyReportDialog;
import com.melsator.furturemap_2.widget.SubmitSuccessDialog;
import com.melsator.furturemap_2.widget.XHLoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReportAceView extends RootView<ReportContract2.Presenter> implements View.OnClickListener,ReportContract2.View2, RecerlyViewScrollview.ScrollListener {
    private StudyReportDialog reportSendDialog;
    private RelativeLayout backLayout,titleLayout;
    public  List<LeaderShipStylePart4CoursesListItemBean> courseList,courseItems;
    private LinearLayout includeLayout,includesLayout,textLayout;
    private RecerlyViewScrollview picScrollView;
    private Button finishButton,againButton;
    private List<ReportABean> reportBeans;
    /**
     * Holds the last action type passed to showReportA; "post" also reveals the finish button.
     */
    private String actionType="";
    private int pageState=0;
    private RecyclerView reportRecycler;
    private ReportAAdapter reportAdapter;
    private ToastHandler toastHandler;
    /**
     * Parallel to moneytextR. Index 0..4 is pam, tam, sam, som, msp, the same order onClick uses
     * when it maps each image to an adapter position.
     */
    private int[] titletext={R.string.report_a_pam,R.string.report_a_tam,R.string.report_a_sam,R.string.report_a_som,R.string.report_a_msp};
    /**
     * Records the bottom edge of textLayout, read each time the view is attached to a window.
     */
    private int contentBottom;
    private int[] moneytextR={R.string.report_a_pam_money,R.string.report_a_tam_money,R.string.report_a_sam_m_money,R.string.report_a_som_money,R.string.report_a_msp_money};
    private View errorView;
    private DismissHandler dismissHandler;
    private SubmitSuccessDialog resultDialog;
    private LoadingDialog loadingDialog;
    private ImageView questionMarkIcon,mspImage,tamImage,pamImage,samImage,somImage,reportPicImage;
    private ShareDialog sharePopup;
    private FullyLinearLayoutManager layoutManager;

    public ReportAceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(ReportContract2.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so once this returns the presenter
        // field is never null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }


    @Override
    public void showError(String error) {
        // Hands the message to the inherited loading-state display rather than showing a toast.
        showLoadingState(error);
    }

    @Override
    public void showReportA(List<ReportReultA> value, String actionType, int totalValue) {
        this.actionType = actionType;
        // Both branches show the send button and set pageState to 4. Only "post" also makes the
        // finish button visible; otherwise it keeps whatever visibility it already had.
        if (actionType.equals("post")) {
           againButton.setVisibility(View.VISIBLE);
            pageState=4;
            againButton.setText(context.getResources().getString(R.string.text_report_contents));
            finishButton.setVisibility(View.VISIBLE);

        }else{
            pageState=4;
            againButton.setVisibility(View.VISIBLE);
            againButton.setText(context.getResources().getString(R.string.text_report_contents));

        }


        // A new list and adapter on each call, so calling again replaces the rows instead of
        // appending to them.
        reportBeans=new ArrayList<ReportABean>();
        for (int i = 0; i <5 ; i++) {
            ReportABean bean=new ReportABean();
            bean.setReportATitle(value.get(i).getTitle());
            bean.setReportAContent(context.getResources().getString(moneytextR[i]));
            // Index 4 is shown as a percentage and the rest as yuan amounts. For example, a value
            // of 35 at index 4 becomes "35%", and 12000 at index 0 becomes "¥12000".
            if (i==4){
                bean.setReportmoney(value.get(i).getValue()+"%");}
            else{
                bean.setReportmoney("¥"+value.get(i).getValue()); }
            bean.setReportintroduce_title(context.getResources().getString(titletext[i]));
            bean.setReportintroduce(value.get(i).getContent());
            bean.setUnit(value.get(i).getUnit());
            bean.setAnalysis(value.get(i).getAnalysis());
            reportBeans.add(bean);
        }

        reportAdapter =new ReportAAdapter(context,reportBeans);
        reportRecycler.setAdapter(reportAdapter);
    }

    @Override
    protected View getLayout() {

        // Passing this as the root attaches the inflated layout directly under this view.
        return inflate(context, R.layout.activity_report_ace_view, this);
    }

    @Override
    protected void initViews() {
        reportRecycler=(RecyclerView)findViewById(R.id.report_recylerview);
        backLayout=(RelativeLayout)findViewById(R.id.back);
        questionMarkIcon =(ImageView)findViewById(R.id.question_mark);
        includeLayout=(LinearLayout)findViewById(R.id.report_include);
        includesLayout=(LinearLayout)findViewById(R.id.report_includes);
        mspImage=(ImageView)findViewById(R.id.img_msp);
        tamImage=(ImageView)findViewById(R.id.img_tam);
        pamImage=(ImageView)findViewById(R.id.img_pam);
        samImage=(ImageView)findViewById(R.id.img_sam);
        somImage=(ImageView)findViewById(R.id.img_som);
        mspImage.setOnClickListener(this);
        pamImage.setOnClickListener(this);
        samImage.setOnClickListener(this);
        somImage.setOnClickListener(this);
        tamImage.setOnClickListener(this);
        textLayout=(LinearLayout)findViewById(R.id.txt_lin_s);

        GlideUtils.loadResourceImage(context,mspImage,R.drawable.msp);
        GlideUtils.loadResourceImage(context,tamImage,R.drawable.tam);
        GlideUtils.loadResourceImage(context,pamImage,R.drawable.pam);
        GlideUtils.loadResourceImage(context,samImage,R.drawable.sam);
        GlideUtils.loadResourceImage(context,somImage,R.drawable.som);
        reportPicImage=(ImageView)findViewById(R.id.img_pic_report);

        titleLayout=(RelativeLayout)findViewById(R.id.lin_biaoti);
        // Pads the title bar by the status bar height so it sits below the status bar.
        titleLayout.setPadding(0, AppUtils.statusBarHeight,0,0);

        picScrollView=(RecerlyViewScrollview)findViewById(R.id.scrollview_pic);
        // Registers this view for scroll callbacks from the outer scroll view that holds the
        // report list.
        picScrollView.setOnScrollListener(this);

        backLayout.setOnClickListener(this);
        questionMarkIcon.setOnClickListener(this);

        againButton=(Button)findViewById(R.id.btn_agin_reportA);
        againButton.setOnClickListener(this);

        finishButton=(Button)findViewById(R.id.btn_finish_reportA);
        finishButton.setOnClickListener(this);
        // Both handlers hold the activity only weakly, so a pending message does not keep it
        // alive.
        toastHandler = new ToastHandler( (ReportAceActivity) context);
        errorView = findViewById(R.id.error_view);
        loadingView = (XHLoadingView) errorView.findViewById(R.id.lv_loading);
        // Configures the empty, error, no-network and loading states of the shared loading view.
        // Retry calls initData.
        loadingView
                .setEmptyMessage("没有数据!")
                .setEmptyImageRes(0)
                .setEmptyRetryVisible(false)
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
                        initData();
                    }
                }).initViews();
        dismissHandler = new DismissHandler((ReportAceActivity) context);


        // A single form dialog is reused for every send. Cancel only dismisses it, while confirm
        // leaves it open until showSendResult dismisses it.
        reportSendDialog = new StudyReportDialog(context, R.style.Dialog, new StudyReportDialog.StudyReportListener() {
            @Override
            public void onCancel() {
                reportSendDialog.dismiss();
            }

            @Override
            public void onConfirm(String name, String email, String companyName) {
                // The dialog reports name, email, company, but submitReport takes them as company,
                // email, name. The report kind and the trailing 1 are fixed for this screen.
                presenter.submitReport(context,companyName,email,name,"company_valuation",1);
            }
        });

        // Sets up the layout manager and divider before any data arrives, so showReportA only has
        // to set the adapter.
        initRecycler();

        // The share dialog is built once here and shown from the question-mark icon.
        sharePopup = new ShareDialog();

        sharePopup.createDialog(getContext());

        sharePopup.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {

                // The final argument picks the share target: 0 here for a chat share, 1 in
                // onCircleShare, which also sends an empty description.
                WeChatShare.shareWebpage("http://h5.sharepage.example/WXShare/Html/WXShare.html",getResources().getString(R.string.reportAShareTitle), getResources().getString(R.string.reportAShareDescription), getContext(), 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.sharepage.example/WXShare/Html/WXShare.html",getResources().getString(R.string.reportAShareTitle), "", getContext(), 1);
            }
        });

        initData2();
    }

    /**
     * Starts both course lists empty so they are non-null from the end of initViews onward.
     */
    private void initData2() {
        courseList=new ArrayList<LeaderShipStylePart4CoursesListItemBean>();
        courseItems=new ArrayList<LeaderShipStylePart4CoursesListItemBean>();
    }

    public void initRecycler() {
        layoutManager =new FullyLinearLayoutManager(context);
        reportRecycler.setLayoutManager(layoutManager);
        // Adds a divider between report rows, drawn in the map background colour.
        reportRecycler.addItemDecoration(new RecycleViewDivider(1, 10, context.getResources().getColor(R.color.map_bg)));
        // Keeps the RecyclerView from taking focus inside the outer scroll view.
        reportRecycler.setFocusable(false);
    }
    @Override
    protected void initListeners() {

        // Created here but not shown by any method in this view.
        loadingDialog = new LoadingDialog(context, R.style.Dialog_nobg, "邮件正在发送中...");
    }

    @Override
    protected void initData() {


    }


    /**
     * Any non-negative value shows includesLayout and hides includeLayout; a negative one does the
     * reverse. For example, 0 shows includesLayout.
     */
    public void setErrorVisible(int show) {
        if (show >= 0) {
            includeLayout.setVisibility(View.GONE);
            includesLayout.setVisibility(View.VISIBLE);
        } else {
            includeLayout.setVisibility(View.VISIBLE);
            includesLayout.setVisibility(View.GONE);
        }
    }

    // Scrolls the outer scroll view to the report item at the given position
    private void scrollToTab(int tabNo){
        // findViewByPosition returns null when no view for that position is laid out. The tap then
        // does nothing.
        View item=layoutManager.findViewByPosition(tabNo);
        if (item==null){
            return;
        }
        // The item's Y inside the list, plus a fixed 380-pixel offset, is the target scroll
        // position. An item at Y 1200 scrolls the outer view to 1580.
        int scrollY=(int)item.getY();
        picScrollView.scrollTo(0,scrollY+380);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Finishes only when the host is a ReportAceActivity.
                if (context instanceof ReportAceActivity) {

                    ((ReportAceActivity) context).finish();
                }
                break;

            case R.id.question_mark:
                //显示分享
                sharePopup.show2();
                break;



            case R.id.btn_finish_reportA:
                if(context instanceof ReportAceActivity) {
                    ((ReportAceActivity) context).finish();
                }
                break;

            case  R.id.btn_agin_reportA:
                reportSendDialog.show();
                // The dialog is sized after it is shown.
                DialogUtils.applyWideSize(reportSendDialog,context);
                break;

            // Image-to-position mapping follows the titletext order: pam 0, tam 1, sam 2, som 3,
            // msp 4.
            case   R.id.img_msp:
                scrollToTab(4);
                break;
            case   R.id.img_tam:
                scrollToTab(1);
                break;
            case  R.id.img_pam:
                scrollToTab(0);
                break;
            case R.id.img_sam:
                scrollToTab(2);
                break;
            case  R.id.img_som:
                scrollToTab(3);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // Detaches the presenter so that results arriving after removal are not delivered to this
        // view.
        if (presenter != null) {
            presenter.detach();
        }
        // Drops any pending auto-dismiss so DismissHandler does not act on the result dialog after
        // the view is gone.
        dismissHandler.removeMessages(1001);
        attached = false;
        context = null;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaches the presenter each time the view returns to a window, matching the detach in
        // onDetachedFromWindow.
        if (presenter != null) {
            presenter.attachView(this);
        }

        contentBottom = textLayout.getBottom();

        attached = true;
    }

    public void hideLoading() {
    }

    @Override
    public void showSendResult(String message) {
        reportSendDialog.dismiss();
        // Message 1001 is the only code DismissHandler handles, and it fires 3000 ms after the
        // result is shown.
        dismissHandler.sendEmptyMessageDelayed(1001, 3000);
        // A new result dialog is made on each send, and the delayed dismiss closes whichever one
        // the field holds when it fires.
        resultDialog = new SubmitSuccessDialog(context, R.style.Dialog, message);
        resultDialog.show();
        DialogUtils.applyNarrowSize(resultDialog,context);

    }
    /**
     * Shows a success toast for what 1 and a failure toast for what 2, but only while the activity
     * is still reachable through the weak reference.
     */
    class ToastHandler extends Handler {

        WeakReference<ReportAceActivity> activityRef;

        ToastHandler(ReportAceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReportAceActivity activity = (ReportAceActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        Toast.makeText(context, "发送成功！", Toast.LENGTH_SHORT).show();
                        break;

                    case 2:
                        Toast.makeText(context, "发送失败！", Toast.LENGTH_SHORT).show();
                        break;



                }
            }
        }
    }

    /**
     * 延迟关闭提交结果对话框
     */
    class DismissHandler extends Handler {

        WeakReference<ReportAceActivity> activityRef;

        DismissHandler(ReportAceActivity activity) {
            activityRef = new WeakReference<ReportAceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is ignored.
            ReportAceActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1001:
                        // Checks isShowing so a dialog the user already closed is not dismissed
                        // again.
                        if (resultDialog.isShowing()) {
                            resultDialog.dismiss();
                        }
                        break;
                }
            }
        }
    }





}

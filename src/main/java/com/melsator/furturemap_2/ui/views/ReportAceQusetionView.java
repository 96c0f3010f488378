/*
 * A custom view shows a five-row market-size report in a RecyclerView inside a scroll view,
 * reached through a report presenter that it attaches on window attach and detaches on detach. The
 * presenter delivers rows through showReportA and submit results through showSendResult. Those
 * calls, the input-dialog cancel and the report button share an int state field that decides
 * whether the report button opens the submit dialog. Tapping the question mark captures the scroll
 * view as a bitmap, saves it and offers to email it. Two weak-reference handlers show send toasts
 * and close the result dialog later, and both need the host context to be a
 * ReportAceQuestionActivity.
 */
package com.melsator.furturemap_2.ui.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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
import com.melsator.furturemap_2.mail.Mailer;
import com.melsator.furturemap_2.mail.MailTask;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.ReportContract2;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.ImageUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.model.bean.ReportABean;
import com.melsator.furturemap_2.model.bean.ReportReultA;
import com.melsator.furturemap_2.ui.activitys.report.ReportAceQuestionActivity;
import com.melsator.furturemap_2.ui.adapters.ReportAAdapter;
import com.melsator.furturemap_2.widget.EmailDialog;
import com.melsator.furturemap_2.widget.FullyLinearLayoutManager;
import com.melsator.furturemap_2.widget.LoadingDialog;
import com.melsator.furturemap_2.widget.RecerlyViewScrollview;
import com.melsator.furturemap_2.widget.RecycleViewDivider;
import com.melsator.furturemap_2.widget.StudyReportDialog;
import com.melsator.furturemap_2.widget.SubmitSuccessDialog;
import com.melsator.furturemap_2.widget.XHLoadingView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReportAceQusetionView extends RootView<ReportContract2.Presenter> implements View.OnClickListener, ReportContract2.View2, RecerlyViewScrollview.ScrollListener {
    private RecyclerView reportRecyclerView;
    private ReportAAdapter reportAdapter;
    private List<ReportABean> reportList;
    private LinearLayout reportIncludeLayout;
    private LinearLayout reportIncludesLayout;
    private ImageView tamImage;
    private ImageView pamImage;
    private ImageView samImage;
    private ImageView mspImage;
    private ImageView somImage;

    private Button finishButton;
    private LinearLayout textLinearLayout;
    private FullyLinearLayoutManager layoutManager;
    /**
     * Report-button gate: 0 at start, 4 once showReportA has run (the button then opens the input
     * dialog), 3 after the input dialog is cancelled or a send result arrives.
     */
    private int state = 0;
    /**
     * The mode from the last showReportA call. onCancel compares it with "post", so before any
     * report the empty string never matches.
     */
    private String mode = "";
    private Button againButton;
    private View errorView;
    // 等待弹出框
    private LoadingDialog loadingDialog;
    private StudyReportDialog inputDialog;
    private SubmitSuccessDialog resultDialog;
    private EmailDialog emailDialog;
    private ProgressDialog progressDialog;

    private RelativeLayout backLayout;
    private ImageView questionMarkView;
    private ImageView reportPicImage;
    private RelativeLayout titleLayout;

    private RecerlyViewScrollview scrollView;
    private SendResultHandler sendResultHandler;
    private DialogDismissHandler dismissHandler;
    /**
     * Both arrays are indexed by row position in showReportA, so entry i of each must describe row
     * i. Both hold five entries, which matches that loop's bound of 5.
     */
    private int[] titleResIds = new int[]{R.string.report_a_pam, R.string.report_a_tam, R.string.report_a_sam, R.string.report_a_som, R.string.report_a_msp};
    private int[] moneyResIds = new int[]{R.string.report_a_pam_money, R.string.report_a_tam_money, R.string.report_a_sam_m_money, R.string.report_a_som_money, R.string.report_a_msp_money};


    public ReportAceQusetionView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void setPresenter(ReportContract2.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null argument, so after this call the
        // presenter field is never null from this path.
        this.presenter = Preconditions.checkNotNull(presenter);
    }


    @Override
    public void showError(String msg) {
        showLoadingState(msg);
    }

    @Override
    public void showReportA(List<ReportReultA> list, String mode, int pro) {
        this.mode = mode;
        if (mode.equals("post")) {
            againButton.setVisibility(View.VISIBLE);
            state = 4;
            againButton.setText(context.getResources().getString(R.string.text_report_contents));
        } else {
            state = 4;
            againButton.setVisibility(View.VISIBLE);
            againButton.setText(context.getResources().getString(R.string.text_report_contents));
        }
        // A new list and a new adapter are built on every call, so a second report replaces the
        // rows instead of adding to them.
        reportList = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            ReportABean previewBean2 = new ReportABean();
            previewBean2.setReportATitle(list.get(i).getTitle());
            previewBean2.setReportAContent(context.getResources().getString(moneyResIds[i]));
            // Only the last row (index 4) is shown as a percentage; the others get a currency
            // prefix. For example, a value of 12 becomes "12%" at index 4 and "¥12" at index 0.
            if (i == 4) {
                previewBean2.setReportmoney(list.get(i).getValue() + "%");
            } else {
                previewBean2.setReportmoney("¥" + list.get(i).getValue());
            }
            previewBean2.setReportintroduce_title(context.getResources().getString(titleResIds[i]));
            previewBean2.setReportintroduce(list.get(i).getContent());
            previewBean2.setUnit(list.get(i).getUnit());
            reportList.add(previewBean2);
        }
        reportAdapter = new ReportAAdapter(context, reportList);
        reportRecyclerView.setAdapter(reportAdapter);
    }

    @Override
    protected View getLayout() {
        // Passing this as the parent attaches the inflated layout directly to this view.
        return inflate(context, R.layout.activity_report_ace_view, this);
    }

    /**
     * The cast on the sendResultHandler and dismissHandler lines throws ClassCastException unless
     * the context is a ReportAceQuestionActivity. The recycler and progress dialog are set up
     * last, after every view reference has been found.
     */
    @Override
    protected void initViews() {
        reportRecyclerView = (RecyclerView) findViewById(R.id.report_recylerview);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        reportIncludeLayout = (LinearLayout) findViewById(R.id.report_include);
        reportIncludesLayout = (LinearLayout) findViewById(R.id.report_includes);
        mspImage = (ImageView) findViewById(R.id.img_msp);
        tamImage = (ImageView) findViewById(R.id.img_tam);
        pamImage = (ImageView) findViewById(R.id.img_pam);
        samImage = (ImageView) findViewById(R.id.img_sam);
        somImage = (ImageView) findViewById(R.id.img_som);
        finishButton = (Button) findViewById(R.id.btn_finish_reportA);
        finishButton.setOnClickListener(this);
        mspImage.setOnClickListener(this);
        pamImage.setOnClickListener(this);
        samImage.setOnClickListener(this);
        somImage.setOnClickListener(this);
        tamImage.setOnClickListener(this);
        textLinearLayout = (LinearLayout) findViewById(R.id.txt_lin_s);
        GlideUtils.loadResourceImage(context, mspImage, R.drawable.msp);
        GlideUtils.loadResourceImage(context, tamImage, R.drawable.tam);
        GlideUtils.loadResourceImage(context, pamImage, R.drawable.pam);
        GlideUtils.loadResourceImage(context, samImage, R.drawable.sam);
        GlideUtils.loadResourceImage(context, somImage, R.drawable.som);
        reportPicImage = (ImageView) findViewById(R.id.img_pic_report);
        titleLayout = (RelativeLayout) findViewById(R.id.lin_biaoti);
        scrollView = (RecerlyViewScrollview) findViewById(R.id.scrollview_pic);
        scrollView.setOnScrollListener(this);
        questionMarkView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        againButton = (Button) findViewById(R.id.btn_agin_reportA);
        againButton.setOnClickListener(this);
        // The cast requires the hosting context to be a ReportAceQuestionActivity; any other context
        // throws here.
        sendResultHandler = new SendResultHandler((ReportAceQuestionActivity) context);

        errorView = findViewById(R.id.error_view);
        // The loading widget is looked up inside errorView rather than this view. Its retry
        // callback re-runs initData.
        loadingView = (XHLoadingView) errorView.findViewById(R.id.lv_loading);
        loadingView.setEmptyMessage("没有数据!")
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

        // Same requirement as above: the context must be a ReportAceQuestionActivity.
        this.dismissHandler = new DialogDismissHandler((ReportAceQuestionActivity) context);

        inputDialog = new StudyReportDialog(context, R.style.Dialog, new StudyReportDialog.StudyReportListener() {

            @Override
            public void onCancel() {
                // Setting state 3 makes later taps on the report button do nothing until
                // showReportA runs again.
                state = 3;
                if (mode.equals("post")) {
                    againButton.setText(context.getResources().getString(R.string.report_continue_text));
                }
                inputDialog.dismiss();

            }

            @Override
            public void onConfirm(String message, String phone, String title) {
                // The dialog stays open here; showSendResult dismisses it once the presenter
                // reports back.
                presenter.submitReport(context, title, phone, message, "company_valuation", 1);
            }
        });

        initRecyclerView();
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(R.style.dialog);
        progressDialog.setMessage("请稍等...");
        // Cancelable, so the back key can close the wait dialog before the email dialog appears.
        progressDialog.setCancelable(true);
    }

    public void initRecyclerView() {
        layoutManager = new FullyLinearLayoutManager(context);
        reportRecyclerView.setLayoutManager(layoutManager);
        // Adds a 10-unit vertical divider between rows, coloured from the map background colour
        // resource.
        reportRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, 10, context.getResources().getColor(R.color.map_bg)));

        // 避免RecyclerView抢占焦点
        reportRecyclerView.setFocusable(false);
    }

    @Override
    protected void initListeners() {
        // This dialog is shown by the email confirm path and dismissed by both mail listener
        // callbacks, so it has to exist before any send starts.
        loadingDialog = new LoadingDialog(context, R.style.Dialog_nobg, "邮件正在发送中...");
    }

    @Override
    protected void initData() {
    }


    /**
     * Any pro of 0 or more shows the second include and hides the first; a negative pro does the
     * reverse. For example, pro 0 shows report_includes.
     */
    public void toggleReportView(int pro) {
        // 隐藏include对应的page
        if (pro >= 0) {
            reportIncludeLayout.setVisibility(View.GONE);
            reportIncludesLayout.setVisibility(View.VISIBLE);
        } else {
            reportIncludeLayout.setVisibility(View.VISIBLE);
            reportIncludesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs layoutManager, which initRecyclerView assigns, so it must not run before initViews.
     */
    private void scrollToItem(int position) {
        // findViewByPosition returns null when the row has no laid-out view, and then nothing is
        // scrolled. The 380 offset is added to the row's top before scrolling the outer scroll
        // view.
        View row = layoutManager.findViewByPosition(position);
        if (row == null) {
            return;
        }
        int top = (int) row.getY();
        scrollView.scrollTo(0, top + 380);
    }

    @Override
    public void onClick(View v) {
        // Every click listener registered in initViews comes through this single switch on the
        // view id.
        switch (v.getId()) {
            case R.id.back:
                if (context instanceof ReportAceQuestionActivity) {
                    ((ReportAceQuestionActivity) context).finish();
                }
                break;
            case R.id.question_mark:
                // Flow: show the wait dialog, capture and save the scroll view image, build the
                // email dialog, and show it one second later.
                progressDialog.show();
                final Bitmap b = ImageUtils.captureScrollView(scrollView);
                // The saved path may be null; onConfirm checks for that and reports failure
                // through message 2 without starting a send.
                final String path = ImageUtils.saveBitmap(ImageUtils.copyBitmap(b));
                LogUtils.debug("name", "" + path);
                emailDialog = new EmailDialog(context, R.style.Dialog, new EmailDialog.EmailDialogListener() {
                    @Override
                    public void onCancel() {
                        emailDialog.dismiss();
                    }

                    @Override
                    public void onConfirm(String addressName) {
                        // No saved screenshot: the send fails at once.
                        if (path == null) {
                            sendResultHandler.sendEmptyMessage(2);
                            return;
                        }
                        File file = new File(path);
                        // Both callbacks post what 1 (success) or 2 (failure) to
                        // sendResultHandler, which shows the toast, and then dismiss the sending
                        // dialog.
                        new MailTask(new Mailer.MailListener() {
                            @Override
                            public void onSuccess() {
                                LogUtils.debug("emails:", "成功");
                                sendResultHandler.sendEmptyMessage(1);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onFailure() {
                                sendResultHandler.sendEmptyMessage(2);
                                loadingDialog.dismiss();
                            }
                        }).sendReport(file, addressName, "市场份额报告");
                        // The sending dialog is shown right after the mail task starts, and the
                        // input email dialog is closed at once.
                        loadingDialog.show();
                        emailDialog.dismiss();
                        LogUtils.debug("emails:", addressName);
                    }
                });
                // The runnable runs after 1000 ms. By then the view may be detached, and
                // onDetachedFromWindow sets context to null, so it returns early in that case.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        // If the activity is finishing, the email dialog is not shown; the wait
                        // dialog has already been dismissed just above.
                        if (((ReportAceQuestionActivity) context).isFinishing()) {
                            return;
                        }
                        emailDialog.show();
                        DialogUtils.applyCompactSize(emailDialog, context);
                    }
                }, 1000);
                break;
            case R.id.btn_finish_reportA:
                // 关闭、结束
                if (context instanceof ReportAceQuestionActivity) {
                    ((ReportAceQuestionActivity) context).finish();
                }
                break;
            case R.id.btn_agin_reportA:
                // State 4 is set only by showReportA; cancelling the input dialog or receiving a
                // send result sets state 3, after which this button does nothing until the next
                // report.
                if (state == 4) {
                    inputDialog.show();
                    DialogUtils.applyWideSize(inputDialog, context);
                }
                break;
            // Positions follow the showReportA order: PAM 0, TAM 1, SAM 2, SOM 3, MSP 4.
            case R.id.img_msp:
                scrollToItem(4);
                break;
            case R.id.img_tam:
                scrollToItem(1);
                break;
            case R.id.img_pam:
                scrollToItem(0);
                break;
            case R.id.img_sam:
                scrollToItem(2);
                break;
            case R.id.img_som:
                scrollToItem(3);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        // The pending dismiss message (1001) is removed so the handler does not touch resultDialog
        // after detach. Context is cleared last, and the delayed email runnable checks it for
        // null.
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        dismissHandler.removeMessages(1001);
        attached = false;
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            // Reattaching hands this view back to the presenter, so results from the presenter
            // reach it again after a detach/attach cycle.
            presenter.attachView(this);
        }
        contentBottom = textLinearLayout.getBottom();
        attached = true;
    }

    @Override
    public boolean isViewAttached() {
        return attached;
    }

    private int contentBottom;

    @Override
    public void showSendResult(String msg) {
        // State 3 turns off the report button again.
        state = 3;
        inputDialog.dismiss();
        // The message is queued before resultDialog is assigned. It is handled on this thread's
        // looper after 3000 ms, by which time the assignment below has run.
        dismissHandler.sendEmptyMessageDelayed(1001, 3000);
        // A new dialog is made on each result. Message 1001 closes whichever dialog the field
        // refers to when it fires.
        resultDialog = new SubmitSuccessDialog(context, R.style.Dialog, msg);
        resultDialog.show();
        DialogUtils.applyNarrowSize(resultDialog, context);
    }

    /**
     * Holds the activity weakly, so a queued message does not keep it alive. What 1 shows a
     * success toast, 2 a failure toast, and any other value or a collected activity does nothing.
     */
    class SendResultHandler extends Handler {
        WeakReference<ReportAceQuestionActivity> activityRef;

        SendResultHandler(ReportAceQuestionActivity activity) {
            activityRef = new WeakReference<ReportAceQuestionActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReportAceQuestionActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        Toast.makeText(activity, "发送成功！", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(activity, "发送失败！", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onScrollEnd() {
    }

    /**
     * Handles only what 1001, sent by showSendResult, closing the result dialog if it is still
     * showing. Nothing happens if the activity has been collected.
     */
    class DialogDismissHandler extends Handler {
        WeakReference<ReportAceQuestionActivity> activityRef;

        DialogDismissHandler(ReportAceQuestionActivity activity) {
            activityRef = new WeakReference<ReportAceQuestionActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReportAceQuestionActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1001:
                        if (resultDialog.isShowing()) {
                            resultDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}

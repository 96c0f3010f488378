/*
 * Shows a market-share study report for the session ids passed in the launching intent.
 * requestReportData asks ReportDetailsPresenter for the report, and fillReportData copies the
 * report items and the recommended books and courses into the lists behind three adapters. It then
 * posts message 4102, and handleExtraMessage records the list row of each named section and
 * refreshes the adapters. Five section icons use those recorded rows to scroll the list, and a
 * scroll listener corrects a scroll that stops short. The retake button opens a contact dialog,
 * and confirming it sends the contact details together with the report's big type through the same
 * presenter.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ReportDetailsPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewReportDetailsBean;
import com.melsator.furturemap_2.model.bean.NewReportDetailsItemBean;
import com.melsator.furturemap_2.model.bean.ReportDetailsBookOrCourseBean;
import com.melsator.furturemap_2.model.bean.ReportDetailsRecommendBean;
import com.melsator.furturemap_2.model.response.NewReportDetailsResponse;
import com.melsator.furturemap_2.ui.adapters.ReportBookAdapter;
import com.melsator.furturemap_2.ui.adapters.ReportDetailsAdapter2;
import com.melsator.furturemap_2.widget.MbaTipDialog;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.StudyReportDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewReportAActivity
        extends NewBaseActivity {
    private Button finishButton, //结束
            againButton; //重答
    /**
     * sessionIds comes from the "session_ids" extra and is the only input to the report request;
     * inType ("history" or "answer") decides whether the finish button is shown.
     */
    private String sessionIds,
            inType = "",
            answerBigType;

    private ListView listView8;
    /**
     * Backing list shared with reportAdapter, so it is only ever cleared and refilled in place,
     * never replaced.
     */
    private List<NewReportDetailsItemBean> reportItems;
    private ReportDetailsAdapter2 reportAdapter;

    private ImageView imgMsp,
            imgTam,
            imgPam,
            imgSam,
            imgSom;
    /**
     * big_type of the first report item, sent with the contact form; it stays "" until report data
     * has arrived and been processed.
     */
    private String bigType = "";

    private StudyReportDialog contactDialog;
    private LinearLayout courseLayout,
            bookLayout;
    private MyListview courseListView,
            bookListView;
    private List<ReportDetailsBookOrCourseBean> bookList,
            courseList;
    private ReportBookAdapter bookAdapter,
            courseAdapter;
    private MbaTipDialog shareDialog13;
    /**
     * Maps a section name such as "TAM" to its row in listView8, counting the header view as row
     * 0, so a value can be passed straight to the scroll call.
     */
    private HashMap<String, Integer> positionMap;

    /**
     * Row the last icon click asked to scroll to, and whether that programmatic scroll is still
     * waiting to be checked by the scroll listener.
     */
    private int targetPosition = 0;
    boolean isScrolling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_a_report);
        onInitData();

        // The extras and the dialogs are set before initComponents is called, so anything it
        // triggers that reads inType or positionMap sees them already filled.
        sessionIds = getIntent().getStringExtra("session_ids");

        loadingDialog = ProgressDialog2.showProgress(NewReportAActivity.this, getString(R.string.request_data));

        positionMap = new HashMap<>();

        inType = getIntent().getStringExtra("inType");
        answerBigType = getIntent().getStringExtra("answer_big_type");

        shareDialog13 = new MbaTipDialog(this);

        initComponents();
    }

    @Override
    public void onClick(View opView) {
        super.onClick(opView);

        switch (opView.getId()) {
            case R.id.btn_finish_reportA://结束
                if (AppUtils.canClick())
                    finish();
                break;
            case R.id.btn_agin_reportA://重答

                if (!AppUtils.canClick())
                    return;

                contactDialog.show();
                DialogUtils.adjustDialog(contactDialog, NewReportAActivity.this);

                break;
            case R.id.img_msp:

                // Does nothing if the click is throttled or the report had no "market_share"
                // section; isScrolling is raised before scrolling so the scroll listener can
                // correct the final position once the list settles.
                if (!AppUtils.canClick() || !positionMap.containsKey("market_share"))
                    return;
                targetPosition = positionMap.get("market_share");
                isScrolling = true;
                listView8.smoothScrollToPositionFromTop(targetPosition, 0);

                break;
            case R.id.img_tam:

                // Same pattern as the market-share icon, but for the "TAM" section; a report
                // without that section leaves positionMap without the key, and the click is
                // ignored.
                if (!AppUtils.canClick() || !positionMap.containsKey("TAM"))
                    return;
                targetPosition = positionMap.get("TAM");
                isScrolling = true;
                listView8.smoothScrollToPositionFromTop(targetPosition, 0);
                break;
            case R.id.img_pam:
                // Same jump for the "PAM" section.
                if (!AppUtils.canClick() || !positionMap.containsKey("PAM"))
                    return;
                targetPosition = positionMap.get("PAM");
                isScrolling = true;
                listView8.smoothScrollToPositionFromTop(targetPosition, 0);
                break;
            case R.id.img_sam:

                // Same jump for the "SAM" section.
                if (!AppUtils.canClick() || !positionMap.containsKey("SAM"))
                    return;
                targetPosition = positionMap.get("SAM");
                isScrolling = true;
                listView8.smoothScrollToPositionFromTop(targetPosition, 0);
                break;
            case R.id.img_som:

                // Same jump for the "SOM" section.
                if (!AppUtils.canClick() || !positionMap.containsKey("SOM"))
                    return;
                targetPosition = positionMap.get("SOM");
                isScrolling = true;
                listView8.smoothScrollToPositionFromTop(targetPosition, 0);
                break;
        }
    }

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity mActivity) {
        switch (msg.what) {
            case 4102:
                // Remember each section's list position (offset by the header) and attach its tip text
                for (int i = 0; i < reportItems.size(); i++) {
                    NewReportDetailsItemBean itemBean = reportItems.get(i);
                    // bigType is taken only from index 0, so a report with an empty list leaves it
                    // unchanged.
                    if (i == 0) bigType = itemBean.getBig_type();

                    String nameB = TextUtils.isEmpty(itemBean.getName()) ? "" : itemBean.getName();
                    if ("market_share".equals(nameB)) {
                        // The +1 skips the header view added in initFooterAndHeader: an item named
                        // "TAM" at index 2 is stored as row 3, the row the list actually shows it
                        // in. Names outside these five get no entry and no tip text.
                        positionMap.put(nameB, i + 1);
                        itemBean.setShowToast(getString(R.string.report_a_msp_money));
                    } else if ("TAM".equals(nameB)) {
                        positionMap.put(nameB, i + 1);
                        itemBean.setShowToast(getString(R.string.report_a_tam_money));
                    } else if ("PAM".equals(nameB)) {
                        positionMap.put(nameB, i + 1);
                        itemBean.setShowToast(getString(R.string.report_a_pam_money));
                    } else if ("SAM".equals(nameB)) {
                        positionMap.put(nameB, i + 1);
                        itemBean.setShowToast(getString(R.string.report_a_sam_m_money));
                    } else if ("SOM".equals(nameB)) {
                        positionMap.put(nameB, i + 1);
                        itemBean.setShowToast(getString(R.string.report_a_som_money));
                    }
                }
                // fillReportData only changes the backing lists, so the three adapters are
                // refreshed here, after the section positions and tip texts have been attached.
                reportAdapter.notifyDataSetChanged();
                bookAdapter.notifyDataSetChanged();
                courseAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initLayout() {
        initTitleBar(getResources().getString(R.string.report_title));
        initShare();
        initViews();
    }

    private void initViews() {

        imgMsp = (ImageView) findViewById(R.id.img_msp);
        imgTam = (ImageView) findViewById(R.id.img_tam);
        imgPam = (ImageView) findViewById(R.id.img_pam);
        imgSam = (ImageView) findViewById(R.id.img_sam);
        imgSom = (ImageView) findViewById(R.id.img_som);
        listView8 = (ListView) findViewById(R.id.listview);

        reportItems = new ArrayList<>();
        // The adapter keeps reportItems itself, which is why fillReportData must change that same
        // list.
        reportAdapter = new ReportDetailsAdapter2(this, reportItems, R.layout.new_report_a_item);
        listView8.setAdapter(reportAdapter);

        GlideUtils.loadResourceImage(this, imgMsp, R.drawable.msp);
        GlideUtils.loadResourceImage(this, imgTam, R.drawable.tam);
        GlideUtils.loadResourceImage(this, imgPam, R.drawable.pam);
        GlideUtils.loadResourceImage(this, imgSam, R.drawable.sam);
        GlideUtils.loadResourceImage(this, imgSom, R.drawable.som);

        // The contact dialog must exist before the retake button can be clicked, and the footer
        // and header need listView8, which is looked up above.
        initContactDialog();

        initFooterAndHeader();
    }

    private void initContactDialog() {
        // The dialog returns company, username and phone in that order, while submitContactInfo
        // takes them as phone, username, company, so the argument order in onConfirm is reversed
        // on purpose.
        contactDialog = new StudyReportDialog(this, R.style.Dialog,
                new StudyReportDialog.StudyReportListener() {
                    @Override
                    public void onCancel() {
                        contactDialog.dismiss();
                    }

                    @Override
                    public void onConfirm(String uCompany, String uUsername, String userPhone) {
                        contactDialog.dismiss();
                        submitContactInfo(userPhone, uUsername, uCompany);
                    }
                });
    }


    private View footerView, headerView;

    private void initFooterAndHeader() {
        // The footer holds the course and book sublists and both buttons. The header becomes row 0
        // of listView8, which is what the +1 offset in handleExtraMessage accounts for.
        footerView = LayoutInflater.from(this).inflate(R.layout.report_details_course_layout, null);
        courseLayout = (LinearLayout) footerView.findViewById(R.id.course_linear);
        bookLayout = (LinearLayout) footerView.findViewById(R.id.book_linear);
        listView8.addFooterView(footerView);

        courseListView = (MyListview) footerView.findViewById(R.id.courselistview);
        bookListView = (MyListview) footerView.findViewById(R.id.bookslistview);

        finishButton = (Button) footerView.findViewById(R.id.btn_finish_reportA);//结束
        againButton = (Button) footerView.findViewById(R.id.btn_agin_reportA);//重答

        headerView = LayoutInflater.from(this).inflate(R.layout.report_details_a_header, null);
        listView8.addHeaderView(headerView);

        // "history" hides the finish button and "answer" shows it; any other or missing value
        // leaves the layout's default visibility.
        if (!TextUtils.isEmpty(inType)) {
            if ("history".equals(inType)) {
                finishButton.setVisibility(View.GONE);
            } else if ("answer".equals(inType)) {
                finishButton.setVisibility(View.VISIBLE);
            }
        }

        // These lists back the two ReportBookAdapters and are appended to in fillReportData.
        bookList = new ArrayList<ReportDetailsBookOrCourseBean>();
        courseList = new ArrayList<ReportDetailsBookOrCourseBean>();
        courseAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, courseList);
        bookAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, bookList);
        courseListView.setAdapter(courseAdapter);
        bookListView.setAdapter(bookAdapter);

    }

    @Override
    protected void initListeners() {
        imgTam.setOnClickListener(this);
        imgPam.setOnClickListener(this);
        imgSam.setOnClickListener(this);
        imgSom.setOnClickListener(this);
        imgMsp.setOnClickListener(this);

        finishButton.setOnClickListener(this);
        againButton.setOnClickListener(this);

        reportAdapter.setOnDetailsClickListener(new ReportDetailsAdapter2.OnDetailsClickListener() {
            @Override
            public void onDetailsClick(String d) {
                shareDialog13.showMessage(d);
            }
        });

        // Smooth scrolling can stop short of its target when row heights change during the scroll,
        // so the result is checked once the list is idle.
        listView8.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL: a user drag cancels any
                // pending correction, so the list does not jump back against the user's finger.
                if (scrollState == 1) {
                    isScrolling = false;
                }
                // Correct the position once a programmatic scroll has settled short of its target
                if (scrollState == 0 && isScrolling) {
                    // State 0 is SCROLL_STATE_IDLE. If the first visible row is not the target,
                    // one more 300 ms scroll is made; the flag is then cleared, so each icon click
                    // gets at most one correction.
                    if (listView8.getFirstVisiblePosition() != targetPosition) {
                        listView8.smoothScrollToPositionFromTop(targetPosition, 0, 300);
                    }
                    isScrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (AppUtils.canClick()) {
                    // The bounds check guards against a click on a row that no longer matches
                    // bookList. Null or empty fields are passed on as "" extras, so
                    // BookDetailsActivity never receives a null.
                    if (position < bookList.size()) {
                        ReportDetailsBookOrCourseBean courseBean = bookList.get(position);
                        String itemId = TextUtils.isEmpty(courseBean.getItem_id()) ? "" : courseBean.getItem_id();
                        String bTitle = TextUtils.isEmpty(courseBean.getTitle()) ? "" : courseBean.getTitle();
                        String imgUrl = TextUtils.isEmpty(courseBean.getImg()) ? "" : courseBean.getImg();
                        Intent bIntent = new Intent(NewReportAActivity.this, BookDetailsActivity.class);
                        bIntent.putExtra("id", itemId);
                        bIntent.putExtra("title", bTitle);
                        bIntent.putExtra("img_url", imgUrl);
                        startActivity(bIntent);
                    }
                }
            }
        });

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (AppUtils.canClick()) {
                    // Courses open in WebViewActivity at the course's jump_url; a missing url or
                    // title is passed on as "".
                    if (position < courseList.size()) {
                        ReportDetailsBookOrCourseBean courseBean = courseList.get(position);
                        String cTitle = TextUtils.isEmpty(courseBean.getTitle()) ? "" : courseBean.getTitle();
                        String cJumpUrl = TextUtils.isEmpty(courseBean.getJump_url()) ? "" : courseBean.getJump_url();
                        Intent cIntent = new Intent(NewReportAActivity.this, WebViewActivity.class);
                        cIntent.putExtra("url", cJumpUrl);
                        cIntent.putExtra("title", cTitle);
                        startActivity(cIntent);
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
        // With no session ids no request is made, so the report stays empty.
        if (!TextUtils.isEmpty(sessionIds)) {
            requestReportData(sessionIds);
        }
    }

    private void requestReportData(String ids) {
        loadingDialog.show();
        // The presenter is created lazily and shared with submitContactInfo, whichever of the two
        // runs first.
        if (presenter == null) presenter = new ReportDetailsPresenter();
        ((ReportDetailsPresenter) presenter).getReportDetails(
                new String[]{"type", "session_id", "repo_type"},
                new String[]{"panda", ids, "market_share"},
                this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadingDialog.dismiss();
                        // The cast relies on getReportDetails returning a
                        // NewReportDetailsResponse. A resultCode of "0" is success; a success
                        // without data gives the "no data" toast, and every other outcome gives
                        // the request-failed toast.
                        NewReportDetailsResponse resultModel = (NewReportDetailsResponse) response;
                        if (resultModel != null) {
                            if ("0".equals(resultModel.getResultCode())) {
                                NewReportDetailsBean dataBean = resultModel.getData();
                                if (dataBean != null) {
                                    // The lists are filled before 4102 is posted, so
                                    // handleExtraMessage sees complete data when it records
                                    // positions and refreshes the adapters.
                                    fillReportData(dataBean);
                                    handler.sendEmptyMessage(4102);
                                } else {
                                    ToastUtils.showLongToast(NewReportAActivity.this, getString(R.string.not_data));
                                }
                            } else {
                                ToastUtils.showLongToast(NewReportAActivity.this, getString(R.string.request_data_fial));
                            }
                        } else {
                            ToastUtils.showLongToast(NewReportAActivity.this, getString(R.string.request_data_fial));
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        loadingDialog.dismiss();
                        ToastUtils.showLongToast(NewReportAActivity.this, getString(R.string.request_data_fial));
                    }
                });
    }

    private void fillReportData(NewReportDetailsBean dataBean) {
        // A null or empty item list leaves reportItems as it was instead of clearing it.
        if (dataBean.getList() != null && dataBean.getList().size() > 0) {
            reportItems.clear();
            reportItems.addAll(dataBean.getList());
        }

        ReportDetailsRecommendBean recommendBean = dataBean.getRecommend();
        if (recommendBean != null) {
            // Books and courses are appended without clearing, and a missing or empty group hides
            // its footer section; with no recommend object at all, both sections are hidden.
            if (recommendBean.getBook() != null && recommendBean.getBook().size() > 0) {
                bookList.addAll(recommendBean.getBook());
            } else {
                bookLayout.setVisibility(View.GONE);
            }

            if (recommendBean.getCourse() != null && recommendBean.getCourse().size() > 0) {
                courseList.addAll(recommendBean.getCourse());
            } else {
                courseLayout.setVisibility(View.GONE);
            }
        } else {
            bookLayout.setVisibility(View.GONE);
            courseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the retake contact form: keys and values are matched by index, rep_type is fixed to
     * market_share and big_type comes from the first report item.
     */
    private void submitContactInfo(String userPhone, String uUsername, String uCompany) {
        loadingDialog.show();
        if (presenter == null) presenter = new ReportDetailsPresenter();
        ((ReportDetailsPresenter) presenter).enrollTrain(
                new String[]{"phone", "username", "company_name", "rep_type", "big_type"},
                new String[]{userPhone, uUsername, uCompany, "market_share", bigType},
                this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadingDialog.dismiss();
                        if (response != null) {
                            if ("0".equals(response.getResultCode())) {
                                // On success the server's own message is shown if present,
                                // otherwise the generic success string.
                                String msg = TextUtils.isEmpty(response.getMsg()) ? getString(R.string.request_data_success) : response.getMsg();
                                ToastUtils.showLongToast(NewReportAActivity.this, msg);
                            } else {
                                ToastUtils.showLongToast(NewReportAActivity.this, getString(R.string.request_data_fial));
                            }
                        } else {
                            ToastUtils.showLongToast(NewReportAActivity.this, getString(R.string.request_data_fial));
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        loadingDialog.dismiss();
                        ToastUtils.showLongToast(NewReportAActivity.this, getString(R.string.request_data_fial));
                    }
                });
    }

}

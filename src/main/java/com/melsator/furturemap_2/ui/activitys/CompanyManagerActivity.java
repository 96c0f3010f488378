/*
 * Lists the user's companies from the server, lets the user add one through a dialog and delete
 * one by swiping a row and confirming. Network callbacks only change the shared lists and post
 * message ids to the base handler; handleExtraMessage then updates the views, so list updates go
 * through that switch. companyList is refilled in place by a full reload after loading or adding,
 * and trimmed locally after a delete. On finish the current count and whether anything changed are
 * returned to the calling screen.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.CompanyRequest;
import com.melsator.furturemap_2.presenter.QuestionTypePresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.CompanyItemBean;
import com.melsator.furturemap_2.model.bean.QuestionTypeItemBean;
import com.melsator.furturemap_2.model.response.CompanyManagerResponse;
import com.melsator.furturemap_2.model.response.GetQuestionTypeResponse;
import com.melsator.furturemap_2.ui.adapters.CompanyTypeAdapter;
import com.melsator.furturemap_2.widget.AddCompanyDialog;
import com.melsator.furturemap_2.widget.PandaAnswerDialog;
import com.melsator.furturemap_2.widget.ProgressDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:公司管理界面
 */
public class CompanyManagerActivity extends NewBaseActivity {
    //滑动删除
    private SwipeMenuListView listView;
    private CompanyTypeAdapter adapter;
    /**
     * Handed to the adapter in initListView; loadCompanyList and removeCompany change its contents
     * but never reassign the field.
     */
    private List<CompanyItemBean> companyList = new ArrayList<>();
    /**
     * Filled from the question-type request and passed to the add dialog as its selectable types.
     */
    private List<QuestionTypeItemBean> questionTypeList = new ArrayList<>();
    //添加按钮
    private ImageView questionMarkView;
    private AddCompanyDialog questionDialog;
    private QuestionTypePresenter questionTypePresenter;
    private LinearLayout emptyView;

    private PandaAnswerDialog deleteDialog;
    /**
     * Set when the swipe delete item is tapped, then read by the confirm dialog's right-button
     * callback and again by removeCompany once the server confirms the delete.
     */
    private CompanyItemBean selectedCompany;
    /**
     * Stays empty until an add or delete succeeds, then becomes "updateStatus"; finish passes it
     * back as is.
     */
    private String resultStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_manager);
        // The progress dialog is shown here and closed by either callback of the company-list
        // request.
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));
        // loadQuestionTypes uses this field without a null check, so it has to exist before
        // initExtra starts the requests.
        questionTypePresenter = new QuestionTypePresenter();
        initComponents();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The count is sent as a string, e.g. three companies give "3"; it reflects the list as
        // last loaded or trimmed, not a fresh server count.
        intent.putExtra("company_cnt", "" + companyList.size());
        intent.putExtra("updateStatus", resultStatus);
        // 4103 here is an activity result code for the caller, separate from the handler message
        // id that shares the value.
        setResult(4103, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (questionTypePresenter != null)
            questionTypePresenter.clearSubscriptions();
        super.onDestroy();
    }

    @Override
    protected void initExtra() {
        // Both requests start together and complete independently; the list and the dialog's type
        // choices are updated by separate messages.
        loadCompanyList();
        loadQuestionTypes();
    }

    /**
     * Replaces the list only when the server answers "0" with at least one company; an empty or
     * failed answer posts 4103 and leaves companyList as it was.
     */
    private void loadCompanyList() {
        // The shared presenter field is created lazily as a CompanyRequest here and in addCompany
        // and deleteCompany, and each call casts it back to that type.
        if (presenter == null)
            presenter = new CompanyRequest();
        ((CompanyRequest) presenter).getCompanyList(null, null, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                CompanyManagerResponse tmpResult = (CompanyManagerResponse) response;
                if (tmpResult != null && "0".equals(tmpResult.getResultCode())) {
                    if (tmpResult.getData() != null && tmpResult.getData().size() > 0) {
                        companyList.clear();
                        // Cleared and refilled rather than reassigned, so the field keeps the
                        // instance passed to the adapter.
                        companyList.addAll(tmpResult.getData());
                        handler.sendEmptyMessage(4104);
                    } else {
                        handler.sendEmptyMessage(4103);
                    }
                } else {
                    handler.sendEmptyMessage(4103);
                }
            }

            @Override
            public void onError(String message) {
                // Only the dialog is closed; no message is posted, so the list keeps its earlier
                // rows.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the chosen type and the name as the "type" and "name" fields, matched to the key array
     * by position. On a "0" reply message 4112 leads to onAddSuccess; any other reply only closes
     * the dialog.
     */
    private void addCompany(String big_type, String company_name) {
        if (presenter == null)
            presenter = new CompanyRequest();
        loadingDialog.show();
        ((CompanyRequest) presenter).addCompany2(new String[]{"type",
                "name"}, new String[]{big_type, company_name}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                if ("0".equals(response.getResultCode())) {
                    handler.sendEmptyMessage(4112);
                }
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Requests the types with "type" set to "question". On "0" the list is refilled from
     * data.getList() and message 4105 hands it to the add dialog; an error reply is ignored and
     * questionTypeList keeps its contents.
     */
    private void loadQuestionTypes() {
        questionTypePresenter
                .requestQuestionType(new String[]{"type"}, new String[]{"question"}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        GetQuestionTypeResponse tmpResponse = (GetQuestionTypeResponse) response;
                        if ("0".equals(tmpResponse.getResultCode())) {
                            LogUtils.verbose("getAllCompanyType", "getAllCompanyType=" + tmpResponse.getData());
                            LogUtils.verbose("getAllCompanyType", "getAllCompanyType=" + tmpResponse.getData().getQuestion());
                            questionTypeList.clear();
                            // getData() is used without a check, so a "0" reply is expected to
                            // carry data.
                            questionTypeList.addAll(tmpResponse.getData().getList());
                            handler.sendEmptyMessage(4105);
                        }
                    }

                    @Override
                    public void onError(String message) {}
                });
    }

    /**
     * Deletes by server id; after success the row with that id is removed locally, with no
     * reload.
     */
    private void deleteCompany(String id) {
        if (presenter == null)
            presenter = new CompanyRequest();
        loadingDialog.show();
        ((CompanyRequest) presenter).deleteCompany2(new String[]{"id"}, new String[]{id}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                if ("0".equals(response.getResultCode())) {
                    handler.sendEmptyMessage(4113);
                }
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        // Message ids posted by the request callbacks: 4104 list loaded, 4105 types loaded, 4112
        // company added, 4113 company deleted.
        switch (msg.what) {
            case 4104:
                refreshList();
                break;
            case 4105:
                // An empty type list is not passed on, so the dialog keeps whatever types it
                // already had.
                if (questionTypeList.size() > 0) {
                    questionDialog.addCompanyTypes(questionTypeList);
                }
                break;
            case 4112:
                onAddSuccess();
                break;
            case 4113:
                removeCompany();
                break;
        }
    }

    /**
     * Runs only after the server confirmed the delete. If no row has the id any more, nothing
     * changes: no toast, no status update, no refresh.
     */
    private void removeCompany() {
        // A reload between the swipe and the delete reply can change the list, so the row is
        // matched by the deleted company's id rather than trusted by position.
        String id = selectedCompany.getId();
        int index = -1;
        for (int i = 0; i < companyList.size(); i++) {
            if (TextUtils.equals(id, companyList.get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            resultStatus = "updateStatus";
            ToastUtils.showShortToast(this, getString(R.string.delete_success));
            companyList.remove(index);
            refreshList();
        }
    }

    private void refreshList() {
        //存在数据
        if (companyList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the whole list instead of inserting a row locally, so the new company is taken from
     * the server answer, id included; deleting later sends that id.
     */
    private void onAddSuccess() {
        resultStatus = "updateStatus";
        ToastUtils.showShortToast(this, getString(R.string.add_success));
        //直接同步刷新列表
        loadCompanyList();
    }

    @Override
    protected void initLayout() {
        // 绑定Title显示的文字
        initTitleBar(this.getResources().getString(R.string.company_manager));
        // The title bar's question-mark view is reused as the add button: its image becomes the
        // add icon with 5 dp padding on every side, and onClick opens the add dialog from it.
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        questionMarkView.setImageResource(R.mipmap.company_topview_add_icon);
        int padding = AppUtils.dp2px(this, 5);
        questionMarkView.setPadding(padding, padding, padding, padding);
        deleteDialog = new PandaAnswerDialog(this);
        // Left button cancels, right button confirms; only the right one leads to a delete request
        // in initListeners.
        deleteDialog.setButtonTexts(getString(R.string.dialog_btn_cancle), getString(R.string.determine), getString(R.string.delete_show_toast));
        initListView();
    }

    private void initListView() {
        // The add dialog is built here; the 4105 case and initListeners both use it without a null
        // check.
        questionDialog = new AddCompanyDialog(this);
        listView = (SwipeMenuListView) findViewById(R.id.listview);
        adapter = new CompanyTypeAdapter(this, R.layout.listview_item_company_list, companyList);
        listView.setAdapter(adapter);
        emptyView = (LinearLayout) findViewById(R.id.ly_show_no_data);
        initSwipeMenu();
    }

    private void initSwipeMenu() {
        // Every row gets the same single delete item, 90 dp wide and titled with the delete
        // string.
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem
                        .c(R.color.company_delete);
                // set item width
                deleteItem.d(AppUtils.dp2px(CompanyManagerActivity.this, 90));
                // set item title
                deleteItem.setTitle(getString(R.string.delete));
                // set item title fontsize
                deleteItem.a(18);
                // set item title font color
                deleteItem.b(ContextCompat.getColor(CompanyManagerActivity.this, R.color.white));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(menuCreator);

        // listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item that create() adds. The item is kept so the confirm
                // callback knows which company to delete.
                switch (index) {
                    case 0:
                        // Stored so the confirm callback and removeCompany can read its id; the
                        // confirm text places the company name between the two delete strings.
                        selectedCompany = companyList.get(position);
                        String title = selectedCompany.getName();
                        deleteDialog.setContentText(getString(R.string.deletions) + title + getString(R.string.delete_show_toast));
                        deleteDialog.show();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    @Override
    protected void initListeners() {
        questionMarkView.setOnClickListener(this);
        // Only the name and the type code go to the request; type_name is just logged.
        questionDialog.setCallback(new AddCompanyDialog.AddCompanyCallback() {
            @Override
            public void onSubmit(String companyName, String big_type, String type_name) {
                LogUtils.debug(NewBaseActivity.TAG, "activity setListenerToView commpanyManggerCallback " + " companyName= " + companyName + ",big_type=" + big_type
                        + ",type_name=" + type_name);
                addCompany(big_type, companyName);
            }
        });
        deleteDialog.setCallback(new PandaAnswerDialog.PandaAnswerCallback() {
            @Override
            public void onLeftClick() {
                LogUtils.debug(NewBaseActivity.TAG, "点击了左边");
            }

            @Override
            public void onRightClick() {
                LogUtils.debug(NewBaseActivity.TAG, "点击了右边");
                // selectedCompany was set by the swipe item before the dialog was shown, so it is
                // the row that opened this dialog. An empty id sends no request.
                String id = selectedCompany.getId();
                //公司ID不为空
                if (!TextUtils.isEmpty(id)) {
                    deleteCompany(id);
                }
            }
        });
    }

    @Override
    protected void initDataLoad() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isValidClick gates every click handled here, including the add button, so clicks it
        // rejects do nothing.
        if (AppUtils.isValidClick()) {
            switch (v.getId()) {
                case R.id.question_mark:
                    questionDialog.show();
                    break;
            }
        }
    }
}

/*
 * Lets the user type a company name and pick one industry type from a list, then hands both to a
 * registered callback. The constructor builds the window, looks up the views and wires the
 * listeners in that order, so the adapter exists before its selection listener is attached. Types
 * arrive later through addCompanyTypes. A pick made through the adapter's listener is held in
 * selectedTypeId and selectedTypeName until submit checks them, reports them, and clears them
 * along with the input and each item's selection flag.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.QuestionTypeItemBean;
import com.melsator.furturemap_2.ui.adapters.QuestionTypeAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 添加公司的 dialog 弹框
 */
public class AddCompanyDialog extends Dialog implements View.OnClickListener {

	private TextView confirmView;// 完成按钮

	private EditText companyNameEdit;// 公司名称输入框

	private MyListview listView;// 行业类型展示列表
	private QuestionTypeAdapter adapter;
	/**
	 * The adapter is built on this same list instance; addCompanyTypes appends to it and then
	 * notifies the adapter.
	 */
	private List<QuestionTypeItemBean> companyTypes;// 行业分类类型
	private AddCompanyCallback callback;
	/**
	 * Null until the user picks a type and set back to null after each successful submit; submit
	 * stops with a toast while it is empty.
	 */
	private String selectedTypeId;// 选择的 id
	private String selectedTypeName;// 选择的行业分类名称

	public void setCallback(AddCompanyCallback callback) {
		this.callback = callback;
	}

	public AddCompanyDialog(Context context) {
		super(context, R.style.myDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}
	
	/**
	 * Appends rather than replaces, so passing the same list twice shows every type twice.
	 */
	public void addCompanyTypes(List<QuestionTypeItemBean> types) {
		this.companyTypes.addAll(types);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Order matters: initWidgets needs the content view set in initWindow, and bindListeners needs
	 * the button and adapter created by initWidgets.
	 */
	private void init() {
		initWindow();
		initWidgets();// 初始化控件
		bindListeners();// 绑定监听
	}

	private void initWindow() {
		Window window = getWindow();
		setContentView(R.layout.dialog_show_add_company);
		window.setWindowAnimations(R.style.dialogSelectPictureAnimation); // 添加动画
		WindowManager.LayoutParams wl = getWindow().getAttributes();

		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		getWindow().setAttributes(wl);
	}

	private void bindListeners() {
		confirmView.setOnClickListener(this);
		adapter.setListener(new QuestionTypeAdapter.QuestionTypeSelectListener() {
			@Override
			public void onQuestionTypeSelected(QuestionTypeItemBean itemBean) {
				if (AppUtils.canClick()) {
					// A blank name falls back to the not_data string, so the callback never gets
					// an empty name. When AppUtils.canClick returns false the pick is ignored and
					// the previous selection stays.
					selectedTypeName = TextUtils.isEmpty(itemBean.getName()) ? getContext().getString(R.string.not_data) : itemBean.getName().trim();
					String remarkText = TextUtils.isEmpty(itemBean.getRemark()) ? "" : itemBean.getRemark();
					selectedTypeId = itemBean.getId();
					LogUtils.log("initLinstener", "选择的公司类型 name= " + selectedTypeName+ ",remark=" + remarkText + ",big_type=" + selectedTypeId);
				}
			}
		});
	}
	

	private void initWidgets() {
		/** 初始化控件*/
		confirmView = (TextView) findViewById(R.id.confirm_tv);
		companyNameEdit = (EditText) findViewById(R.id.input_company_et);

		companyTypes = new ArrayList<QuestionTypeItemBean>();
		listView = (MyListview) findViewById(R.id.select_company_listview);
		adapter = new QuestionTypeAdapter(getContext(), R.layout.new_add_company_select_view, companyTypes);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_tv:// 完成
			if (AppUtils.canClick()) {
				submit();
			}
			break;
		}
	}

	private void submit() {
		// The name is trimmed, so input of only spaces counts as empty. The name check runs before
		// the type check, so with both missing only the company-name toast appears.
		String input = companyNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			ToastUtils.showShortToast(getContext(), getContext().getString(R.string.company_name_is_not_null));
			return;
		}
		if (TextUtils.isEmpty(selectedTypeId)) {
			ToastUtils.showShortToast(getContext(), getContext().getString(R.string.please_select_company_type));
			return;
		}
		
		// The callback is optional; without one the dialog still resets and closes.
		if (callback != null)
			callback.onSubmit(input, selectedTypeId, selectedTypeName);
		
		// Resetting here means reopening the same dialog starts with no selection and an empty
		// field. The selectStatus flags are cleared by hand and the adapter is notified so the
		// list redraws unselected.
		selectedTypeId = null;
		selectedTypeName = null;
		companyNameEdit.setText("");
		for (QuestionTypeItemBean bean : companyTypes) {
			bean.selectStatus = false;
		}
		adapter.notifyDataSetChanged();
		dismiss();
	}

	public static interface AddCompanyCallback {
		/**
		 * 点击确定按钮回调
		 * 
		 * @param input
		 *            公司名称
		 * @param companyTypeId
		 *            公司的类型 big_type
		 * @param companyTypeName
		 *            公司的类型名称 name
		 */
		void onSubmit(String input, String companyTypeId, String companyTypeName);
	}

}

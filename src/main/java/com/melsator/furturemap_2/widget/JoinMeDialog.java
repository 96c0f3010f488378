/*
 * Form dialog that collects company, industry, contact name, phone and email, validates them and
 * passes them to a JoinMeCallback. onCreate inflates the form and then starts an asynchronous
 * request for the industry list. The reply is decrypted with the same 16-character string
 * generated for the request, and on success it fills industries. Touching the industry field's
 * right-hand icon opens a popup built from whatever industries holds at that moment, and picking
 * an entry copies its name into the field. Neither button dismisses the dialog; closing is left to
 * the callback.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.IndustryInfo;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.ui.adapters.IndustryAdapter;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.RegexUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class JoinMeDialog extends Dialog{

	private Button cancelButton,confirmButton;
	private EditText companyEdit;
	private EditText industryEdit;
	private EditText contactsEdit;
	private EditText phoneEdit;
	private EditText emailEdit;

	private JoinMeCallback callback;
	private Context context;
	/**
	 * Recreated on every showIndustryPopup call; the item listener dismisses whichever popup is
	 * current.
	 */
	ListPopupWindow popupWindow;

	/**
	 * Null until the industry request succeeds. While it is null, the popup shows an empty list.
	 */
	private List<IndustryInfo>industries;
	private List<String>industryNames;
	private String[]defaultItems={"item1","item2","item3","item4"};

	public JoinMeDialog(Context context, int themeResId, JoinMeCallback callback) {
		super(context, themeResId);
		this.context=context;
		this.callback=callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadIndustries();
	}

	private void loadIndustries(){
		// The same string builds the request parameter and decrypts the reply, so both steps must
		// use this one value.
		String parm = TokenUtils.randomString(16);
		JSONObject jbParm = new JSONObject();
		// The request body carries one form field, param, built from an empty JSON object and the
		// key string.
		FormBody imgFile = new FormBody.Builder()
				.add("param",EncryptedRequestUtil.decryptResponse(jbParm.toString(),parm))
				.build();
		// The network call runs on the io scheduler and its result is delivered on the Android
		// main thread, so industries is written on the same thread that reads it in
		// showIndustryPopup.
		RetrofitHelper.getDisCoverApis().getIndustryList(imgFile, TokenUtils.loadTokens(context).getToken())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new rx.functions.Action1() {
					@Override
					public void call(Object result) {
						ResponseResult responseResult = (ResponseResult) result;
						LogUtils.print("JoinMeDialog","3"+AesCrypto.decrypt(parm,responseResult.getResult()));
						QuesitionInfo qLists = JSONObject.parseObject(AesCrypto.decrypt(parm,responseResult.getResult()),QuesitionInfo.class);
						// Industries is replaced only when the result field equals success; any
						// other value leaves the previous list in place.
						if(qLists.getResult().equals("success")){
							industries =JSONObject.parseArray(qLists.getData(),IndustryInfo.class);
						}
					}
				}, new rx.functions.Action1() {
					@Override
					public void call(Object throwable) {
						// 加载失败时不做处理
					}
				});
	}


	private void initViews(){
		setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_joinme,null));
		companyEdit = (EditText)findViewById(R.id.edit_company);
		industryEdit = (EditText)findViewById(R.id.edit_industry);
		contactsEdit = (EditText)findViewById(R.id.edit_contacts);
		phoneEdit = (EditText)findViewById(R.id.edit_contacts_phone);
		emailEdit = (EditText)findViewById(R.id.edit_email);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		confirmButton = (Button)findViewById(R.id.btn_sure);
		// Cancel only notifies the callback, which must be non-null and is responsible for
		// dismissing.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onCancel();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, showing one toast. For
				// example, a valid company and industry with an empty contact shows only the
				// contact message, even if phone and email are also empty.
				if(TextUtils.isEmpty(companyEdit.getText().toString().trim())){
					Toast.makeText(context,"公司名称不能为空！",Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(industryEdit.getText().toString().trim())){
					Toast.makeText(context,"行业类型不能为空！",Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(contactsEdit.getText().toString().trim())){
					Toast.makeText(context,"联系人名称不能为空！",Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
					Toast.makeText(context,"联系电话不能为空！",Toast.LENGTH_SHORT).show();
				}else if(!RegexUtils.isPhone(phoneEdit.getText().toString().trim())){
					Toast.makeText(context,"您输入的电话号码有误！",Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(emailEdit.getText().toString().trim())){
					Toast.makeText(context,"邮箱不能为空！",Toast.LENGTH_SHORT).show();
				}else if(!RegexUtils.isEmail(emailEdit.getText().toString().trim())){
					Toast.makeText(context,"您输入的邮箱有误！",Toast.LENGTH_SHORT).show();
				}else{
					// Company and industry are passed untrimmed, while contact, phone and email
					// are trimmed.
					callback.onSubmit(companyEdit.getText().toString(),industryEdit.getText().toString(),
							contactsEdit.getText().toString().trim(),phoneEdit.getText().toString().trim(),
							emailEdit.getText().toString().trim());
				}
			}
		});
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = s.toString();
			}
		});
		emailEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String email = s.toString();
				if(!TextUtils.isEmpty(email)){
					if(RegexUtils.isEmail(email)){

					}
				}
			}
		});
		// Only an ACTION_UP whose x falls within the width of the end drawable opens the popup.
		// For example, with a 600 px field and a 40 px icon, taps at x of 560 or more count. Other
		// touches return false so the EditText handles them normally. The layout must give this
		// field a right drawable, since its bounds are read here.
		industryEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean touched=false;
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(event.getX()>=(industryEdit.getWidth()-industryEdit.getCompoundDrawables()[2].getBounds().width())){
						touched=true;
						showIndustryPopup();
						// Swaps the end icon to the down arrow while the popup is open; the
						// popup's dismiss listener swaps it back to the up arrow.
						industryEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.mipmap.report_list_item_down),null);

					}
				}
				return touched;
			}
		});


	}

	private void showIndustryPopup(){
		popupWindow = new ListPopupWindow(context);
		// Names are rebuilt from industries on every open, so a list that loads after the first
		// open appears on the next one.
		industryNames = new ArrayList<>();
		if(industries !=null && industries.size()>0){
			for(int i=0;i<industries.size();i++){
				industryNames.add(industries.get(i).getClassification());
			}
		}
		IndustryAdapter adapter = new IndustryAdapter(context,industryNames);
		adapter.setListener(new IndustryAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int mPosition) {
				// Position indexes industryNames, which lines up one to one with industries
				// because it was filled in the same order.
				industryEdit.setText(industryNames.get(mPosition));
				popupWindow.dismiss();
			}
		});
		popupWindow.setAdapter(adapter);
		popupWindow.setAnchorView(industryEdit);
		popupWindow.setModal(true);
		popupWindow.show();
		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				industryEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.mipmap.report_list_item_up),null);
			}
		});


	}

	public interface JoinMeCallback{
		void onCancel();
		void onSubmit(String company,String industry,String contacts,String phone,String email);
	}
}

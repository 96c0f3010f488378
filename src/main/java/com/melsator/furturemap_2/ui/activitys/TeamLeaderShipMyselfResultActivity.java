/*
 * Shows one session's leadership result. The session id, code and title arrive as intent extras,
 * and the screen builds a list view whose header holds a report link; the question-mark icon opens
 * a share dialog. Tapping the report link starts LeaderShipResultActivity with the same session
 * id, the resolved title and the type "butterfly". Share titles are fetched from the server using
 * the code. The dialog's listeners pick a random fetched title, or a random built-in one while
 * none have arrived. initLayout creates the header view that initListeners registers, so it must
 * run first.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ShareTitleBean;
import com.melsator.furturemap_2.model.bean.ShareTitleDataBean;
import com.melsator.furturemap_2.model.response.ShareTitleResponse;
import com.melsator.furturemap_2.ui.adapters.ResultAdapter;
import com.melsator.furturemap_2.widget.PingFangTextView;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class TeamLeaderShipMyselfResultActivity extends NewBaseActivity {

	/**
	 * These hold intent extras read in onCreate. code is sent as the sec_type parameter of the
	 * share-title request. An empty title is replaced by a string resource both in the title bar
	 * and in the extra passed to the report screen.
	 */
	private String sessionId;
	private String code;
	private String title;

	private ListView resultListView;
	private ResultAdapter resultAdapter;
	private List resultList = new ArrayList();

	// 头部
	private View headerView;
	private PingFangTextView reportTextView;
	// 右上角的问号图标
	private ImageView questionMarkView;

	private ShareDialog shareDialog16;
	/**
	 * These built-in titles are used while shareTitleList is empty. The first entry is empty, so
	 * if it is picked the listeners fall back to the leadership_style_share_title string.
	 */
	private String[] shareTitles = { "", "我只用了这一招，团队凝聚力提升了50%...", "一直被看低，测了才知我的潜能是它...", "不测一把，你永远不知道自己竟然这么...",
			"测了才知，下属为何不听我...", "测一测，你带出的团队是这样的...", "都在管理人，为何差别这么大？一测便知", "这个Al真牛，连我和团队的这项也知道...",
			"Al刚测出，原来我这点像他...", "管人管了十几年，测了才知道原来..." };

	/**
	 * This list is filled only by the success callback in requestShareTitles; until then both
	 * share listeners draw from shareTitles.
	 */
	public List<ShareTitleBean> shareTitleList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_team_myself_leadership_result);

		sessionId = getIntent().getStringExtra("session_id");
		code = getIntent().getStringExtra("code");
		title = getIntent().getStringExtra("title");

		LogUtils.log(TAG, "code,title =  code=" + code + ",title=" + title);

		initComponents();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.question_mark:
			// Each branch acts only when AppUtils.isFastClick() returns true.
			if (AppUtils.isFastClick()) {
				shareDialog16.show2();
			}
			break;
		case R.id.show_my_details_report_tv:
			if (AppUtils.isFastClick()) {
				// This uses the same fallback as initLayout, so the report screen receives the
				// title shown in this title bar.
				String mtitle = "";
				if (TextUtils.isEmpty(title)) {
					mtitle = getString(R.string.leadership_style_team_edition);
				} else {
					mtitle = title;
				}

				Intent intent = new Intent(this, LeaderShipResultActivity.class);
				intent.putExtra("session_id", sessionId);
				intent.putExtra("title", mtitle);
				intent.putExtra("type", "butterfly");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleExtraMessage(Message msg, NewBaseActivity activity) {

	}

	@Override
	protected void initLayout() {

		questionMarkView = (ImageView) findViewById(R.id.question_mark);

		String mtitle = "";
		if (TextUtils.isEmpty(title)) {
			mtitle = getString(R.string.leadership_style_team_edition);
		} else {
			mtitle = title;
		}

		initTitleBar(mtitle);

		initResultListView();
	}

	@Override
	protected void initListeners() {

		// reportTextView is assigned only in initHeaderView, which is reached from initLayout; if
		// this ran earlier, the call would throw NullPointerException.
		reportTextView.setOnClickListener(this);

		questionMarkView.setOnClickListener(this);

		shareDialog16 = new ShareDialog();
		shareDialog16.createDialog(this);

		shareDialog16.setListener(new ShareDialog.ShareListener() {

			@Override
			public void onWechatShare() {
				String title = "";
				String des = "";
				// A random fetched title is used, and an empty title or sec_title falls back to a
				// string resource. With no fetched titles, a random built-in title is used, and
				// the description is always share_friend_description.
				if (shareTitleList.size() > 0) {
					ShareTitleBean bean = shareTitleList.get(AppUtils.randomIndex(shareTitleList.size()));
					title = bean.getTitle();
					title = !TextUtils.isEmpty(title) ? title
							: getResources().getString(R.string.leadership_style_share_title);
					des = !TextUtils.isEmpty(bean.getSec_title()) ? bean.getSec_title()
							: getResources().getString(R.string.share_friend_description);
				} else {
					title = shareTitles[AppUtils.randomIndex(shareTitles.length)];
					title = !TextUtils.isEmpty(title) ? title
							: getResources().getString(R.string.leadership_style_share_title);
					des = getResources().getString(R.string.share_friend_description);
				}
				WeChatShare.shareWebpage("http://h5.sharepage.example/WXShare/Html/WXShare.html", title, des, getBaseContext(),
						0);
			}

			@Override
			public void onCircleShare() {
				// The title is chosen the same way as in onWechatShare, but the description is
				// empty and the last argument is 1 instead of 0.
				String title = null;
				if (shareTitleList.size() > 0) {
					title = shareTitleList.get(AppUtils.randomIndex(shareTitleList.size())).getTitle();
					title = !TextUtils.isEmpty(title) ? title
							: getResources().getString(R.string.leadership_style_share_title);

				} else {
					title = shareTitles[AppUtils.randomIndex(shareTitles.length)];
					title = !TextUtils.isEmpty(title) ? title
							: getResources().getString(R.string.leadership_style_share_title);
				}
				WeChatShare.shareWebpage("http://h5.sharepage.example/WXShare/Html/WXShare.html", title, "", getBaseContext(),
						1);
			}
		});

	}

	@Override
	protected void initDataLoad() {

	}

	@Override
	protected void initExtra() {

		// The share titles are requested here, while initDataLoad and handleExtraMessage do
		// nothing.
		requestShareTitles();

	}

	private void initResultListView() {
		resultListView = (ListView) findViewById(R.id.show_result_listview);
		resultAdapter = new ResultAdapter(this, R.layout.team_leadership_result_listview, resultList);
		resultListView.setAdapter(resultAdapter);

		// The header is added only after resultListView is assigned, because initHeaderView
		// attaches to it.
		initHeaderView();

	}

	private void initHeaderView() {
		headerView = LayoutInflater.from(this).inflate(R.layout.team_leadership_myself_header, null);
		reportTextView = (PingFangTextView) headerView.findViewById(R.id.show_my_details_report_tv);
		resultListView.addHeaderView(headerView);

	}

	private void requestShareTitles() {
		// The inherited presenter is reused and cast to ButterflyRequest, and a new one is created
		// when it is null.
		if (presenter == null)
			presenter = new ButterflyRequest();

		((ButterflyRequest) presenter).getShareTitle3(new String[] { "type", "sec_type" },
				new String[] { "butterfly", code }, this, new BasePresenter.Callback() {

					@Override
					public void onSuccess(BaseResponse response) {
						ShareTitleResponse response1 = (ShareTitleResponse) response;

						// Titles are appended only for a non-null response with result code "0"
						// and a non-empty title list. onError does nothing, so the built-in titles
						// stay in use.
						if (response1 != null && "0".equals(response1.getResultCode())) {

							ShareTitleDataBean shareTitleData = response1.getData();

							if (shareTitleData.getTitles() != null && shareTitleData.getTitles().size() > 0) {
								shareTitleList.addAll(shareTitleData.getTitles());
							}
						}

					}

					@Override
					public void onError(String error) {

					}
				});
	}
}

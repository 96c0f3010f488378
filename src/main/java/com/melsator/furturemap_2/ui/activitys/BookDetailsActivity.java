/*
 * Shows one book's details. The title and cover URL come from the "title" and "img_url" intent
 * extras, and the title, label and recommendation text come from a BookDetailsPresenter request
 * keyed by the "id" extra. initLayout sizes the cover to the screen width minus 50dp, with a
 * height of half that width. It then places the left and right images 10dp below the cover. The
 * question-mark button opens a ShareDialog whose two actions share a fixed web page through
 * WeChatShare.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.BookDetailsPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.BookDetailsBean;
import com.melsator.furturemap_2.model.response.BookDetailsResponse;
import com.melsator.furturemap_2.widget.ShareDialog;

/**
 * 书籍详情
 */
public class BookDetailsActivity extends NewBaseActivity {
    /**
     * 书籍图片
     */
    private ImageView coverImage;
    /**
     * 推荐语
     */
    private TextView recommendText;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 标签
     */
    private TextView labelText;
    /**
     * 问号按钮
     */
    private ImageView questionMarkButton;
    /**
     * 书籍id
     */
    private String bookId;
    /**
     * Built in initListeners, and only shown from onClick.
     */
    private ShareDialog sharePopup;

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity weakRef) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        onInitData();
        bookId = getIntent().getStringExtra("id");

        initComponents();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The fast-click gate wraps the whole switch, so it applies to every clicked view.
        if (AppUtils.isNotFastClick()) {
            switch (v.getId()) {
                //问号按钮
                case R.id.question_mark:
                    // Opens the dialog whose share listener is set in initListeners.
                    sharePopup.show2();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void initLayout() {
        initTitleBar(getIntent().getStringExtra("title"));
        coverImage = (ImageView) findViewById(R.id.show_image_iv);
        // For example, on a 1080 px screen at density 3, 50dp is 150 px, so picWidth is 930.
        int picMargin = AppUtils.dp2px(this,50);
        int picWidth=AppUtils.getScreenWidth(this)-picMargin;
        LinearLayout.LayoutParams picLP=(LinearLayout.LayoutParams)coverImage.getLayoutParams();
        // Height is half of picWidth (×1.5/3), e.g. 930 gives 465. Width is picWidth itself,
        // e.g. 930.
        picLP.height= (int) (picWidth*1.5/3f);
        picLP.width= picWidth;
        coverImage.setLayoutParams(picLP);
        ImageView lefts=(ImageView) findViewById(R.id.left_iv);
        RelativeLayout.LayoutParams leftlayoutparams = (RelativeLayout.LayoutParams)lefts.getLayoutParams();
        // The side image sits 10dp below the cover's bottom edge: with a height of 465 at density
        // 3, topMargin = 465 + 30 = 495 px.
        leftlayoutparams.topMargin = picLP.height + AppUtils.dp2px(this, 10);
        // Both side images are inset 50dp from their edges, on the left here and on the right
        // below.
        leftlayoutparams.leftMargin = AppUtils.dp2px(this, 50);
        ImageView rights=(ImageView) findViewById(R.id.right_iv);
        RelativeLayout.LayoutParams rightlayoutparams = (RelativeLayout.LayoutParams)rights.getLayoutParams();
        rightlayoutparams.topMargin = picLP.height + AppUtils.dp2px(this, 10);
        rightlayoutparams.rightMargin = AppUtils.dp2px(this, 50);
        // The cover is loaded from the intent extra, not from the details response.
        GlideUtils.loadImage(this, 0, getIntent().getStringExtra("img_url"), coverImage);
        titleText = (TextView) findViewById(R.id.book_title_tv);
        labelText = (TextView) findViewById(R.id.label_tv);
        recommendText = (TextView) findViewById(R.id.content_tv);
        questionMarkButton = (ImageView) findViewById(R.id.question_mark);
    }

    @Override
    protected void initListeners() {

        questionMarkButton.setOnClickListener(this);
        // The dialog is created here, so initListeners must run before the question mark can be
        // clicked.
        sharePopup = new ShareDialog();
        sharePopup.createDialog(this);
        sharePopup.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // The two share calls differ only in the last argument (0 here, 1 for circle) and
                // in the circle share passing an empty description.
                WeChatShare.shareWebpage("http://h5.bookshare.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title), getResources().getString(R.string.share_friend_description), BookDetailsActivity.this,0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.bookshare.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title),  "", BookDetailsActivity.this,1);
            }
        });



    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {
        // Details are requested only when the "id" extra is non-empty; otherwise the user only
        // sees a toast.
        if (!TextUtils.isEmpty(bookId))
            loadBookDetails(bookId);
        else
            ToastUtils.showLongToast(this, "书本id不能为空");
    }

    /**
     * 显示书籍详情
     *
     * @param bookDetailsBean 书的详细信息
     */
    private void showBookDetails(BookDetailsBean bookDetailsBean) {
        // The three values are copied straight into the text views without further checks.
        String title = bookDetailsBean.getTitle();
         String recoReason = bookDetailsBean.getReco_reason();
         String label = bookDetailsBean.getLabel();

        titleText.setText(title);
        labelText.setText(label);
        recommendText.setText(recoReason);
    }

    /**
     * 加载书籍详情
     *
     * @param id 书籍id
     */
    private void loadBookDetails(String id) {
        if (presenter == null) {
            presenter = new BookDetailsPresenter();
        }
        ((BookDetailsPresenter) presenter).loadBookDetails(new String[]{"book_id"}, new String[]{id}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

                // The response is cast to BookDetailsResponse; a null response leaves the views
                // unchanged.
                BookDetailsResponse bookDetailsResponse = (BookDetailsResponse) baseResponse;
                if (null != bookDetailsResponse)
                    showBookDetails(bookDetailsResponse.getData());
            }

            @Override
            public void onError(String error) {
                // The error text is ignored, and a fixed message is shown instead.
                ToastUtils.showShortToast(getBaseContext(),getString(R.string.error_data_wrong_panda));
            }
        });
    }
}

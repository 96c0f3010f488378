/*
 * Shows one course's details: the title comes from the launching intent, the cover image is sized
 * from the screen width and loaded from the intent's image URL, and the title, label and text are
 * fetched from the server by the course id extra. A successful reply is stored in the course field
 * and handed to bindCourse through handler message 4103; failed replies only show a toast.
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
import com.melsator.furturemap_2.presenter.DiscoverPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewCourseDetailsBean;
import com.melsator.furturemap_2.model.response.NewCourseDetailsResponse;

/**
 * 类描述:课程详情
 */

public class CourseDetailsActivity extends NewBaseActivity {
    private ImageView coverImage;
    private TextView titleText;
    private TextView labelText;
    private TextView contentText;
    private NewCourseDetailsBean course;

    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitData();
        setContentView(R.layout.activity_course_details);
        // initExtra passes this value to loadCourse without checking it.
        courseId = getIntent().getStringExtra("course_id");
        initComponents();
    }

    @Override
    protected void initLayout() {
        // A missing or empty "title" extra falls back to the generic course-details title.
        String title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getString(R.string.course_details)
                : getIntent().getStringExtra("title");
        initTitleBar(title);
        coverImage = (ImageView) findViewById(R.id.show_image_iv);
        //屏幕宽度
        int screenWidth = AppUtils.getScreenWidth(this);
        int leftRightWidth = AppUtils.dp2px(this, 50);

        // Width leaves 50 dp on each side, while the height subtracts only one margin: on a 1080
        // px screen with 50 dp = 150 px, width is 1080 - 300 = 780 and height is (1080 - 150) *
        // 1.5 / 3 = 465.
        int width = screenWidth - leftRightWidth * 2;
        float height = (int) ((screenWidth - leftRightWidth) * 1.5 / 3);

        LinearLayout.LayoutParams coverImageLayoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        coverImageLayoutParams.height = (int) height;
        coverImageLayoutParams.width = width;
        coverImage.setLayoutParams(coverImageLayoutParams);

        ImageView leftIv = (ImageView) findViewById(R.id.left_iv);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftIv.getLayoutParams();
        // Both arrow icons sit 10 dp below the image, e.g. 465 + 30 = 495 px at that density, each
        // inset 50 dp from its own edge.
        leftParams.topMargin = AppUtils.dp2px(this, 10) + (int) height;
        leftParams.leftMargin = leftRightWidth;

        ImageView rightIv = (ImageView) findViewById(R.id.right_iv);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightIv.getLayoutParams();
        rightParams.topMargin = (int) height + AppUtils.dp2px(this, 10);
        rightParams.rightMargin = AppUtils.dp2px(this, 50);

        GlideUtils.loadImage(this, 0, getIntent().getStringExtra("img_url"), coverImage);
        titleText = (TextView) findViewById(R.id.book_title_tv);
        labelText = (TextView) findViewById(R.id.label_tv);
        contentText = (TextView) findViewById(R.id.content_tv);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {
        loadCourse(courseId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void loadCourse(String course_id) {
        if (presenter == null)
            presenter = new DiscoverPresenter();
        ((DiscoverPresenter) presenter).getCourseDetail2(new String[]{"course_id"}, new String[]{
                course_id}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                String result;
                // A "0" reply with data stores the course and posts 4103; a "0" reply without
                // data, or any other reply, toasts the server's result text, or the generic error
                // string when that text is empty or the reply is null.
                if (response != null && "0".equals(response.getResultCode())) {
                    NewCourseDetailsResponse tmpResult = (NewCourseDetailsResponse) response;
                    if (tmpResult.getData() != null) {
                        course = tmpResult.getData();
                        handler.sendEmptyMessage(4103);
                    } else {
                        result = TextUtils.isEmpty(response.getResult()) ? getString(R.string.error_data_wrong_panda) : response
                                .getResult();
                        ToastUtils.showShortToast(getBaseContext(), result);
                    }
                } else {
                    result = response == null || TextUtils.isEmpty(response.getResult()) ? getString(R.string.error_data_wrong_panda) : response
                            .getResult();
                    ToastUtils.showShortToast(getBaseContext(), result);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        switch (msg.what) {
            case 4103:
                bindCourse();
                break;
        }
    }


    private void bindCourse() {
        // The body text shows the course's reco_reason field.
        String title = course.getTitle();
        String content = course.getReco_reason();
        String label = course.getLabel();
        titleText.setText(title);
        labelText.setText(label);
        contentText.setText(content);
    }
}

/*
 * Binds a list of ButterflyXBean records into two-column grid cells, each with an image, a bold
 * title, a description and, when the layout has one, a user count. getView inflates a cell only
 * when no recycled view is offered, caches its views in a ViewHolder and applies the application
 * font, then rebinds the cached views for each position. Every cell's root layout uses this
 * adapter as its click listener and carries its current position as a tag. onClick uses that tag
 * to look the bean up in the same list and passes it to the ItemClickListener.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.model.bean.ButterflyXBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;

import java.util.List;

/**
 * @ClassName ButterflyAdapter
 */

public class ButterflyAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private int layoutRes;
    private List<ButterflyXBean> beans;
    private int itemHeight; // 子项高度
    private int itemWidth; // 子项宽度
    private ItemClickListener listener; // 子项的点击事件接口

    /**
     * Receives the bean of a tapped cell; it is set through setListener, and taps are dropped
     * while it is null.
     */
    public interface ItemClickListener {
        void onItemClick(ButterflyXBean bean);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * @Method ButterflyAdapter
     * @param context 上下文环境
     * @param layoutRes 资源
     * @param beans 数据
     * @param gridViewWidth GridView的宽度
     * @param itemHeight 未使用
     */
    public ButterflyAdapter(Context context, int layoutRes, List<ButterflyXBean> beans,
                            int gridViewWidth, int itemHeight) {
        // The cell width is half of what remains after taking 42dp from the grid width, and the
        // height is 1.3 times that width; for example, with a 1080px grid and dpToPx returning 126
        // for 42dp, itemWidth is (1080 - 126) / 2 = 477 and itemHeight is (int) 620.1 = 620.
        this.context = context;
        this.layoutRes = layoutRes;
        this.beans = beans;
        // 设置宽度
        this.itemWidth = (gridViewWidth - AppUtils.dpToPx(context, 42.0F)) / 2;
        // 设置子项高度
        this.itemHeight = (int) (this.itemWidth * 1.3);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.root_linear);
            holder.leftImage = convertView.findViewById(R.id.left_iv);
            holder.leftTitle = convertView.findViewById(R.id.left_title_tv);
            holder.leftContent = convertView.findViewById(R.id.left_content_tv);
            holder.rightButton = convertView.findViewById(R.id.right_btn_tv);
            holder.showNumber = convertView.findViewById(R.id.show_number_tv);
            // 设置子项的字体
            Typeface font = MainApplication.getInstance().font;
            // The font is applied only when a view is first inflated, and recycled cells keep it;
            // when the application has no font, the layout's own typeface stays.
            if (font != null) {
                holder.leftTitle.setTypeface(font, Typeface.BOLD);
                holder.leftContent.setTypeface(font);
                if (holder.rightButton != null) {
                    holder.rightButton.setTypeface(font);
                }
            }
            holder.rootLayout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position tag is rewritten on every bind because a recycled cell may now show a
        // different row, and onClick relies on it.
        holder.rootLayout.setTag(position);
        // 获取数据
        ButterflyXBean bean = beans.get(position);
        // Null or empty fields are bound as empty strings; for the user count this leaves only the
        // suffix text in showNumber.
        String name = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();
        String img = TextUtils.isEmpty(bean.getImg()) ? "" : bean.getImg();
        String desc = TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc();
        String userNum = TextUtils.isEmpty(bean.getUser_num()) ? "" : bean.getUser_num();
        // 设置数据
        holder.leftTitle.setText(name);
        holder.leftContent.setText(desc);
        GlideUtils.loadImage(context, R.mipmap.frist_item_icon, img, holder.leftImage);

        // The cast requires rootLayout's parent in the inflated layout to be a LinearLayout. The
        // margin is reset on every bind because cells are recycled: without the else branch, a
        // view that once showed the last row would keep its 30dp bottom gap when reused for
        // another row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
        if (position == beans.size() - 1) {
            layoutParams.bottomMargin = AppUtils.dpToPx(context, 30.0F);
        } else {
            layoutParams.bottomMargin = AppUtils.dpToPx(context, 0.0F);
        }

        // 蝴蝶随访 显示人数
        if (holder.showNumber != null) {
            // The count is placed before a string resource, so a user_num of "12" shows as "12"
            // followed by that resource's text.
            holder.showNumber.setText(userNum + context.getString(R.string.first_fragment_show_number));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // A tap is handled only when AppUtils.isFastClick() returns true; otherwise it is ignored.
        if (AppUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.root_linear: // 子项的点击事件
                    // getView stored the tag as a boxed Integer, so this cast unboxes the row
                    // index the cell currently shows.
                    int position = (int) v.getTag();
                   ButterflyXBean bean = beans.get(position);
                   if (listener != null) {
                       listener.onItemClick(bean);
                   }
                    break;
                default:
                    break;
            }
        }
    }

    static final class ViewHolder {
        LinearLayout rootLayout;
        ImageView leftImage;
        TextView leftTitle;
        TextView leftContent;
        TextView rightButton;
        TextView showNumber;
    }
}

/*
 * Binds a list of saved report-history entries to expandable rows for an AdapterView. Each row
 * shows the entry's creation date, may also show the company name, and when opened shows one
 * button for each report section present in the entry's report data. getView reuses views through
 * ViewHolder, refreshes the position tag on every clickable view, and fills the section buttons in
 * one of two slot orders chosen by layoutMode. It also runs a top-margin animation for the row at
 * expandedPosition. onClick reads the position back from the tag, toggles the entry's openStatus
 * and expandedPosition, and forwards row and section taps to the HistoryItemClickListener.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.LifeCycleBean;
import com.melsator.furturemap_2.model.bean.NewCompanyValuation;
import com.melsator.furturemap_2.model.bean.NewHistoryItemBean;
import com.melsator.furturemap_2.model.bean.NewKeyOperatingIndicatorsBean;
import com.melsator.furturemap_2.model.bean.NewMarketShare;
import com.melsator.furturemap_2.model.bean.NewMyReportHistoryBean;
import com.melsator.furturemap_2.model.bean.NewStrategyScoreBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

/**
 * The adapter is the click listener for each row and each section button, so onClick tells them
 * apart by view id and finds the row through the Integer tag set in getView.
 */
public class NewHistoryAdapter2 extends BaseAdapter implements View.OnClickListener {


    /**
     * Used to inflate rows, to load the section titles from string resources and to convert the
     * fixed 60 dp offset to pixels.
     */
    public Context context;
    /**
     * Stored as passed in, not copied, and read directly by getCount, getView and onClick, so
     * changes the caller makes to the list are seen on the next bind or tap.
     */
    private List<NewHistoryItemBean> items;
    /**
     * Layout resource inflated for each new row; it must contain every id looked up in getView.
     */
    private int itemLayoutId;


    //选中link_list
    private HistoryItemClickListener listener;

    //区分新的和盟主列表
    private String styleKey = "";
    /**
     * Only the row at this position animates when bound. onClick sets it to the tapped position
     * when a row opens and to -1 when one closes, and -1 matches no row. Starting at 0 lets row 0
     * animate on its first bind if it is already open.
     */
    public int expandedPosition = 0;  //初始化为0
    // The item whose slide-open animation has already run; later binds of it jump to the end state.
    private NewHistoryItemBean animatedItem;
    /**
     * Read in updateCompanyName on every bind: empty or "ByCompanyName" shows only the date line,
     * while "ByCompanyType" adds the company name.
     */
    private String sortType = "";  //区分公司名称和公司类型


    /**
     * Stores the arguments only. The listener stays null until setOnItemClickListener is called,
     * and with no listener onClick changes nothing and reports nothing.
     */
    public NewHistoryAdapter2(Context context, int itemLayoutId, List<NewHistoryItemBean> items) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.items = items;
    }

    private String layoutMode = "";
    /**
     * "1" selects the order that uses slots B to G in getView; any other value, including the
     * default empty string, selects the order that fills slots B to F. The value is also passed
     * through onReportClick.
     */
    public void setLayoutMode(String layoutMode){
        this.layoutMode = layoutMode;
    }

    /**
     * Only read when rows are bound, so rows already on screen keep their old company-name display
     * until they are bound again.
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * "leadership_style" hides the arrow, and row taps then reach the listener without opening or
     * closing the row. Any other value lets rows expand.
     */
    public void setStyleKey(String styleKey) {
        this.styleKey = styleKey;
    }

    /**
     * 选择linkList事件
     */
    public interface HistoryItemClickListener {
        /**
         * Called for each row tap that passes AppUtils.canClick() and the bounds check. For
         * expandable styles openStatus has already been toggled, so the receiver sees the new
         * state.
         */
        void onItemClick(NewHistoryItemBean newHistoryItemBean, int position);
        /**
         * key is "SelectA" to "SelectG" and names the tapped slot, not the section. Slots B to F
         * hold different sections in the two layout modes, so the same key together with
         * layoutMode identifies the report.
         */
        void onReportClick(NewHistoryItemBean newHistoryItemBean, int position, String key, String layoutMode);
    }

    public void setOnItemClickListener(HistoryItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        // One row per entry; the list must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, and getItemId returns 0, so the listener callbacks pass
        // the bean itself instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses convertView and its ViewHolder when one is given. Any property set in one branch
     * below must therefore be set in the other branches too, or a recycled row keeps what it
     * showed before.
     */
    @Override
    public View getView(final int position,View convertView, final ViewGroup viewGroup) {
        final ViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, null);
            viewholder = new ViewHolder();
            viewholder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_relclick);
            viewholder.nameText = (TextView) convertView.findViewById(R.id.report_list_name);
            viewholder.rootLayout = (LinearLayout)convertView.findViewById(R.id.root_linear);
            viewholder.arrowIcon = (ImageView) convertView.findViewById(R.id.img_item_up_down);
            viewholder.reportALayout = (LinearLayout) convertView.findViewById(R.id.show_report_a_linear);
            viewholder.reportAText = (PingFangTextView) convertView.findViewById(R.id.show_report_a_tv);
            viewholder.reportBLayout = (LinearLayout) convertView.findViewById(R.id.show_report_b_linear);
            viewholder.reportBText = (PingFangTextView) convertView.findViewById(R.id.show_report_b_tv);
            viewholder.reportCLayout = (LinearLayout) convertView.findViewById(R.id.show_report_c_linear);
            viewholder.reportCText = (PingFangTextView) convertView.findViewById(R.id.show_report_c_tv);
            viewholder.reportDLayout = (LinearLayout) convertView.findViewById(R.id.show_report_d_linear);
            viewholder.reportDText = (PingFangTextView) convertView.findViewById(R.id.show_report_d_tv);
            viewholder.reportELayout = (LinearLayout) convertView.findViewById(R.id.show_report_e_linear);
            viewholder.reportEText = (PingFangTextView) convertView.findViewById(R.id.show_report_e_tv);
            viewholder.reportFLayout = (LinearLayout) convertView.findViewById(R.id.show_report_f_linear);
            viewholder.reportFText = (PingFangTextView) convertView.findViewById(R.id.show_report_f_tv);
            viewholder.reportGLayout = (LinearLayout)convertView.findViewById(R.id.show_report_g_linear);
            viewholder.reportGText = (PingFangTextView)convertView.findViewById(R.id.show_report_g_tv);

            viewholder.companyNameText = (TextView) convertView.findViewById(R.id.company_name_tv);

            // Listeners are attached once, when the view is created, and recycled views keep them,
            // so only the position tags need refreshing on each bind.
            viewholder.itemLayout.setOnClickListener(this);
            viewholder.reportALayout.setOnClickListener(this);
            viewholder.reportBLayout.setOnClickListener(this);
            viewholder.reportCLayout.setOnClickListener(this);
            viewholder.reportDLayout.setOnClickListener(this);
            viewholder.reportELayout.setOnClickListener(this);
            viewholder.reportFLayout.setOnClickListener(this);
            viewholder.reportGLayout.setOnClickListener(this);

            // The holder is stored as the row's tag so recycled views skip the findViewById
            // lookups.
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder)convertView.getTag();
        }
        //添加position
        viewholder.itemLayout.setTag(position);
        // Tags are rewritten on every bind because a recycled view still carries the position of
        // the row it showed before; onClick casts them back to int.
        viewholder.reportALayout.setTag(position);
        viewholder.reportBLayout.setTag(position);
        viewholder.reportCLayout.setTag(position);
        viewholder.reportDLayout.setTag(position);
        viewholder.reportELayout.setTag(position);
        viewholder.reportFLayout.setTag(position);
        viewholder.reportGLayout.setTag(position);

        NewHistoryItemBean newHistoryItemBean = items.get(position);
        // The date line shows created_at; a null or empty value becomes an empty string.
        String historyName = TextUtils.isEmpty(newHistoryItemBean.getCreated_at()) ? "" : newHistoryItemBean.getCreated_at();
        viewholder.nameText.setText(historyName);
        // The report data may be null, and a null value keeps the row collapsed whatever
        // openStatus says.
        final NewMyReportHistoryBean newMyReportHistoryBean = newHistoryItemBean.newMyReportHistoryBean;
        LogUtils.log("NewHistoryAdapter","newHistoryItemBean.openStatus="+newHistoryItemBean.openStatus
                +",newMyReportHistoryBean="+newMyReportHistoryBean+",position"+position);

        // Normalised the same way, so updateCompanyName receives "" and never null.
        final String companyNameStr = TextUtils.isEmpty(newHistoryItemBean.getCompany_name()) ? "" : newHistoryItemBean.getCompany_name();
        //更新公司名的显示
        updateCompanyName(companyNameStr,viewholder);

        //区分新的和盟主列表
        if("leadership_style".equals(styleKey)){
            // INVISIBLE rather than GONE, so the arrow's space stays reserved and the row layout
            // matches the expandable style.
            viewholder.arrowIcon.setVisibility(View.INVISIBLE);
        }else{
            viewholder.arrowIcon.setVisibility(View.VISIBLE);
        }

        //没有点击过
        if(!newHistoryItemBean.openStatus || newMyReportHistoryBean == null){
            // Collapsed state hides all seven slots, including G, which clears anything a recycled
            // expanded row left visible.
            viewholder.arrowIcon.setBackgroundResource(R.mipmap.report_list_item_up);
            viewholder.reportALayout.setVisibility(View.GONE);
            viewholder.reportBLayout.setVisibility(View.GONE);

            viewholder.reportCLayout.setVisibility(View.GONE);
            viewholder.reportDLayout.setVisibility(View.GONE);
            viewholder.reportELayout.setVisibility(View.GONE);
            viewholder.reportFLayout.setVisibility(View.GONE);
            viewholder.reportGLayout.setVisibility(View.GONE);
        }else{
            //点击过
            viewholder.arrowIcon.setBackgroundResource(R.mipmap.report_list_item_down);
            // Whether a section bean is non-null decides only whether its button shows. The button
            // title comes from a string resource, not from the bean.
            NewMarketShare newMarketShare = newMyReportHistoryBean.getMarket_share();
            NewStrategyScoreBean newStrategyScoreBean = newMyReportHistoryBean.getStrategy_score();
            NewKeyOperatingIndicatorsBean newKeyOperatingIndicatorsBean = newMyReportHistoryBean.getKey_operating_indicators();
            NewCompanyValuation newCompanyValuation = newMyReportHistoryBean.getCompany_valuation();
            // Classic finance reuses the key-operating-indicators type and growth trend reuses the
            // life-cycle type, so the bean type alone does not tell which section a value belongs
            // to.
            NewKeyOperatingIndicatorsBean newClassicFinanceBean = newMyReportHistoryBean.getClassic_finance();//经典财务
            LifeCycleBean newLifeCycleBean = newMyReportHistoryBean.getLife_cycle();//生命周期
            LifeCycleBean newCompanyGrowthTrendBean = newMyReportHistoryBean.getGrowth_trend();//公司成长

            // Slot A holds market share in both modes.
            if(newMarketShare != null){
                viewholder.reportALayout.setVisibility(View.VISIBLE);
                viewholder.reportAText.setText(context.getString(R.string.reporta_title));
            }else{
                viewholder.reportALayout.setVisibility(View.GONE);
            }

            // Example for mode "1": an entry with only life cycle and valuation present shows B
            // (life cycle) and G (valuation), while A, C, D, E and F are GONE.
            if(!TextUtils.isEmpty(layoutMode) && "1".equals(layoutMode)){

                if(newLifeCycleBean != null){
                    viewholder.reportBLayout.setVisibility(View.VISIBLE);
                    viewholder.reportBText.setText(context.getString(R.string.life_cycle_title));
                }else{
                    viewholder.reportBLayout.setVisibility(View.GONE);
                }

                if(newCompanyGrowthTrendBean != null){
                    viewholder.reportCLayout.setVisibility(View.VISIBLE);
                    viewholder.reportCText.setText(context.getString(R.string.company_growth_trend_adapter));
                }else{
                    viewholder.reportCLayout.setVisibility(View.GONE);
                }

                if(newStrategyScoreBean != null){
                    viewholder.reportDLayout.setVisibility(View.VISIBLE);
                    viewholder.reportDText.setText(context.getString(R.string.reportb_title));
                }else{
                    viewholder.reportDLayout.setVisibility(View.GONE);
                }

                if(newKeyOperatingIndicatorsBean != null){
                    viewholder.reportELayout.setVisibility(View.VISIBLE);
                    viewholder.reportEText.setText(context.getString(R.string.reportc_title));
                }else{
                    viewholder.reportELayout.setVisibility(View.GONE);
                }

                if(newClassicFinanceBean != null){
                    viewholder.reportFLayout.setVisibility(View.VISIBLE);
                    viewholder.reportFText.setText(context.getString(R.string.classis_finance_title));
                }else{
                    viewholder.reportFLayout.setVisibility(View.GONE);
                }


                if(newCompanyValuation != null){
                    viewholder.reportGLayout.setVisibility(View.VISIBLE);
                    viewholder.reportGText.setText(context.getString(R.string.reportd_title));
                }else{
                    viewholder.reportGLayout.setVisibility(View.GONE);
                }

            }else{

                // In this mode growth trend moves up to B, key operating indicators to C, classic
                // finance to D, strategy score to E and valuation to F, and life cycle has no
                // slot. Example: an entry with only growth trend and valuation shows B and F, and
                // C, D and E are GONE.
                if(newCompanyGrowthTrendBean != null){
                    viewholder.reportBLayout.setVisibility(View.VISIBLE);
                    viewholder.reportBText.setText(context.getString(R.string.company_growth_trend_adapter));
                }else{
                    viewholder.reportBLayout.setVisibility(View.GONE);
                }

                if(newKeyOperatingIndicatorsBean != null){
                    viewholder.reportCLayout.setVisibility(View.VISIBLE);
                    viewholder.reportCText.setText(context.getString(R.string.reportc_title));
                }else{
                    viewholder.reportCLayout.setVisibility(View.GONE);
                }

                if(newClassicFinanceBean != null){
                    viewholder.reportDLayout.setVisibility(View.VISIBLE);
                    viewholder.reportDText.setText(context.getString(R.string.classis_finance_title));
                }else{
                    viewholder.reportDLayout.setVisibility(View.GONE);
                }

                if(newStrategyScoreBean != null){
                    viewholder.reportELayout.setVisibility(View.VISIBLE);
                    viewholder.reportEText.setText(context.getString(R.string.reportb_title));
                }else{
                    viewholder.reportELayout.setVisibility(View.GONE);
                }

                if(newCompanyValuation != null){
                    viewholder.reportFLayout.setVisibility(View.VISIBLE);
                    viewholder.reportFText.setText(context.getString(R.string.reportd_title));
                }else{
                    viewholder.reportFLayout.setVisibility(View.GONE);
                }
            }

            //添加动画
            if(expandedPosition == position){

                // The animation runs once after the row is expanded, going from the measured
                // height of rootLayout down to 0 over 500 ms. Later binds jump to the end state.
                int realHeight = AppUtils.measureHeight(viewholder.rootLayout);

                LogUtils.log("showReportLayout", "viewholder.root_linear.getHeight()=" + realHeight);
                // Compared by reference. The first bind after a row opens runs the animation,
                // because onClick cleared animatedItem. Later binds of the same bean, for example
                // from scrolling, get a 0 ms animator from 0 to 0 that applies the end margin at
                // once.
                boolean animate = animatedItem != newHistoryItemBean;
                // Recorded before the animator starts, so a rebind during the 500 ms run counts as
                // already animated and does not restart it.
                animatedItem = newHistoryItemBean;
                ValueAnimator valueAnimator = ValueAnimator.ofInt(animate ? realHeight : 0, 0)
                        .setDuration(animate ? 500 : 0);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value_height = (int) animation.getAnimatedValue();
                        // The 60 dp offset is fixed and does not depend on how many section
                        // buttons are visible.
                        int reportView_height = AppUtils.dp2px(context,60.0F);
                        // topMargin becomes 60 dp minus the animated height. Example with 60 dp =
                        // 180 px and a measured height of 300 px: the margin starts at 180 - 300 =
                        // -120 px and ends at 180 px. The end state is always a 60 dp top margin,
                        // whatever the measured height.
                        int value = value_height - reportView_height;
                        LogUtils.log("showReportLayout","value="+value);

                        // The cast requires rootLayout's parent in the item layout to be a
                        // RelativeLayout. Calling setLayoutParams again makes the changed margin
                        // take effect in the next layout pass.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewholder.rootLayout.getLayoutParams();
                        //这里之所以用负值，是为了向上移
                        layoutParams.topMargin = -value;
                        viewholder.rootLayout.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.start();
            }
        }

        return convertView;
    }

    /**
     * 更新公司名称的显示
     * @param companyNameStr
     * @param viewholder
     */
    private void updateCompanyName(String companyNameStr,ViewHolder viewholder){
        //区分公司名称和公司类型
        if(TextUtils.isEmpty(sortType)){
            // With no sort type only the date line shows. Its size is reset to 14 sp because a
            // recycled row may still have the 12 sp from the ByCompanyType branch.
            viewholder.companyNameText.setVisibility(View.GONE);
            //将公司名称的字体大小恢复原样
            viewholder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }else{
            // Same result as an empty sort type. A non-empty value matching neither name changes
            // nothing, so the row keeps whatever it was last given.
            if("ByCompanyName".equals(sortType)){
                //公司名称排序列表就不显示公司了--》显示存储的日期
                viewholder.companyNameText.setVisibility(View.GONE);

                //将公司名称的字体大小恢复原样
                viewholder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }else if("ByCompanyType".equals(sortType)){
                // With a company name, the name shows at 14 sp and the date drops to 12 sp. An
                // empty name falls back to the date-only look so no blank line is left.
                if(!TextUtils.isEmpty(companyNameStr)){
                    viewholder.companyNameText.setVisibility(View.VISIBLE);
                    viewholder.companyNameText.setText(companyNameStr);
                    viewholder.companyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    viewholder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                }else{
                    viewholder.companyNameText.setVisibility(View.GONE);
                    viewholder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }
            }
        }

    }


    /**
     * Caches the views of one inflated row so getView can rebind them without searching the view
     * tree again.
     */
    static final class ViewHolder{
        RelativeLayout itemLayout;
        TextView nameText;

        ImageView arrowIcon;

        LinearLayout rootLayout;//控制显示的linearlayout

        LinearLayout reportALayout;
        PingFangTextView reportAText;
        LinearLayout reportBLayout;
        PingFangTextView reportBText;
        LinearLayout reportCLayout;
        PingFangTextView reportCText;
        LinearLayout reportDLayout;
        PingFangTextView reportDText;
        LinearLayout reportELayout;
        PingFangTextView reportEText;
        LinearLayout reportFLayout;
        PingFangTextView reportFText;
        LinearLayout reportGLayout;
        PingFangTextView reportGText;

        TextView companyNameText;

    }



    public int selectedPosition = 0;

    public boolean enabled = false;

    /**
     * 处理点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Every tap, on a row or a section button, is ignored unless AppUtils.canClick() returns
        // true.
        if(AppUtils.canClick()) {
            // Each view registered in getView carries its row position as an Integer tag, so this
            // cast reads back the position from the last bind.
            int currentPosition = (int) v.getTag();
            switch (v.getId()){
                // Row tap: toggles the entry unless styleKey is "leadership_style", then always
                // informs the listener. Without a listener even openStatus stays unchanged.
                case R.id.list_item_relclick:

                    NewHistoryItemBean newHistoryItemBean1 = null;

                    if(listener != null){
                        //处理不同效果的点击，盟主风格的点击明确是都关不开
                        if(currentPosition < items.size()){
                            // A tag can outlast the list, for example if items shrank after the
                            // row was bound, so a position past the end drops the tap.
                            newHistoryItemBean1 = items.get(currentPosition);
                        }else{
                            return;
                        }
                        if(!"leadership_style".equals(styleKey)){
                            if(!newHistoryItemBean1.openStatus){
                                // Opening makes this the row that animates and clears
                                // animatedItem, so its next bind runs the 500 ms animation even if
                                // this bean animated before. Other entries keep their own
                                // openStatus, so several rows can stay open while only this one
                                // animates.
                                expandedPosition = currentPosition;
                                animatedItem = null;
                                //点击View后修改值
                                newHistoryItemBean1.openStatus = true;
                            }else if(newHistoryItemBean1.openStatus){
                                //点击View后修改值
                                newHistoryItemBean1.openStatus = false;
                                // -1 equals no position, so no row animates until another one
                                // opens.
                                expandedPosition = -1;
                            }

                        }
                        // The state changes before the callback, and this adapter does not call
                        // notifyDataSetChanged itself, so the receiver has to trigger the rebind
                        // that shows the row opened or closed.
                        listener.onItemClick(newHistoryItemBean1,currentPosition);
                    }

                    break;
                // Slot A also requires market share to be present, the same condition that made it
                // visible in getView.
                case R.id.show_report_a_linear:
                    NewHistoryItemBean newHistoryItemBean4 = null;
                    if(listener != null){
                        if(currentPosition < items.size()){
                            newHistoryItemBean4 = items.get(currentPosition);
                        }else{
                            return;
                        }

                        if(newHistoryItemBean4.newMyReportHistoryBean != null){
                            NewMarketShare newMarketShare = newHistoryItemBean4.newMyReportHistoryBean.getMarket_share();
                            if(newMarketShare != null){
                                listener.onReportClick(newHistoryItemBean4,currentPosition,"SelectA",layoutMode);
                            }
                        }
                    }
                    break;

                // Slots B to G only check that the report data exists; whether the section was
                // present was already decided when getView made the slot visible.
                case R.id.show_report_b_linear:
                    NewHistoryItemBean newHistoryItemBean = null;
                    if(listener != null){
                        if(currentPosition < items.size()){
                            newHistoryItemBean = items.get(currentPosition);
                        }else{
                            return;
                        }
                        if(newHistoryItemBean.newMyReportHistoryBean != null){
                            listener.onReportClick(newHistoryItemBean,currentPosition,"SelectB",layoutMode);

                        }
                    }
                    break;

                case R.id.show_report_c_linear:
                    NewHistoryItemBean newHistoryItemBean2 = null;
                    if(listener != null){
                        if(currentPosition < items.size()){
                            newHistoryItemBean2 = items.get(currentPosition);
                        }else{
                            return;
                        }
                        if(newHistoryItemBean2.newMyReportHistoryBean != null){
                            listener.onReportClick(newHistoryItemBean2,currentPosition,"SelectC",layoutMode);
                        }
                    }
                    break;
                case R.id.show_report_d_linear:
                    NewHistoryItemBean newHistoryItemBean3 = null;
                    if(listener != null){
                        if(currentPosition < items.size()){
                            newHistoryItemBean3 = items.get(currentPosition);
                        }else{
                            return;
                        }

                        if(newHistoryItemBean3.newMyReportHistoryBean != null){
                            listener.onReportClick(newHistoryItemBean3,currentPosition,"SelectD",layoutMode);
                        }
                    }
                    break;
                case R.id.show_report_e_linear:
                    NewHistoryItemBean newHistoryItemBean5 = null;
                    if(listener != null){
                        if(currentPosition < items.size()){
                            newHistoryItemBean5 = items.get(currentPosition);
                        }else{
                            return;
                        }
                        if(newHistoryItemBean5.newMyReportHistoryBean != null){
                            listener.onReportClick(newHistoryItemBean5,currentPosition,"SelectE",layoutMode);
                        }
                    }
                    break;
                case R.id.show_report_f_linear:
                    NewHistoryItemBean newHistoryItemBean6 = null;
                    if(listener != null){
                        if(currentPosition < items.size()){
                            newHistoryItemBean6 = items.get(currentPosition);
                        }else{
                            return;
                        }
                        if(newHistoryItemBean6.newMyReportHistoryBean != null){
                            listener.onReportClick(newHistoryItemBean6,currentPosition,"SelectF",layoutMode);
                        }
                    }
                    break;
                case R.id.show_report_g_linear:
                    NewHistoryItemBean newHistoryItemBean7 = null;
                    if(listener != null){
                        if(currentPosition < items.size()){
                            newHistoryItemBean7 = items.get(currentPosition);
                        }else{
                            return;
                        }
                        if(newHistoryItemBean7.newMyReportHistoryBean != null){
                            listener.onReportClick(newHistoryItemBean7,currentPosition,"SelectG",layoutMode);
                        }
                    }
                    break;
            }
        }


    }
}

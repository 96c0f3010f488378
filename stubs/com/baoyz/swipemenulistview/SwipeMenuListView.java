// Stand-in for baoyz SwipeMenuListView's SwipeMenuListView (com.baoyz.swipemenulistview): a small
// working replacement written from this project's calls; not the library's code.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A ListView whose rows open a menu when swiped sideways to the left: the menu creator fills a
 * SwipeMenu, whose items show as buttons over the row's right end. Tapping one calls the
 * listener with the row's adapter position, the menu and the item's index; the menu closes
 * unless the listener returns true, and on any touch outside it.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private PopupWindow menuWindow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!swiping && menuCreator != null && downPosition != INVALID_POSITION
                        && -dx > touchSlop && -dx > 2 * Math.abs(dy)) {
                    swiping = true;
                    // The list drops the gesture: no row click and no scroll.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    showMenu(downPosition);
                }
                break;
            default:
                break;
        }
        return swiping || super.dispatchTouchEvent(event);
    }

    /**
     * The menu here is a popup window laid over the right end of the row, and it opens as soon as
     * the swipe passes the slop. In the library, the row itself slides aside under the finger to
     * uncover the menu.
     */
    private void showMenu(int listPosition) {
        final int position = listPosition - getHeaderViewsCount();
        View row = getChildAt(listPosition - getFirstVisiblePosition());
        if (row == null || position < 0 || position >= getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return;
        }
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        LinearLayout buttons = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.title);
            button.setTextColor(item.titleColor);
            if (item.titleSize > 0) {
                button.setTextSize(item.titleSize);
            }
            if (item.background != 0) {
                button.setBackgroundResource(item.background);
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener == null
                            || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                        menuWindow.dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(
                    item.width > 0 ? item.width : LinearLayout.LayoutParams.WRAP_CONTENT, row.getHeight()));
        }
        buttons.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        int width = buttons.getMeasuredWidth();
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
        menuWindow = new PopupWindow(buttons, width, row.getHeight(), true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuWindow.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
    }
}

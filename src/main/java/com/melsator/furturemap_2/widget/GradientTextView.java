/*
 * Draws the view's text with a two-colour linear gradient instead of the plain text colour.
 * setColor stores the colours and direction, then invalidates. Each onDraw builds a new
 * LinearGradient from them, sets it as the shader on the view's own TextPaint, and draws the text
 * through a StaticLayout it makes itself. super.onDraw is not called, so only that layout appears.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {

    private LinearGradient mLinearGradient;

    private int viewWidth = 0;
    private int viewHeight = 0; 
    private TextPaint mPaint;
    
    private Rect mTextBound = new Rect();
    
    /**
     * The first colour's alpha byte is 00, so by default the gradient starts fully transparent and
     * fades into the second colour.
     */
    private int[] mColors = new int[]{0x00429321, 0xffb4ec51};//渐变颜色
    
    private String orientation = "horizontally";//渐变方向

    
    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();

        mPaint = this.getPaint();

        String mTipText = this.getText().toString();

        //获取文字的边界
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);

        // Any other orientation string leaves mLinearGradient unchanged, which is null before the
        // first match. The shader set below is then the last one built, or none.
        if(orientation.equals("horizontally")){//水平方向
            mLinearGradient = new LinearGradient(0, 0, viewWidth, 0, mColors, null, Shader.TileMode.REPEAT);
        }else if(orientation.equals("vertically")){//垂直方向
            // This gradient spans one line height, and REPEAT restarts it on every line, so each
            // line of text runs through both colours.
            mLinearGradient = new LinearGradient(0, 0, 0, this.getLineHeight(), mColors, null, Shader.TileMode.REPEAT);
        }
        

        mPaint.setShader(mLinearGradient);

        StaticLayout layout = new StaticLayout(mTipText, mPaint, this.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);  
        canvas.translate(0, 0);  
        layout.draw(canvas);
    }
    
    /** 
     * 设置渐变色 
     *  
     * @param orientation horizontally/vertically
     */ 
    public void setColor(int startColor, int endColor, String orientation){
        mColors = new int[]{startColor, endColor};
        this.orientation = orientation;
        invalidate();
    }

}

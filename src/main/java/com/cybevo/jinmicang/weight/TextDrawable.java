package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybevo.jinmicang.R;

/**
 * <h1>自定义能够设置左、上、右3个方向的DRAWABLE，支持角标<h1/>
 */

public class TextDrawable extends AppCompatTextView{
    private final Context mContext;
    private final int defaultDrawableSize;
    private final int defaultCornerMarkSize;
    private Paint cornerMarkPaint;
    private  Paint cornerMarkBgPaint;
    private String cornerMarkText;
    private Integer cornerMarkBackgroundColor;
    private Drawable cornerMarkBackground;
    private int cornerMarkWidth;
    private int cornerMarkHeight;
    private boolean showCornerMark;
    private int cornerMarkTextSize;
    private int cornerMarkTextColor;
    private int cornerMarkTextPadding;
    private Drawable drawableLeft;
    private Drawable drawableRight;
    private Drawable drawableTop;
    private int topWidth;
    private int topHeight;
    private int leftWidth;
    private int leftHeight;
    private int rightWidth;
    private int rightHeight;
    private int tmpTopHeight = 0;
    private int viewWidth;
    private int viewHeight;
    private Path cornerMarkBgPath;


    public TextDrawable(Context context) {
        this(context,null);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        mContext = context;
        // Density conversion with rounding: at density 3, 20dp becomes 60px.
        defaultDrawableSize = dip2px(context,20);
        defaultCornerMarkSize = dip2px(context,5);
        init(context,attrs);
    }
    private void init(Context context, AttributeSet attrs)
    {
        TypedArray array=context.obtainStyledAttributes(attrs,R.styleable.TextDrawable);
        // Indices into R.styleable.TextDrawable follow the attribute order declared there.
        // Reordering the attributes changes which value each index reads.
        drawableLeft = array.getDrawable(8);
        drawableRight = array.getDrawable(11);
        drawableTop = array.getDrawable(14);
        // 设置是否设置了Drawable
        if(drawableLeft != null) {
            // 如果设置了那么获取Drawable的宽高，如果没有设置DrawableWidth的属性的话，就是用默认的Size
            // getDimensionPixelOffset 返回的应该是像素值
            leftWidth = array.getDimensionPixelOffset(10, defaultDrawableSize);
            leftHeight = array.getDimensionPixelOffset(9, defaultDrawableSize);
        }
        if(drawableRight != null) {
            rightWidth = array.getDimensionPixelOffset(13, defaultDrawableSize);
            rightHeight = array.getDimensionPixelOffset(12, defaultDrawableSize);
        }
        if(drawableTop != null) {
            topWidth = array.getDimensionPixelOffset(16, defaultDrawableSize);
            topHeight = array.getDimensionPixelOffset(15, defaultDrawableSize);
        }
        showCornerMark = array.getBoolean(4, false);
        // Corner mark fields and cornerMarkPaint are set only when the mark is enabled. onDraw
        // reads the paint only under the same flag.
        if(showCornerMark) {
            cornerMarkText = array.getString(0);
            try{
                // 获取用户设置的圆角背景的drawable
                cornerMarkBackground = array.getDrawable(1);
            }finally{
                // Index 1 is tried first as a drawable, and only if that yields null is it read as
                // a color. A transparent default applies when neither is set.
                if(cornerMarkBackground == null)
                    // 没有设置就获取用户设置的圆角背景的背景色
                    cornerMarkBackgroundColor = array.getColor(1,context.getResources().getColor(R.color.transparent));
            }
            // 圆角背景的宽高
            cornerMarkWidth = array.getDimensionPixelOffset(7, defaultCornerMarkSize);
            cornerMarkHeight = array.getDimensionPixelOffset(2, defaultCornerMarkSize);
            // 圆角背景中字体的大小、字体的颜色
            cornerMarkTextSize = array.getDimensionPixelSize(6, dip2px(context,10));
            cornerMarkTextColor = array.getColor(5, context.getResources().getColor(R.color.red));
            // 圆角背景中字体的四个方向的padding
            cornerMarkTextPadding = array.getDimensionPixelSize(3, dip2px(context,4));
            // 初始化Paint对象
            cornerMarkPaint = new Paint();
            // 设置 字体大小 + 字体颜色
            cornerMarkPaint.setTextSize(cornerMarkTextSize);
            cornerMarkPaint.setColor(cornerMarkTextColor);
            cornerMarkPaint.setTextAlign(Paint.Align.LEFT);
        }
        array.recycle();

    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 6.6 becomes 7.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 重写View方法（测量View的宽高）
     * 确定View的宽高后，再通过onLayout确定View的位置
     * 然后就可以通过{@link #onDraw(Canvas)}画上Drawable设置的DrawableLeft等
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取设定的Padding值，作为后面动态设置Bounds的基准
        // getXXXPadding():在VIew设置Drawable的情况下，TextView会在默认的padding值的基础上将Drawable的宽高的基础上加上默认Padding得到新的Padding值
        int leftPadding = getCompoundPaddingTop();
        int rightPadding = getCompoundPaddingRight();
        if (drawableLeft != null){
            // 设置Drawable的范围，并不是设置Padding
            drawableLeft.setBounds(0,0, leftWidth, leftHeight);
        }
        if (drawableRight != null){
            drawableRight.setBounds(0,0, rightWidth, rightHeight);
        }
        if (drawableTop != null){
            drawableTop.setBounds(0,0, topWidth, topHeight);
            // tmpTopHeight is subtracted later so the mark sits above the top drawable's area
            // inside the compound top padding.
            tmpTopHeight = topHeight;
        }
        // These bounds use viewWidth from the previous onSizeChanged. On the first measure
        // viewWidth is still 0, so the mark lands at negative x until the next measure.
        if (cornerMarkBackground != null && showCornerMark) {
            // 设置圆角矩形的范围
            cornerMarkBackground.setBounds(viewWidth-cornerMarkWidth-rightPadding-cornerMarkTextPadding*2, leftPadding - tmpTopHeight, viewWidth-rightPadding, leftPadding+cornerMarkHeight+cornerMarkTextPadding*2 - tmpTopHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 重写View方法，目的在于获取到View的尺寸的值设置给{viewWidth,viewHeight}
     * 确定View的宽高后，再通过onLayout确定View的位置
     * 然后就可以通过{@link #onDraw(Canvas)}画上Drawable设置的DrawableLeft等
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for use by onMeasure and onDraw when placing the corner mark against the right
        // edge.
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * 重写View方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取顶部和右侧的复合Padding值，作为角标绘制位置的基准
        int leftPadding = getCompoundPaddingTop();
        int rightPadding = getCompoundPaddingRight();
        // 将左、上、右三个Drawable设置给TextView
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, null);

        if(showCornerMark && cornerMarkText != null) {
            Paint.FontMetricsInt fontMetrics = cornerMarkPaint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            // 角标文字的宽度
            float fontAdvanceHeight = cornerMarkPaint.measureText(cornerMarkText);
            // 字体高度的一半
            float halfFontHeight = ((float)fontHeight)/2;
            float fontBaseHeight = fontMetrics.bottom + halfFontHeight;
            // 重新获取圆角矩形的宽高
            if(cornerMarkWidth < fontAdvanceHeight){
                cornerMarkWidth = (int) fontAdvanceHeight;
            }
            if(cornerMarkHeight < fontBaseHeight){
                cornerMarkHeight = (int) fontBaseHeight;
            }
            if(cornerMarkBackground != null){
                // 绘制圆角矩形
                cornerMarkBackground.draw(canvas);
            }else{
                // 绘制自定义的背景图
                if(cornerMarkBgPaint == null) {
                    // Path and paint are created once and kept. The background color is read only
                    // then, so a later color change has no effect on the fill.
                    cornerMarkBgPath = new Path();
                    cornerMarkBgPaint = new Paint();
                    cornerMarkBgPaint.setColor(cornerMarkBackgroundColor);
                }
                canvas.translate(0, 0);
                // 绘制多边形
                cornerMarkBgPath.reset();
                cornerMarkBgPath.moveTo(viewWidth - fontAdvanceHeight - rightPadding - cornerMarkTextPadding * 2, leftPadding - tmpTopHeight);
                cornerMarkBgPath.lineTo(viewWidth - rightPadding, leftPadding - tmpTopHeight);
                cornerMarkBgPath.lineTo(viewWidth - rightPadding, leftPadding + fontBaseHeight + cornerMarkTextPadding * 2 - tmpTopHeight);
                cornerMarkBgPath.lineTo(viewWidth - fontAdvanceHeight - rightPadding - cornerMarkTextPadding * 2, leftPadding + fontBaseHeight + cornerMarkTextPadding * 2 - tmpTopHeight);
                cornerMarkBgPath.close();
                canvas.drawPath(cornerMarkBgPath, cornerMarkBgPaint);
            }
            // 画文字
            canvas.drawText(cornerMarkText, viewWidth - fontAdvanceHeight - rightPadding - cornerMarkTextPadding, halfFontHeight + 1 + leftPadding  + cornerMarkTextPadding - tmpTopHeight, cornerMarkPaint);
        }
    }
    //以下设置Drawable三个朝向的Drawable------start----------
    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        invalidate();
    }

    /**
     * 通过设置ResId的方法设置的话系统并没有给此获取到的Drawable设置Bounds，所以需要重新获取宽高
     * Changes the drawable on the left of the text. If you want  to
     * set the drawable programmatically while supporting multiple
     * screen densities you should retrieve it from a Resources
     * object that is appropriately associated with the
     * density you  are targeting using
     * {@link Resources#getDrawable(int, Resources.Theme)
     * getDrawable(resId, theme)}.
     *
     * @param resId Resource identifier for the new Drawable
     */
    public void setDrawableLeft(int resId) {
        // A drawable from resources has no bounds yet. It gets the stored leftWidth and leftHeight
        // at the next onMeasure; with no left drawable given in XML they take the default size.
        if (leftWidth == 0) {
            leftWidth = leftHeight = defaultDrawableSize;
        }
        this.drawableLeft = mContext.getResources().getDrawable(resId);
        invalidate();
    }

    public void setDrawableRight(Drawable drawableRight) {
        this.drawableRight = drawableRight;
        invalidate();
    }

    /**
     * 通过设置ResId的方法设置的话系统并没有给此获取到的Drawable设置Bounds，所以需要重新获取宽高
     * Changes the drawable on the right of the text. If you want  to
     * set the drawable programmatically while supporting multiple
     * screen densities you should retrieve it from a Resources
     * object that is appropriately associated with the
     * density you  are targeting using
     * {@link Resources#getDrawable(int, Resources.Theme)
     * getDrawable(resId, theme)}.
     *
     * @param resId Resource identifier for the new Drawable
     */
    public void setDrawableRight(int resId) {
        if (rightWidth == 0) {
            rightWidth = rightHeight = defaultDrawableSize;
        }
        this.drawableRight = mContext.getResources().getDrawable(resId);
        invalidate();
    }

    /**
     * Assigns drawableTop, despite the method name.
     */
    public void setDrawable(Drawable drawableTop) {
        this.drawableTop = drawableTop;
        invalidate();
    }

    /**
     * 通过设置ResId的方法设置的话系统并没有给此获取到的Drawable设置Bounds，所以需要重新获取宽高
     * Changes the drawable on the top of the text. If you want  to
     * set the drawable programmatically while supporting multiple
     * screen densities you should retrieve it from a Resources
     * object that is appropriately associated with the
     * density you  are targeting using
     * {@link Resources#getDrawable(int, Resources.Theme)
     * getDrawable(resId, theme)}.
     *
     * @param resId Resource identifier for the new Drawable
     */
    public void setDrawableTop(int resId) {
        if (topWidth == 0) {
            topWidth = topHeight = defaultDrawableSize;
        }
        this.drawableTop = mContext.getResources().getDrawable(resId);
        invalidate();
    }
    // 以下设置Drawable三个朝向的Drawable-----end-------

    /**
     * 设置右上角的文字，但是还需要View方法刷新才会有效果
     * @param mText 右上角的文字
     */
    public void setCornerMarkText(String mText){
        this.cornerMarkText = mText;
    }

    /**
     * 设置右上角背景的宽度
     * @param mWidth 右上角背景的宽度
     */
    public void setCornerMarkWidth(int mWidth){
        this.cornerMarkWidth = mWidth;
    }

    /**
     * 设置右上角背景的高度
     * @param mHeight 右上角背景的高度
     */
    public void setCornerMarkHeight(int mHeight){
        this.cornerMarkHeight = mHeight;
    }

    /**
     * 设置右上角文字的字体大小
     *@param mSize 右上角文字的字体尺寸
     */
    public void setCornerMarkTextSize (int mSize) {
        this.cornerMarkTextSize = mSize;
        // 改变画笔的字体大小，重新绘制的时候这一项就会有效
        if(cornerMarkPaint != null) {
            cornerMarkPaint.setTextSize(mSize);
        }
    }

    /**
     * 设置右上角文字的字体颜色
     * @param mColor 右上角字体颜色
     */
    public void setCornerMarkTextColor (int mColor) {
        this.cornerMarkTextColor = mColor;
        if(cornerMarkPaint != null) {
            cornerMarkPaint.setColor(mColor);
        }
    }

    /**
     * 设置右上角文字和背景的内切距离
     * @param mTextPadding 右上角文字和背景的内切距离
     */
    public void setCornerMarkTextPadding (int mTextPadding) {
        this.cornerMarkTextPadding = mTextPadding;
    }
}

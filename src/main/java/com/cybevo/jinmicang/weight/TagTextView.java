/*
 * Shows a list of tags as small pictured labels in front of a text, all in this one text view.
 * Each public setter writes every tag and then the content into one buffer, then covers each tag's
 * characters with an image of an inflated tag layout. The four setters differ only in the layout
 * and background drawable they use. getLastLength finds where each tag starts in the buffer, and
 * convertViewToBitmap turns the inflated tag view into the image.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybevo.jinmicang.R;

import java.util.List;

/**
 * The tags stay real characters in the text, while the spans only change how those characters are
 * drawn.
 */
public class TagTextView extends AppCompatTextView {
    /**
     * Set by every constructor and used later to inflate the tag layout and load drawables, so the
     * setters work whichever constructor built the view.
     */
    private Context mContext;
    private View view;
    private TextView tv_tag;
    /**
     * Rebuilt on each setter call, so text from a previous call never carries over.
     */
    private StringBuffer content_buffer;

    public TagTextView(Context context) {
        super(context);
        mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Uses the orange tag layout with an orange background. An empty tag list leaves just the
     * content with no spans.
     */
    public void setContentStartTagBg(String content, List<String> tagList)
    {
        content_buffer = new StringBuffer();
        //将每个tag顺序写入stringBuffer
        for (String tag : tagList) {
            content_buffer.append(tag);
        }
        // The content goes after all tags, so the tag characters fill the first offsets of the
        // text. For example, tags "A" and "BC" with content "xyz" give "ABCxyz".
        content_buffer.append(content);
        SpannableString spannableString=new SpannableString(content_buffer);
        for(int i=0;i<tagList.size();i++)
        {
            String tag=tagList.get(i);
            // A new view is inflated per tag so each image holds only that tag's text. The field
            // tv_tag is pointed at the current tag's child each time.
            View view= LayoutInflater.from(mContext).inflate(R.layout.tag_item_bg_orange,null);
            tv_tag=view.findViewById(R.id.tv_tag);
            //设置tag背景
            tv_tag.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radio2_orange));
            //设置tag文字
            tv_tag.setText(tag);
            // This must run before the bounds line below, since tv_tag only has a width and height
            // after the parent view has been measured and laid out here.
            Bitmap bitmap = convertViewToBitmap(view);
            Drawable drawable=new BitmapDrawable(bitmap);
            drawable.setBounds(0,0,tv_tag.getWidth(),tv_tag.getHeight());
            // ALIGN_BOTTOM lines the image's bottom up with the bottom of the text line.
            ImageSpan imageSpan=new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
            // For "A", "BC", "xyz": tag 0 gets 0 to 1, and tag 1 gets 1 to 3, so "xyz" is left as
            // plain text from offset 3.
            int start=getLastLength(tagList,i);
            int end=start+tag.length();
            Log.e("tag","the start is"+start+"the end is"+end);
            spannableString.setSpan(imageSpan,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        // Centers the lines vertically within the view's height.
        setGravity(Gravity.CENTER_VERTICAL);
    }
    /**
     * Same steps as the orange setter, but with the green background drawable on the same orange
     * layout.
     */
    public void setContentStartTagGreenBg(String content, List<String> tagList)
    {
        content_buffer = new StringBuffer();
        //将每个tag顺序写入stringBuffer
        for (String tag : tagList) {
            content_buffer.append(tag);
        }
        content_buffer.append(content);
        SpannableString spannableString=new SpannableString(content_buffer);
        for(int i=0;i<tagList.size();i++)
        {
            String tag=tagList.get(i);
            View view= LayoutInflater.from(mContext).inflate(R.layout.tag_item_bg_orange,null);
            tv_tag=view.findViewById(R.id.tv_tag);
            //设置tag背景
            tv_tag.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radio2_green));
            //设置tag文字
            tv_tag.setText(tag);
            Bitmap bitmap = convertViewToBitmap(view);
            Drawable drawable=new BitmapDrawable(bitmap);
            drawable.setBounds(0,0,tv_tag.getWidth(),tv_tag.getHeight());
            ImageSpan imageSpan=new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
            int start=getLastLength(tagList,i);
            int end=start+tag.length();
            Log.e("tag","the start is"+start+"the end is"+end);
            spannableString.setSpan(imageSpan,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }
    /**
     * Same steps again, but with the blue background drawable.
     */
    public void setContentStartTagBlueBg(String content, List<String> tagList)
    {
        content_buffer = new StringBuffer();
        //将每个tag顺序写入stringBuffer
        for (String tag : tagList) {
            content_buffer.append(tag);
        }
        content_buffer.append(content);
        SpannableString spannableString=new SpannableString(content_buffer);
        for(int i=0;i<tagList.size();i++)
        {
            String tag=tagList.get(i);
            View view= LayoutInflater.from(mContext).inflate(R.layout.tag_item_bg_orange,null);
            tv_tag=view.findViewById(R.id.tv_tag);
            //设置tag背景
            tv_tag.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radio2_blue));
            //设置tag文字
            tv_tag.setText(tag);
            Bitmap bitmap = convertViewToBitmap(view);
            Drawable drawable=new BitmapDrawable(bitmap);
            drawable.setBounds(0,0,tv_tag.getWidth(),tv_tag.getHeight());
            ImageSpan imageSpan=new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
            int start=getLastLength(tagList,i);
            int end=start+tag.length();
            Log.e("tag","the start is"+start+"the end is"+end);
            spannableString.setSpan(imageSpan,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }
    /**
     * Same steps, but it inflates the red border layout and uses the red border drawable.
     */
    public void setContentStartTagBorder(String content, List<String> tagList)
    {
        content_buffer = new StringBuffer();
        //将每个tag顺序写入stringBuffer
        for (String tag : tagList) {
            content_buffer.append(tag);
        }
        content_buffer.append(content);
        SpannableString spannableString=new SpannableString(content_buffer);
        for(int i=0;i<tagList.size();i++)
        {
            String tag=tagList.get(i);
            View view= LayoutInflater.from(mContext).inflate(R.layout.tag_item_border_red,null);
            tv_tag=view.findViewById(R.id.tv_tag);
            //设置tag背景
            tv_tag.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radio2_border_red));
            //设置tag文字
            tv_tag.setText(tag);
            Bitmap bitmap = convertViewToBitmap(view);
            Drawable drawable=new BitmapDrawable(bitmap);

            drawable.setBounds(0,0,tv_tag.getWidth(),tv_tag.getHeight());
            ImageSpan imageSpan=new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
            int start=getLastLength(tagList,i);
            int end=start+tag.length();
            Log.e("tag","the start is"+start+"the end is"+end);
            spannableString.setSpan(imageSpan,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }




    /**
     * 将view装换成bitmap
     */
    private static Bitmap convertViewToBitmap(View view) {
        // An UNSPECIFIED spec with size 0 sets no limit, so the view measures to the size its
        // content asks for.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // A view inflated with no parent has no size until it is measured and laid out, so without
        // these steps there would be nothing to capture.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The bitmap comes from the view's drawing cache at the size just laid out.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 计算数组当前角标之前所有字符串的长度，赖以确定span被设置成功的地点
     */
    private int getLastLength(List<String> list,int tag)
    {
        int length=0;
        for(int i=0;i<tag;i++)
        {
            length+=list.get(i).length();
        }
        return length;
    }
}

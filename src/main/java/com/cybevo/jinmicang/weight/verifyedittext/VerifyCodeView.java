/*
 * Collects a six-digit code in the edit text inflated from view_code_boxes and mirrors it into six
 * box views added under it. Each text change copies the typed characters into the boxes, then
 * reports to the listener. inputComplete is called at exactly six characters and invalidContent at
 * any other length, including each keystroke while typing. getEditContent returns the current
 * text.
 */
package com.cybevo.jinmicang.weight.verifyedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybevo.jinmicang.R;

/**
 * Six-box entry for an SMS code. Reports inputComplete when the sixth digit is typed, and
 * invalidContent when a digit is deleted again.
 */
public class VerifyCodeView extends FrameLayout {
    /**
     * Both the number of boxes and the complete length; the watcher reads boxes.getChildAt for
     * each index, so it must match the boxes inflated in the constructor.
     */
    private static final int LENGTH = 6;
    private final EditText editText;
    private final LinearLayout boxes;
    private InputCompleteListener listener;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_code_boxes, this, true);
        boxes = findViewById(R.id.code_boxes);
        editText = findViewById(R.id.code_edit);
        for (int i = 0; i < LENGTH; i++) {
            LayoutInflater.from(context).inflate(R.layout.item_code_box, boxes, true);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each box shows its character as typed, and boxes past the text length are
                // blanked.
                for (int i = 0; i < LENGTH; i++) {
                    ((TextView) boxes.getChildAt(i)).setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // With no listener set, only the boxes are updated.
                if (listener == null) return;
                if (s.length() == LENGTH) {
                    listener.inputComplete();
                } else {
                    listener.invalidContent();
                }
            }
        });
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }
}

/*
 * Builds a payment password sheet from view_pay_password and adds six code boxes under it. The
 * close and forgot buttons and a text watcher on the edit text report to InputFinishListener, and
 * no call is made while no listener is set. Each text change shows one dot per typed digit. At six
 * digits the watcher copies the password, clears the field and only then calls inputFinish.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybevo.jinmicang.R;

/**
 * Payment password sheet: the amount, six masked digit boxes, close and "forgot password". On the
 * sixth digit the boxes are cleared and the password is handed to inputFinish, so a wrong one can
 * be typed again at once.
 */
public class PayPasswordView extends LinearLayout {
    /**
     * Both the number of boxes and the length that completes the password; the watcher reads
     * boxes.getChildAt up to this count, so it must match the boxes inflated in the constructor.
     */
    private static final int LENGTH = 6;
    private final TextView moneyTv;
    private final EditText editText;
    private final LinearLayout boxes;
    private InputFinishListener listener;

    public interface InputFinishListener {
        void inputFinish(String password);

        void inputViewClose();

        void forgotPwd();
    }

    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.view_pay_password, this, true);
        moneyTv = findViewById(R.id.pay_pwd_money);
        boxes = findViewById(R.id.code_boxes);
        editText = findViewById(R.id.code_edit);
        // item_code_box must inflate a TextView root, because afterTextChanged casts each child of
        // boxes to TextView.
        for (int i = 0; i < LENGTH; i++) {
            LayoutInflater.from(context).inflate(R.layout.item_code_box, boxes, true);
        }
        findViewById(R.id.pay_pwd_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.inputViewClose();
            }
        });
        findViewById(R.id.pay_pwd_forget).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.forgotPwd();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A dot for each typed character and a blank for the rest, so an empty field
                // empties every box.
                for (int i = 0; i < LENGTH; i++) {
                    ((TextView) boxes.getChildAt(i)).setText(i < s.length() ? "●" : "");
                }
                if (s.length() == LENGTH) {
                    String password = s.toString();
                    // Clearing runs afterTextChanged again with empty text, which blanks the boxes
                    // before inputFinish is called; password already holds the six digits.
                    s.clear();
                    if (listener != null) listener.inputFinish(password);
                }
            }
        });
        editText.requestFocus();
    }

    public void setMoney(String money) {
        moneyTv.setText("¥" + money);
    }

    public void setInputFinishListener(InputFinishListener listener) {
        this.listener = listener;
    }
}

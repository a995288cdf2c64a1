// Stand-in for zxinglibrary (not served by any registry): the scan screen; with no camera it returns at once, RESULT_OK with the code in nextScan if one was set, else RESULT_CANCELED.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {

    /** The code the next scan reads; it is used once. */
    public static String nextScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = nextScan;
        nextScan = null;
        if (content == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(Constant.CODED_CONTENT, content));
        }
        finish();
    }
}

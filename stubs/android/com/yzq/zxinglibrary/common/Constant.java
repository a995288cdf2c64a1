// Stand-in for zxinglibrary (not served by any registry): the result extra of CaptureActivity and the settings extra.
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String CODED_CONTENT = "codedContent";
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
}

// Stand-in for zxinglibrary (not served by any registry): the result extra of CaptureActivity.
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String CODED_CONTENT = "codedContent";
}

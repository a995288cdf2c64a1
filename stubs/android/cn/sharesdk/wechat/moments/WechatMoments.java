// Stand-in for ShareSDK (not served by any registry): the WeChat Moments share target's name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

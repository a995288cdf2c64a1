// Stand-in for ShareSDK (not served by any registry): the WeChat chat share target's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

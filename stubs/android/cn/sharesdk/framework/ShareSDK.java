// Stand-in for ShareSDK (not served by any registry): hands out share targets by name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}

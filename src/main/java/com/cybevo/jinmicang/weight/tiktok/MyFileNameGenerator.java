package com.cybevo.jinmicang.weight.tiktok;

import com.cybevo.jinmicang.utils.MD5Util;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * Video cache file names: the MD5 of the url, keeping the file extension when the url has one,
 * e.g. ".../a.mp4?x=1" gives "<md5>.mp4".
 */
public class MyFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String path = url.split("\\?")[0];
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        String ext = dot > slash && path.length() - dot <= 5 ? path.substring(dot) : "";
        return MD5Util.getMD5(url) + ext;
    }
}

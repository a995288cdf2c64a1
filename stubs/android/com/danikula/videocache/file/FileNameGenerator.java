// Stand-in for AndroidVideoCache (not served by any registry): names the cache file for a video URL.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}

// Stand-in for AndroidVideoCache (com.danikula:videocache, not served by Maven Central): the
// file-name rule of the cache, written from the app's caller.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}

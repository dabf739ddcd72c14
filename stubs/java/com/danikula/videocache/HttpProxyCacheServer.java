// Stand-in for AndroidVideoCache (com.danikula:videocache, not served by Maven Central), written
// from the app's callers: instead of a local proxy it keeps whole copies of played videos in the
// app's cache folder. getProxyUrl answers the cached copy's file URL when there is one; otherwise
// it answers the original URL and copies the video in the background for the next time. At most
// maxCacheFilesCount files are kept, oldest dropped first.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import com.danikula.videocache.file.FileNameGenerator;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;

public class HttpProxyCacheServer {
    private final File dir;
    private final FileNameGenerator names;
    private final int maxFiles;

    private HttpProxyCacheServer(Builder builder) {
        dir = new File(builder.context.getCacheDir(), "video-cache");
        names = builder.names;
        maxFiles = builder.maxFiles;
    }

    public String getProxyUrl(String url) {
        File cached = new File(dir, names.generate(url));
        if (cached.isFile()) return Uri.fromFile(cached).toString();
        new Thread(() -> copy(url, cached), "video-cache").start();
        return url;
    }

    private synchronized void copy(String url, File target) {
        File part = new File(dir, target.getName() + ".part");
        try (InputStream in = new URL(url).openStream()) {
            dir.mkdirs();
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            File[] files = dir.listFiles(File::isFile);
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            for (int i = 0; i < files.length - maxFiles; i++) files[i].delete();
        } catch (Exception e) {
            part.delete();
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Names here are the hex of url.hashCode(), so two URLs can share a file. The library's
         * default names files by the URL's MD5.
         */
        private FileNameGenerator names = url -> Integer.toHexString(url.hashCode());
        /**
         * There is no cap by default here. The library's default caps the cache by total size
         * instead.
         */
        private int maxFiles = Integer.MAX_VALUE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            names = generator;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxFiles = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}

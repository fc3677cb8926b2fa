/*
 * Shows the default image at once, then loads the real one on a pool of three background threads.
 * The image comes from a cache file named by the MD5 of the url, and the file is downloaded first
 * when it is missing. The decoded bitmap is posted to the main thread and set only if the view's
 * tag still holds the same url. The tag is the state shared between the caller and the posted
 * runnable, so a recycled view shows only its newest request.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.galmetra.android.mc.character.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：先显示默认图，再从磁盘缓存或网络取图.
 */
public class ImageLoader {

    /**
     * At most three downloads or decodes run at the same time; further requests wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Bound to the main looper, so the posted setImageBitmap runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void setImageView(ImageView imageView, String url, int defaultResId,
                                    Fragment fragment) {
        // The fragment must be attached, because getActivity() returns null otherwise and the
        // cache-dir lookup needs a context.
        setImageView(imageView, url, defaultResId, fragment.getActivity());
    }

    /**
     * 加载图片.
     *
     * @param imageView    要显示图片的view
     * @param url          图片地址
     * @param defaultResId 默认图片
     * @param context      上下文
     */
    public static void setImageView(final ImageView imageView, final String url, int defaultResId,
                                    Context context) {
        imageView.setImageResource(defaultResId);
        // 记下view当前要显示的地址，view被复用后旧图片不再设置
        imageView.setTag(url);
        // For a blank url the default image stays and nothing is queued. The tag has already been
        // replaced, so an earlier pending load for this view will not overwrite the default image.
        if (StringUtils.isBlank(url)) {
            return;
        }
        // The cache path is built on the caller's thread, and getImageDiskCacheDir may create the
        // directory here.
        final File file = new File(AppPathUtil.getImageDiskCacheDir(context), getFileName(url));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // An existing file is used as is. download writes to a temp file and renames it
                // only after a full 200 response, so a file under the final name is one that
                // finished.
                if (!file.exists()) {
                    download(url, file);
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                // decodeFile gives null when the download failed or the file is not a decodable
                // image; the default image then stays.
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // url is non-blank here. A later setImageView call on the same view
                        // changes the tag, so a stale result fails this check and is dropped.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载图片到缓存文件，先写临时文件再改名，失败时不留文件.
     */
    private static void download(String url, File file) {
        // The thread id in the temp name stops two pool threads that download the same url at once
        // from writing to the same temp file.
        File tempFile = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // Only a 200 response writes a file. Any other code leaves no file, so decoding
            // returns null and the default image stays.
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(tempFile);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                // After a successful rename the temp path no longer exists, so the delete in
                // finally does nothing. If the rename fails or any step throws, that delete
                // removes the partial file.
                tempFile.renameTo(file);
            }
        } catch (Exception e) {
            LogUtil.error("图片下载失败：" + url, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            tempFile.delete();
        }
    }

    /**
     * 缓存文件名：地址的MD5.
     */
    private static String getFileName(String url) {
        try {
            // MD5 gives 16 bytes, and each is written as two lowercase hex digits, so the name is
            // 32 characters and the same url always maps to the same file. For example, the byte
            // -1 becomes 255 after & 0xff, which is written as "ff".
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are both required on the Java platform, so this only turns the checked
            // exceptions into an unchecked one.
            throw new RuntimeException(e);
        }
    }
}

// Stand-in for the Matisse image picker (not served by any registry here), written from this
// project's calls: deskComponent/view/WidgetCustomActivity.8.kt starts a pick with
// Matisse.from(activity).choose(...)...forResult(code), and WidgetCustomActivity.9.kt reads the
// picked files with Matisse.obtainPathResult(data). A small working replacement: the pick is made
// with the system picker (see SelectionCreator), and the picked content URIs are turned into file
// paths through MediaStore where it has a readable file, else by copying into the app's cache.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /** The application context, kept from from() so the static result readers can copy files. */
    private static volatile Context appContext;
    /** The most files the last pick asked for; a system picker cannot cap the count itself. */
    static volatile int lastMaxSelectable = Integer.MAX_VALUE;

    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }

    /** The picked items' URIs, in the order picked, at most as many as were asked for. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        Uri single = data.getData();
        if (single != null && !uris.contains(single)) {
            uris.add(single);
        }
        while (uris.size() > Math.max(1, lastMaxSelectable)) {
            uris.remove(uris.size() - 1);
        }
        return uris;
    }

    /** The picked items as file paths; an item that cannot be read is left out. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        int index = 0;
        for (Uri uri : obtainResult(data)) {
            String path = toPath(uri, index++);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = appContext;
        if (context == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String displayName = null;
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int dataCol = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataCol >= 0 && !c.isNull(dataCol)) {
                    File file = new File(c.getString(dataCol));
                    if (file.isFile() && file.canRead()) {
                        return file.getAbsolutePath();
                    }
                }
                int nameCol = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameCol >= 0 && !c.isNull(nameCol)) {
                    displayName = c.getString(nameCol);
                }
            }
        } catch (RuntimeException e) {
            // A provider that cannot be queried: fall through to the copy.
        }
        return copyToCache(context, uri, displayName, index);
    }

    private static String copyToCache(Context context, Uri uri, String displayName, int index) {
        String name = displayName == null ? "" : new File(displayName).getName();
        if (!name.contains(".")) {
            String ext = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            name = name + "." + (ext == null ? "jpg" : ext);
        }
        File dir = new File(context.getCacheDir(), "matisse");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }
}

/*
 * Stand-in for the image picker library's screen (not served): it opens Android's own gallery (and
 * camera, when asked), copies what was picked into the cache folder, and answers its caller with
 * the copies as Media under "select_result".
 */
package com.wkq.media;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.wkq.media.entity.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent in = getIntent();
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (in.getIntExtra(ImagePicker.EXTRA_MODE, ImagePicker.MODE_PICTURES) == ImagePicker.MODE_PICTURES) {
            gallery.setType("image/*");
        } else {
            gallery.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, in.getIntExtra(ImagePicker.EXTRA_MAX, 1) > 1);
        Intent chooser = Intent.createChooser(gallery, null);
        if (in.getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Media> picked = new ArrayList<>();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            try {
                picked = copyPicked(data);
            } catch (IOException e) {
                picked.clear();
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent answer = new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_RESULT, picked);
            setResult(getIntent().getIntExtra(ImagePicker.EXTRA_RESULT_CODE, RESULT_OK), answer);
        }
        finish();
    }

    /** Copies the camera's picture or the gallery's files, up to the most allowed, into the cache folder. */
    private ArrayList<Media> copyPicked(Intent data) throws IOException {
        Intent in = getIntent();
        File dir = in.getStringExtra(ImagePicker.EXTRA_CACHE) != null
                ? new File(in.getStringExtra(ImagePicker.EXTRA_CACHE)) : getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        ArrayList<Media> picked = new ArrayList<>();
        Object shot = data.getExtras() == null ? null : data.getExtras().get("data");
        if (shot instanceof Bitmap) {
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            picked.add(new Media(file.getAbsolutePath()));
            return picked;
        }
        int max = in.getIntExtra(ImagePicker.EXTRA_MAX, 1);
        boolean gif = in.getBooleanExtra(ImagePicker.EXTRA_GIF, true);
        for (Uri uri : uris(data)) {
            if (picked.size() == max) {
                break;
            }
            String type = getContentResolver().getType(uri);
            if (!gif && "image/gif".equals(type)) {
                continue;
            }
            String ext = type != null && type.startsWith("video/") ? ".mp4" : ".jpg";
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + picked.size() + ext);
            try (InputStream src = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (src == null) {
                    continue;
                }
                byte[] buf = new byte[8192];
                for (int n; (n = src.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            picked.add(new Media(file.getAbsolutePath()));
        }
        return picked;
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}

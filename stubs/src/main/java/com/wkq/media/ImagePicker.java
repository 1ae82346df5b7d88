/*
 * Stand-in for the image picker library (not served): the builder the app configures, and start,
 * which opens PickerActivity over Android's own gallery and camera. The picked files come back to
 * the caller's onActivityResult with the given result code and the Media list under
 * "select_result".
 */
package com.wkq.media;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_GIF = "gif";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_CACHE = "cache";
    static final String EXTRA_RESULT_CODE = "resultCode";
    /** Mode that offers pictures only; any other mode offers videos too. */
    static final int MODE_PICTURES = 100;

    private final Builder options;

    private ImagePicker(Builder options) {
        this.options = options;
    }

    /** Opens the picker; its answer reaches activity.onActivityResult(requestCode, resultCode, ...). */
    public void start(Activity activity, int requestCode, int resultCode) {
        Intent intent = new Intent(activity, PickerActivity.class)
                .putExtra(EXTRA_GIF, options.selectGif)
                .putExtra(EXTRA_MAX, options.maxNum)
                .putExtra(EXTRA_CAMERA, options.needCamera)
                .putExtra(EXTRA_MODE, options.selectMode)
                .putExtra(EXTRA_CACHE, options.cachePath)
                .putExtra(EXTRA_RESULT_CODE, resultCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private boolean selectGif = true;
        private int maxNum = 1;
        private boolean needCamera;
        private int selectMode = MODE_PICTURES;
        private String cachePath;

        /** Whether GIF pictures may be picked. */
        public Builder setSelectGif(boolean selectGif) {
            this.selectGif = selectGif;
            return this;
        }

        /** The most files that are handed back. */
        public Builder maxNum(int maxNum) {
            this.maxNum = Math.max(1, maxNum);
            return this;
        }

        /** Whether the camera is offered beside the gallery. */
        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        /** Android's gallery shows video durations itself, so this changes nothing. */
        public Builder showTime(boolean showTime) {
            return this;
        }

        public Builder selectMode(int selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        /** The folder the picked files are copied into. */
        public Builder cachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public ImagePicker builder() {
            return new ImagePicker(this);
        }
    }
}

// Stand-in for the dhaval2404 ImagePicker library (not served by the registry): the members the app calls. It shows no
// chooser or camera: start() answers the fragment's onActivityResult with the image handed to pick(Uri) (a test's own
// call), or with "cancelled" when none was handed.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.github.dhaval2404.imagepicker.listener.DismissListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {

    public static final String EXTRA_ERROR = "extra.error";

    private static Uri picked;

    // The image the next start() returns (once).
    public static void pick(Uri image) {
        picked = image;
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error == null ? "Unknown Error!" : error;
    }

    public static class Builder {
        private final Fragment fragment;
        private Function1<ImageProvider, Unit> interceptor;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public Builder setImageProviderInterceptor(Function1<ImageProvider, Unit> interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setDismissListener(DismissListener listener) {
            return this;
        }

        public void start(final int requestCode) {
            final Uri image = picked;
            picked = null;
            if (interceptor != null) {
                interceptor.invoke(ImageProvider.GALLERY);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    fragment.onActivityResult(requestCode, image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                            image == null ? null : new Intent().setData(image));
                }
            });
        }
    }
}

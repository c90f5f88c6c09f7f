// Stand-in for the SDK's renamed HTTP library (a Volley copy): loads an image from a URL into an ImageView,
// through a bitmap cache and the request queue.
package com.dalvonor.smartpos.sdk.b.c.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dalvonor.smartpos.sdk.b.c.i;
import com.dalvonor.smartpos.sdk.b.c.k;
import com.dalvonor.smartpos.sdk.b.c.l;
import com.dalvonor.smartpos.sdk.b.c.n;
import com.dalvonor.smartpos.sdk.b.c.t;

public class m {
    private final com.dalvonor.smartpos.sdk.b.c.m queue;
    private final b cache;

    public m(com.dalvonor.smartpos.sdk.b.c.m queue, b cache) {
        this.queue = queue;
        this.cache = cache;
    }

    public interface b {
        Bitmap a(String url);

        void b(String url, Bitmap bitmap);
    }

    /** Shows the default image until the bitmap arrives, the error image if it fails. */
    public static class d {
        final ImageView view;
        final int defaultRes;
        final int errorRes;

        d(ImageView view, int defaultRes, int errorRes) {
            this.view = view;
            this.defaultRes = defaultRes;
            this.errorRes = errorRes;
        }
    }

    public static d a(ImageView view, int defaultRes, int errorRes) {
        return new d(view, defaultRes, errorRes);
    }

    public void a(final String url, final d target) {
        Bitmap cached = cache.a(url);
        if (cached != null) {
            target.view.setImageBitmap(cached);
            return;
        }
        if (target.defaultRes != 0) target.view.setImageResource(target.defaultRes);
        queue.a(new l<Bitmap>(0, url, new n.a() {
            @Override
            public void a(t error) {
                if (target.errorRes != 0) target.view.setImageResource(target.errorRes);
            }
        }) {
            @Override
            protected n<Bitmap> a(i response) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(response.b, 0, response.b.length);
                return bitmap == null ? n.<Bitmap>a(new k(new IllegalArgumentException("not an image")))
                        : n.a(bitmap, g.a(response));
            }

            @Override
            protected void a(Bitmap bitmap) {
                cache.b(url, bitmap);
                target.view.setImageBitmap(bitmap);
            }
        });
    }
}

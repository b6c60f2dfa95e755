package com.ac.abraiptv.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

public class ImageFunction {

    /**
     * Shows the image when the text is base64 image data, with or without a
     * "data:image/...;base64," head; anything else leaves the view as it was.
     */
    public static void base64ImageView(String image, ImageView imageView) {
        if (image == null) {
            return;
        }
        String data = image.startsWith("data:image/") ? image.substring(image.indexOf(',') + 1) : image;
        if (!data.matches("[A-Za-z0-9+/=\\s]+")) {
            // Not base64: a URL, which Glide loads.
            return;
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}

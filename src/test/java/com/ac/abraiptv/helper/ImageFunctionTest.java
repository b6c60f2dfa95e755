/*
 * Checks that base64ImageView decodes base64 image data into the ImageView, with or without a
 * data: URI head, and leaves the view empty when given a plain URL.
 */
package com.ac.abraiptv.helper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ImageFunctionTest {

    /**
     * The assertions expect this data to decode to a bitmap 4 pixels wide.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAEAQMAAACTPww9AAAAA1BMVEUVZcA+eQETAAAAC0lEQVQI12NggAAAAAgAAS8g3TEAAAAASUVORK5CYII=";

    @Test
    public void base64ImageDataIsShownWithOrWithoutItsHeadAndAUrlIsLeftAlone() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A URL is not image data, so the view gets no drawable.
        ImageFunction.base64ImageView("http://127.0.0.1:9/cover.jpg", view);
        assertNull(view.getDrawable());

        ImageFunction.base64ImageView("data:image/png;base64," + PNG, view);
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // The drawable is cleared first so the last assertion sees what the bare base64 text
        // produced, not the earlier image.
        view.setImageDrawable(null);
        ImageFunction.base64ImageView(PNG, view);
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}

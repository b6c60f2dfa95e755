/*
 * An edit field with a clear icon in its end drawable slot, shown only while the field holds text.
 * Every constructor runs init, which sizes the icon and registers the field as its own
 * TextWatcher, so each text change toggles the icon. A tap on the icon's strip calls the listener,
 * then empties the field; emptying hides the icon through that same watcher.
 */
package com.ac.abraiptv.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText that shows a clear icon at its end while it holds text. A tap on the icon tells the
 * OnTextClearedListener, then empties the field.
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher {

    private Drawable clearIcon;
    private OnTextClearedListener onTextClearedListener;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws a drawable at its own bounds, and onTouchEvent measures the
        // touch strip from this width.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(getText().length() > 0);
        addTextChangedListener(this);
    }

    public void setOnTextClearedListener(OnTextClearedListener onTextClearedListener) {
        this.onTextClearedListener = onTextClearedListener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right-hand slot; the other three drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    /**
     * Every event in the strip is consumed, DOWN included, so the UP reaches this view; only UP
     * clears. Example: width 400, right padding 16 and icon width 48 give a strip starting at x =
     * 336.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon takes the end of the field, inside its padding.
        if (getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (onTextClearedListener != null) {
                    // Called before setText(""), so the listener can still read the typed text.
                    onTextClearedListener.onTextCleared();
                }
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

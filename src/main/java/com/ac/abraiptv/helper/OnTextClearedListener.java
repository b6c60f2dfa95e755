package com.ac.abraiptv.helper;

/**
 * Told by ClearableEditText when its clear icon is tapped, before the field is emptied.
 */
public interface OnTextClearedListener {
    void onTextCleared();
}

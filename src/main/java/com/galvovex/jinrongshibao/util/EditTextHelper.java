/*
 * Wraps one EditText so callers can dismiss its soft keyboard; create and bind both return a fresh
 * wrapper, and hideSoftInput only forwards to hideKeyboard.
 */
package com.galvovex.jinrongshibao.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard of one input. */
public class EditTextHelper {
    private final EditText editText;

    private EditTextHelper(EditText editText) {
        this.editText = editText;
    }

    public static EditTextHelper create(EditText editText) {
        return new EditTextHelper(editText);
    }

    public static EditTextHelper bind(EditText editText) {
        return create(editText);
    }

    /**
     * Asks the input method service to hide the keyboard for the window this input is attached to;
     * if the service is missing, the keyboard is left as it is.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void hideSoftInput() {
        hideKeyboard();
    }
}

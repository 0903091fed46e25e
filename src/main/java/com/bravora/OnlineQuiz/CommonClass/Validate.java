package com.bravora.OnlineQuiz.CommonClass;

import android.widget.EditText;

public class Validate {

    public static boolean isNull(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotNull(String value) {
        return !isNull(value);
    }

    /**
     * False, with the error set on the field and the focus on it, when the field is empty.
     */
    public static boolean isNotNull(EditText editText, String error) {
        if (isNull(editText.getText().toString())) {
            editText.setError(error);
            editText.requestFocus();
            return false;
        }
        return true;
    }
}

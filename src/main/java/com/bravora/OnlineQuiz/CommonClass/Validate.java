package com.bravora.OnlineQuiz.CommonClass;

public class Validate {

    public static boolean isNull(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotNull(String value) {
        return !isNull(value);
    }
}

// Stand-in for the Google User Messaging Platform SDK: an error of a consent form or update.
package com.google.android.ump;

public final class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

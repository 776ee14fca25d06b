// Stand-in for the User Messaging Platform (not the SDK): it is not served here. No network;
// the error a consent request reports (the stand-in's requests do not fail).
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

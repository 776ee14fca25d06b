// Stand-in for the Nimbus SDK, in the code under the package com.valtator (not the SDK): it is not served here. No network;
// an error of the auction or of rendering; the number is the kind of error.
package com.valtator;

public class NimbusError extends Exception {
    private final int errorType;

    public NimbusError(int errorType, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        return "NimbusError{type=" + errorType + ", message=" + getMessage() + "}";
    }
}

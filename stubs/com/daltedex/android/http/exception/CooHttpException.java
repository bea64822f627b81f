/*
 * Stand-in for the host's HTTP library (com.daltedex.android.http): a failed request, with the
 * HTTP status (0 when no answer came) and the server's message.
 */
package com.daltedex.android.http.exception;

public class CooHttpException extends Exception {
    private final int code;

    public CooHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

// Stand-in for Fast Android Networking's ANError: a failed request. errorDetail is
// "responseFromServerError" (the server answered with an error code; errorBody holds its body),
// "connectionError", "requestCancelledError" or "parseError".
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {

    private String errorBody;
    private String errorDetail;
    private Response response;

    public ANError(Response response, String errorBody) {
        // The library also exposes the HTTP code by getErrorCode; here only message and response
        // hold it.
        super(response.code() + " " + response.message());
        this.response = response;
        this.errorBody = errorBody;
        this.errorDetail = "responseFromServerError";
    }

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }

    public String getErrorBody() {
        return errorBody;
    }

    public Response getResponse() {
        return response;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}

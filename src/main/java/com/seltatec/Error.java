/*
 * Holds six error and response strings as plain properties, exposed to B4A under the name
 * ResponseError. No method here derives or checks a value; each getter returns whatever its setter
 * last stored, and null if it was never set.
 */
package com.seltatec;

import anywheresoftware.b4a.BA;

@BA.ShortName("ResponseError")
public class Error {

    /**
     * All six fields start as null and are set independently, so any subset may be filled.
     */
    private String ErrorBody;
    private String ResponseBody;
    private String ErrorDetails;
    private String ErrorMsage;
    private String ErrorLocalizedMsage;
    private String CauseMessage;

    public String getErrorBody() {
        return ErrorBody;
    }

    public void setErrorBody(String errorBody) {
        ErrorBody = errorBody;
    }

    public String getResponseBody() {
        return ResponseBody;
    }

    public void setResponseBody(String responseBody) {
        ResponseBody = responseBody;
    }

    public String getErrorDetails() {
        return ErrorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        ErrorDetails = errorDetails;
    }

    public String getErrorMsage() {
        return ErrorMsage;
    }

    public void setErrorMsage(String errorMsage) {
        ErrorMsage = errorMsage;
    }

    public String getErrorLocalizedMsage() {
        return ErrorLocalizedMsage;
    }

    public void setErrorLocalizedMsage(String errorLocalizedMsage) {
        ErrorLocalizedMsage = errorLocalizedMsage;
    }

    public String getCauseMessage() {
        return CauseMessage;
    }

    public void setCauseMessage(String causeMessage) {
        CauseMessage = causeMessage;
    }


}

package com.brarano.app.logic.event;

/**
 * What every event carries: its type (a request code or event kind), the result (0 = success)
 * and an error code.
 */
public class BaseEvent {
    private int eventType;
    private int result;
    private String errorCode;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}

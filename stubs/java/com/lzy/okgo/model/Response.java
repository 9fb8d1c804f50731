// Stand-in for OkGo Response (not served): carries the exception of a failed request.
package com.lzy.okgo.model;

public class Response<T> {
    private final Throwable mException;

    public Response(Throwable exception) {
        mException = exception;
    }

    public Throwable getException() {
        return mException;
    }
}

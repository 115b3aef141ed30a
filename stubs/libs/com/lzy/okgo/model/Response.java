// Stand-in for OkGo (com.lzy.okgo), which Maven Central does not serve.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}

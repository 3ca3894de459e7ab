/*
 * Pairs an HTTP method with a path template that formatPath fills in with String.format; for
 * example, "/items/%s" with "42" gives "/items/42".
 */
package com.renriza.mobilesdk;

class Endpoint {

    enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    private HttpMethod method;
    private String pathTemplate;

    Endpoint(HttpMethod method, String pathTemplate) {
        this.method = method;
        this.pathTemplate = pathTemplate;
    }

    HttpMethod getMethod() {
        return method;
    }

    /**
     * Calling with no arguments passes an empty array, not null, so the template still goes
     * through String.format.
     */
    String formatPath(String... args) {
        String path = pathTemplate;
        if (args != null) {
            path = String.format(path, args);
        }

        return path;
    }

}

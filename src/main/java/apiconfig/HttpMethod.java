package apiconfig;

/**
 * How a request is sent.
 */
public enum HttpMethod {
    GET,
    POST
}

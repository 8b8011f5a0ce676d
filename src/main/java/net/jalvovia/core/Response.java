package net.jalvovia.core;

import java.util.List;
import java.util.Map;

/**
 * Status and headers of an answered request.
 */
public interface Response {

    int getStatusCode();

    Map<String, List<String>> getHeaders();

    String getHeader(String name);
}

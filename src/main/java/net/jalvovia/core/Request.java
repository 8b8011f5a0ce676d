package net.jalvovia.core;

import java.io.File;

/**
 * What a request collects before it is sent: url, query, headers and the body parameters.
 */
public interface Request {

    void addHeader(String key, String value);

    void addField(String key, String value);

    void addFile(String key, File file);

    void cancel();

    void addForm(String key, String value);

    void setUrl(String url);

    void addBytes(String key, byte[] bytes);

    void addQuery(String key, String value);
}

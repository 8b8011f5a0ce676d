package com.renvozo.global.billing.net;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base data model of a request
 *
 * @param <T> type of the model class
 */
public abstract class DataModel<T> {

    /**
     * Keys and values are filled by the ModelSpec in the constructor. params is a TreeMap, so keys
     * iterate in sorted order and a null key throws.
     */
    public Map<String, String> headers = new HashMap<>();
    public Map<String, Object> params = new TreeMap<>();
    public String url;
    public String tag;
    public String message;
    public T result;

    private Class<T> modelClass;

    /**
     * Http method enum
     */
    public enum HttpMethod {
        /**
         * http get method enum
         */
        GET,
        /**
         * http post method enum
         */
        POST
    }

    /**
     * Constructs
     *
     * @param modelSpec modelSpec
     */
    protected DataModel(ModelSpec<T> modelSpec) {
        this.modelClass = modelSpec.getModelClass();
        // Field initializers have already run here, so fillParams gets non-null maps.
        modelSpec.fillParams(headers, params);
    }

    /**
     * Get model class
     *
     * @return Class<T>
     */
    public Class<T> getModelClass() {
        return modelClass;
    }
}

package com.renvozo.library.analytics.sdk.db.query;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A convenience builder that appends selection statements for
 * {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String)}.
 * <p>
 * By default, chained statements are joined using AND style conditions.
 */
public class SelectionBuilder {
    private static final String[] EMPTY_ARGS = new String[0];

    private final List<String> conditions = new ArrayList<>();

    /**
     * A null or empty selection adds no condition.
     */
    public SelectionBuilder(String selection) {
        addCondition(selection);
    }

    /**
     * Joins multiple SQL selection statements using AND style conditions.
     *
     * @return joined SQL selection string
     */
    private static String joinConditions(String... conditions) {
        final StringBuilder joinedSelection = new StringBuilder();
        // Each condition is wrapped in parentheses so that an OR inside one cannot bind across the
        // AND. Example: "a=1 OR b=2" and "c=3" give "(a=1 OR b=2) AND (c=3)".
        for (String condition : conditions) {
            if (TextUtils.isEmpty(condition)) {
                continue;
            }
            if (joinedSelection.length() > 0) {
                joinedSelection.append(" AND ");
            }
            joinedSelection.append("(").append(condition).append(")");
        }
        return joinedSelection.toString();
    }

    /**
     * Append the given selection clause to the internal state. Each clause is surrounded with
     * parenthesis and combined using {@code AND}.
     */
    public SelectionBuilder addCondition(String condition) {
        if (!TextUtils.isEmpty(condition)) {
            conditions.add(condition);
        }
        return this;
    }

    /**
     * Return selection string for {@link SQLiteDatabase} query.
     */
    public String build() {
        // Returns null rather than an empty string, which the query APIs treat as having no WHERE
        // clause.
        if (conditions.size() == 0) {
            return null;
        }
        return joinConditions(conditions.toArray(EMPTY_ARGS));
    }
}

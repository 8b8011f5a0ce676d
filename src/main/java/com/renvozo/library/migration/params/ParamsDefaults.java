package com.renvozo.library.migration.params;

/**
 * Defaults of the old-data upload parameters when the old SDK stored none.
 */
final class ParamsDefaults {
    /** No user id: the old SDK's data were not tied to a signed-in user. */
    static final String DEFAULT_UID = "";

    private ParamsDefaults() {
    }
}

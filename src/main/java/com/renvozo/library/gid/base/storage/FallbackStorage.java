/*
 * A JsonStorage backed by core.getDataFile() that adds no behavior of its own.
 */
package com.renvozo.library.gid.base.storage;

import com.renvozo.library.gid.base.GidContext;

class FallbackStorage extends JsonStorage {

    FallbackStorage(GidContext core) {
        super(core.getDataFile());
    }
}

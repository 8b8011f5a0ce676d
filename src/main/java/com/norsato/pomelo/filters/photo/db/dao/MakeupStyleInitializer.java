/*
 * Seeds the makeup style table with six fixed styles on the first run, gated by a boolean kept in
 * the application preference store. The weights run from 6 down to 1, so getAll, which sorts by
 * weight descending, returns the styles in the order they are inserted here.
 */
package com.norsato.pomelo.filters.photo.db.dao;

import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity;
import com.renvozo.library.application.BaseApplication;

public final class MakeupStyleInitializer {

    /**
     * Inserts the built-in makeup styles once; the preference flag keeps it from running again.
     */
    public static void seedMakeupStyles() {
        PreferenceStore preferenceStore = ConfigManager.getConfig(ApplicationConfig.class);
        // The flag defaults to true when absent, so a fresh install seeds the table. The flag is
        // set to false before the inserts run, so any later call sees false and skips.
        if (preferenceStore.getBoolean("HAS_LOAD_MAKEUP_STYLE", true)) {
            preferenceStore.putBoolean("HAS_LOAD_MAKEUP_STYLE", false);
            MakeupStyleDao filterDao = Database.getInstance(BaseApplication.getApplication()).getFilterDao();
            filterDao.insert(new MakeupStyleEntity("1101", "Gigi", 6, 0));
            filterDao.insert(new MakeupStyleEntity("1102", "Kim", 5, 0));
            filterDao.insert(new MakeupStyleEntity("1106", "Bella", 4, 1));
            filterDao.insert(new MakeupStyleEntity("1103", "Miranda", 3, 0));
            filterDao.insert(new MakeupStyleEntity("1104", "Iggy", 2, 1));
            filterDao.insert(new MakeupStyleEntity("1105", "Anne", 1, 0));
        }
    }

}

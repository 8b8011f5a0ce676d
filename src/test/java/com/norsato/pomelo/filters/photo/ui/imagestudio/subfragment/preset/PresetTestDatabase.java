package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.room.RoomDatabase;

/** A test database holding only the NEW_PRESET_ENTITY table, read through the app's own DAO. */
public abstract class PresetTestDatabase extends RoomDatabase {

    public NewPresetDao presetDao() {
        return new PresetDaoImpl(this);
    }
}

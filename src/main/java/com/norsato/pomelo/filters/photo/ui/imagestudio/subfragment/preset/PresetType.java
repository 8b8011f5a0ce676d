package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

/**
 * The preset panel's tabs, in tab order. Each carries the NewPresetEntity.TypeLevel whose presets
 * it lists (-1: the recently used ones), the number getGroupName and reloadPresets take.
 */
public enum PresetType {
    Recent(-1, "Recent"),
    My(NewPresetEntity.TypeLevel.ADVANCED, "My"),
    Favorites(NewPresetEntity.TypeLevel.BASIC, "Favorites");

    private final int type;
    private final String name;

    PresetType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}

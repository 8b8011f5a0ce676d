/*
 * Declares seven int flash mode constants, 0 through 6.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.support;

public @interface FlashMode
{
    int FLASH_MODE_0 = 0;
    int FLASH_MODE_1 = 1;
    int FLASH_MODE_2 = 2;
    int FLASH_MODE_3 = 3;
    int FLASH_MODE_4 = 4;
    int FLASH_MODE_5 = 5;
    int FLASH_MODE_6 = 6;
}

/*
 * Declares an empty class with no fields, methods or behaviour of its own.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

public class FilterPlaceholder {}

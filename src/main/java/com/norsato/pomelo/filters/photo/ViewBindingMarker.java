/*
 * Empty class that exists only to carry the e_2 annotation.
 */
package com.norsato.pomelo.filters.photo;

@androidx.databinding.e_2
public class ViewBindingMarker {

}

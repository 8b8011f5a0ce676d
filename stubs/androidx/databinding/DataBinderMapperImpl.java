// Stand-in for the data-binding runtime (androidx.databinding, not served): the build tool writes
// this class into every app; it hands the runtime the app's own mapper.
package androidx.databinding;

class DataBinderMapperImpl extends com.norsato.pomelo.filters.photo.DataBinderMapperImpl {
}

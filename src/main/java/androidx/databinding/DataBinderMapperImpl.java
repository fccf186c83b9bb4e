/*
 * Registers the app's own generated mapper, so that DataBindingUtil's lookups for the app's
 * layouts reach it.
 */
package androidx.databinding;

/** The mapper DataBindingUtil loads, which the data binding compiler generates: it hands over to the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalronex.usmartgo.DataBinderMapperImpl());
    }
}

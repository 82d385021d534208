// Stands in for the mapper that the data-binding compiler writes for an app: DataBindingUtil loads
// this class by name and it hands each layout to the app's own mapper, com.galtatia.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galtatia.DataBinderMapperImpl());
  }
}

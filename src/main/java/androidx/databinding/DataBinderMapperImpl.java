package androidx.databinding;

/**
 * Mapper that DataBindingUtil loads by name; it hands layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cybevo.jinmicang.DataBinderMapperImpl());
  }
}

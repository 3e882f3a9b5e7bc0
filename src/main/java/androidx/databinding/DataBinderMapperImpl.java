package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by name: the app's mapper, which brings in the
 * mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zallador.a3pos.DataBinderMapperImpl());
  }
}

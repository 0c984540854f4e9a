package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name: the add-card module's mapper and,
 * through its dependencies, those of pay core, network and the base adapters.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calvator.pay.addcard.DataBinderMapperImpl());
  }
}

// Stand-in for the DataBinderMapperImpl that the data-binding compiler generates for the app module: merges the app's own mapper (and what it depends on).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.quasavex.assistantphone.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // The app's mapper is not in this build: no layout binds.
        }
    }
}

// Stand-in for ButterKnife 8's butterknife.BindView beside ButterKnife 7.0.1 (whose name is @Bind):
// marks a field a binder fills with the view of this id.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value();
}

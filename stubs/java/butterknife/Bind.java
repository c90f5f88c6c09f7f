// Stand-in for butterknife 7.x's field annotation Bind, which butterknife 8.8.1 no longer has.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field with the id of its view. The screens that carry it are bound by their checked-in
 * {@code *_ViewBinding} classes, so nothing reads it at run time.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}

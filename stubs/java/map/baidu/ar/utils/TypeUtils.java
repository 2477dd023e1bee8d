// Replacement for the Baidu AR SDK's TypeUtils: a cast that yields null when the object is not of the type.
package map.baidu.ar.utils;

public class TypeUtils {

    public static <T> T safeCast(Object object, Class<T> type) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}

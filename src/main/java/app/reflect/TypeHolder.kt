package app.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Keeps a full generic type for JSON parsing: a subclass such as
 * `class ListType : TypeHolder<List<Item>>()` hands back `List<Item>` as [type].
 */
abstract class TypeHolder<T> {

    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}

/*
 * Property delegate that reads and writes a nullable String field on the owning ParseObject, keyed
 * by propertyName or, when that is null, by the property's own name.
 */
package co.belvirex.app.utils.delegates

import com.parse.ParseObject
import kotlin.reflect.KProperty

class ParseStringDelegate(private val propertyName: String? = null) {
    operator fun getValue(thisRef: ParseObject, property: KProperty<*>): String? {
        return thisRef.getString(propertyName ?: property.name)
    }

    operator fun setValue(
        thisRef: ParseObject,
        property: KProperty<*>,
        value: String?
    ) {
        return thisRef.put(propertyName ?: property.name, value)
    }
}

package net.veldetia.api.json.serializers.impl

import java.lang.reflect.Type

/**
 * Interface that must be implemented on any class that will be serialized
 * as an abstract type.
 *
 * The object **MUST** also have its [serializer][AbstractTypeSerializer] registered
 * with GsonBuilder.
 */
interface AbstractTypeSerializable {

    /**
     * Implementors must override this, or serializing them throws.
     */
    val abstractType: Type
        get() = throw IllegalStateException("Serializable abstract type has not been setup")

}

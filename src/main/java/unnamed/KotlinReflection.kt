/*
 * Exposes static JVM entry points that turn Java classes, callable references, lambdas and type
 * descriptions into Kotlin reflection objects, forwarding each call to one shared
 * ReflectionFactory. The factory is picked once, when the companion object initializes, and stays
 * fixed for the life of the class. The overloads differ only in how they package their arguments
 * before delegating, such as resolving a Java class to a KClass first, wrapping projections or
 * bounds into lists, or fixing the nullability flag.
 */
package unnamed

import java.util.Arrays
import java.util.Collections
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * Static entry points that delegate to the reflection factory.
 * The full reflection implementation is used when it is on the class path, otherwise a basic factory.
 */
open class KotlinReflection {
    companion object {
        /**
         * A compile-time constant, so callers in Kotlin and Java get the text inlined instead of
         * reading a field.
         */
        const val REFLECTION_NOT_AVAILABLE = " (Kotlin reflection is not available)"

        /**
         * Assigned exactly once in the init block and used by every delegating method below.
         */
        private val factory: ReflectionFactory
        /**
         * A shared zero-length result for empty input, so no new array is allocated on each such
         * call.
         */
        private val EMPTY_K_CLASS_ARRAY: Array<KClass<*>>

        init {
            var impl: ReflectionFactory? = null
            try {
                // The implementation is loaded by name, so this class needs no compile-time link
                // to it; a class that loads but is not a ReflectionFactory lands in the
                // ClassCastException branch.
                impl = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
            } catch (e: ClassCastException) {
                // full reflection is optional, the basic factory is used instead
            } catch (e: ClassNotFoundException) {
                // full reflection is optional, the basic factory is used instead
            } catch (e: InstantiationException) {
                // full reflection is optional, the basic factory is used instead
            } catch (e: IllegalAccessException) {
                // full reflection is optional, the basic factory is used instead
            }
            // Any of the four caught failures leaves impl null and selects the basic factory;
            // other throwables raised while loading are not caught and propagate out of class
            // initialization.
            factory = impl ?: ReflectionFactory()
            EMPTY_K_CLASS_ARRAY = arrayOf()
        }

        @JvmStatic
        fun createKotlinClass(jClass: Class<*>): KClass<*> = factory.createKotlinClass(jClass)

        @JvmStatic
        fun createKotlinClass(jClass: Class<*>, internalName: String): KClass<*> =
            factory.createKotlinClass(jClass, internalName)

        @JvmStatic
        fun getOrCreateKotlinPackage(jClass: Class<*>, moduleName: String): KDeclarationContainer =
            factory.getOrCreateKotlinPackage(jClass, moduleName)

        /**
         * This overload delegates with an empty module name.
         */
        @SinceKotlin("1.4")
        @JvmStatic
        fun getOrCreateKotlinPackage(jClass: Class<*>): KDeclarationContainer =
            factory.getOrCreateKotlinPackage(jClass, "")

        @JvmStatic
        fun getOrCreateKotlinClass(jClass: Class<*>): KClass<*> = factory.getOrCreateKotlinClass(jClass)

        @JvmStatic
        fun getOrCreateKotlinClass(jClass: Class<*>, internalName: String): KClass<*> =
            factory.getOrCreateKotlinClass(jClass, internalName)

        /**
         * Maps each Java class to its KClass, keeping order; for example [String, Int] gives a
         * two-element array whose slot 0 holds the KClass for String.
         */
        @JvmStatic
        fun getOrCreateKotlinClasses(jClasses: Array<Class<*>>): Array<KClass<*>> {
            val length = jClasses.size
            if (length == 0) {
                // Every empty call returns this same instance rather than a fresh array.
                return EMPTY_K_CLASS_ARRAY
            }
            return Array(length) { getOrCreateKotlinClass(jClasses[it]) }
        }

        /**
         * Two overloads exist because Lambda and FunctionBase are separate parameter types; a
         * Lambda argument resolves to this more specific one, and both only forward to the
         * factory.
         */
        @SinceKotlin("1.1")
        @JvmStatic
        fun renderLambdaToString(lambda: Lambda<*>): String = factory.renderLambdaToString(lambda)

        @SinceKotlin("1.3")
        @JvmStatic
        fun renderLambdaToString(lambda: FunctionBase<*>): String = factory.renderLambdaToString(lambda)

        @JvmStatic
        fun function(reference: FunctionReference): KFunction<*> = factory.function(reference)

        /**
         * The digit follows the Kotlin property interfaces: 0 means no receiver, 1 one receiver
         * and 2 two receivers, each with its own factory method.
         */
        @JvmStatic
        fun property0(reference: PropertyReference0): KProperty0<*> = factory.property0(reference)

        @JvmStatic
        fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> =
            factory.mutableProperty0(reference)

        @JvmStatic
        fun property1(reference: PropertyReference1): KProperty1<*, *> = factory.property1(reference)

        @JvmStatic
        fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> =
            factory.mutableProperty1(reference)

        @JvmStatic
        fun property2(reference: PropertyReference2): KProperty2<*, *, *> = factory.property2(reference)

        @JvmStatic
        fun mutableProperty2(reference: MutablePropertyReference2): KMutableProperty2<*, *, *> =
            factory.mutableProperty2(reference)

        /**
         * typeOf and nullableTypeOf differ only in the final flag handed to the factory: false for
         * these non-nullable types, true in the nullableTypeOf overloads.
         */
        @SinceKotlin("1.4")
        @JvmStatic
        fun typeOf(classifier: KClassifier): KType =
            factory.typeOf(classifier, Collections.emptyList(), false)

        /**
         * The Class overloads resolve the class with getOrCreateKotlinClass, then pass the
         * projections as a list: none, one, two, or the vararg array copied in order; for example
         * typeOf(Map::class.java, a, b) sends [a, b].
         */
        @SinceKotlin("1.4")
        @JvmStatic
        fun typeOf(jClass: Class<*>): KType =
            factory.typeOf(getOrCreateKotlinClass(jClass), Collections.emptyList(), false)

        @SinceKotlin("1.4")
        @JvmStatic
        fun typeOf(jClass: Class<*>, argument: KTypeProjection): KType =
            factory.typeOf(getOrCreateKotlinClass(jClass), Collections.singletonList(argument), false)

        @SinceKotlin("1.4")
        @JvmStatic
        fun typeOf(jClass: Class<*>, first: KTypeProjection, second: KTypeProjection): KType =
            factory.typeOf(getOrCreateKotlinClass(jClass), Arrays.asList(first, second), false)

        @SinceKotlin("1.4")
        @JvmStatic
        fun typeOf(jClass: Class<*>, vararg arguments: KTypeProjection): KType =
            factory.typeOf(getOrCreateKotlinClass(jClass), arguments.toList(), false)

        @SinceKotlin("1.4")
        @JvmStatic
        fun nullableTypeOf(classifier: KClassifier): KType =
            factory.typeOf(classifier, Collections.emptyList(), true)

        @SinceKotlin("1.4")
        @JvmStatic
        fun nullableTypeOf(jClass: Class<*>): KType =
            factory.typeOf(getOrCreateKotlinClass(jClass), Collections.emptyList(), true)

        @SinceKotlin("1.4")
        @JvmStatic
        fun nullableTypeOf(jClass: Class<*>, argument: KTypeProjection): KType =
            factory.typeOf(getOrCreateKotlinClass(jClass), Collections.singletonList(argument), true)

        @SinceKotlin("1.4")
        @JvmStatic
        fun nullableTypeOf(jClass: Class<*>, first: KTypeProjection, second: KTypeProjection): KType =
            factory.typeOf(getOrCreateKotlinClass(jClass), Arrays.asList(first, second), true)

        @SinceKotlin("1.4")
        @JvmStatic
        fun nullableTypeOf(jClass: Class<*>, vararg arguments: KTypeProjection): KType =
            factory.typeOf(getOrCreateKotlinClass(jClass), arguments.toList(), true)

        /**
         * No bounds are part of this call; they are given separately through setUpperBounds.
         */
        @SinceKotlin("1.4")
        @JvmStatic
        fun typeParameter(container: Any?, name: String, variance: KVariance, isReified: Boolean): KTypeParameter =
            factory.typeParameter(container, name, variance, isReified)

        @SinceKotlin("1.4")
        @JvmStatic
        fun setUpperBounds(typeParameter: KTypeParameter, bound: KType) {
            // A single bound is wrapped in a one-element list, so both overloads reach the same
            // factory method.
            factory.setUpperBounds(typeParameter, Collections.singletonList(bound))
        }

        @SinceKotlin("1.4")
        @JvmStatic
        fun setUpperBounds(typeParameter: KTypeParameter, vararg bounds: KType) {
            // The vararg bounds are copied into a list in their given order.
            factory.setUpperBounds(typeParameter, bounds.toList())
        }

        /**
         * Forwards the lower and upper bound pair unchanged to build a platform type.
         */
        @SinceKotlin("1.6")
        @JvmStatic
        fun platformType(lowerBound: KType, upperBound: KType): KType =
            factory.platformType(lowerBound, upperBound)

        @SinceKotlin("1.6")
        @JvmStatic
        fun mutableCollectionType(type: KType): KType = factory.mutableCollectionType(type)

        @SinceKotlin("1.6")
        @JvmStatic
        fun nothingType(type: KType): KType = factory.nothingType(type)
    }
}

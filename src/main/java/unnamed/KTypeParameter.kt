package unnamed

import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KVariance

/**
 * Represents a type parameter, which can also be used as the classifier of a type.
 */
@SinceKotlin("1.1")
public interface KTypeParameter : KClassifier {
    /**
     * Returns a name of this type parameter.
     */
    public val name: String

    /**
     * Returns the list of upper bounds of this type parameter.
     */
    public val upperBounds: List<KType>

    /**
     * Returns `true` if this type parameter is reified, i.e. it has the `reified` modifier.
     */
    public val isReified: Boolean

    /**
     * Returns the variance of this type parameter as declared in the signature.
     */
    public val variance: KVariance
}

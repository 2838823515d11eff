/*
 * Formats a value as stack-trace text by casting it to Throwable and passing it to
 * ThrowableTextHelper.formatStackTrace.
 */
package unnamed;

public class ThrowableFormatter
  implements ValueFormatter
{
  @Override
  public String format(Object obj)
  {
    return ThrowableTextHelper.formatStackTrace((Throwable)obj);
  }
}

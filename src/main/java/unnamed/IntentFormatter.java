/*
 * Renders an Intent as "Intent { … }", filling the braces through
 * ThrowableTextHelper.appendIntent, or returns "null" for a null intent.
 */
package unnamed;

import android.content.Intent;

public class IntentFormatter
  implements ValueFormatter
{
  public String formatIntent(Intent intent)
  {
    String output;
    if (intent == null) {
      output = "null";
    } else {
      StringBuilder sb = new StringBuilder(128);
      sb.append("Intent { ");
      ThrowableTextHelper.appendIntent(intent, sb);
      sb.append(" }");
      output = sb.toString();
    }
    return output;
  }
  
  @Override
  public String format(Object obj)
  {
    // Any non-Intent argument throws ClassCastException here.
    return formatIntent((Intent) obj);
  }
}

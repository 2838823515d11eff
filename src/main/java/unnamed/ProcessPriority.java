/*
 * A single process-wide priority value that starts at 3 and that any caller may replace.
 */
package unnamed;

public class ProcessPriority {
  private static int priority = 3;

  public static void setPriority(int priority) {
    ProcessPriority.priority = priority;
  }

  public static int getPriority() {
    return priority;
  }

}

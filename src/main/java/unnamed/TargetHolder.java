/*
 * Holds one of two target kinds, set by whichever constructor is used; the other field starts out
 * null.
 */
package unnamed;

public class TargetHolder{
    public ComponentOptionB fileTarget;
    public ComponentOptionA zipTarget;

    public TargetHolder(ComponentOptionA zipTarget) {
        this.zipTarget = zipTarget;
    }

    public TargetHolder(ComponentOptionB fileTarget) {
        this.fileTarget = fileTarget;
    }
}

/*
 * Holds one of two option types, set by whichever constructor is called; the other field stays
 * null.
 */
package unnamed;

public class ComponentChoice {
    public ComponentOptionA optionA;
    public ComponentOptionB optionB;

    public ComponentChoice(ComponentOptionA avoi) {
        optionA = avoi;
    }

    public ComponentChoice(ComponentOptionB ttad) {
        optionB = ttad;
    }
}

/*
 * Holds three independent strings that start as null. Nothing links or validates them, and each
 * getter returns exactly what its setter last stored.
 */
package unnamed;

public class TextPair {

    private String first;

    private String second;

    private String third;

    public void setFirst(String first) {
        this.first = first;
    }

    public String getFirst() {
        return first;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return this.second;
    }


}

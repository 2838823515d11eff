/*
 * Mutable wrapper for one String, and of() builds it already filled.
 */
package unnamed;

public class TextHolder {
    public String text;

    public static TextHolder of(String text) {
        TextHolder holder = new TextHolder();
        holder.text = text;
        return holder;
    }
}

/*
 * Mutable holder for one public string, set at construction.
 */
package unnamed;

public class MainParamsHolder {

    public String mainParams;

    public MainParamsHolder(String mainParams) {
        this.mainParams = mainParams;
    }
}

/*
 * Callback with two outcomes, success and error, that carry no data.
 */
package unnamed;

public interface ResultCallback10 {

    void success();

    void error();
}

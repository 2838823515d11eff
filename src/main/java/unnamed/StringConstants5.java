/*
 * Nested interface holding one string constant computed by StringDecoder.decode.
 */
package unnamed;

public interface StringConstants5 {

    interface ConstantsHolder {
        String stringValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}

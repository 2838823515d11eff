/*
 * Eight string constants, each produced by StringDecoder.decode when the interface is first
 * initialized; callers read them as static fields.
 */
package unnamed;

public interface StringKeys {

    String firstKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String secondKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String thirdKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String fourthKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String fifthKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String sixthKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String seventhKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String eighthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}

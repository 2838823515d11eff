/*
 * Groups string constants into three nested interfaces, each value produced by
 * StringDecoder.decode when its interface is initialized, plus an interface of small integer
 * codes. Because the string fields are not compile-time constants, reading one of them initializes
 * its interface and decodes every field in it at once; the IntCodes values are compile-time
 * constants and are inlined where used.
 */
package unnamed;

public interface ConfigKeys {

    /**
     * If decode throws during initialization, the interface fails to initialize and every later
     * access to it also fails.
     */
    interface StringKeysA {

        String text01 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text02 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text03 = StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    interface StringKeysB {

        String text01 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text02 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text03 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text04 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text05 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text06 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text07 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text08 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text09 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text10 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text11 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text12 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text13 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text14 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text15 = StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    interface StringKeysC {

        String text01 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text02 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String text03 = StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    /**
     * The codes span 1 to 4 but are declared out of numeric order, so go by name or value, not by
     * position.
     */
    interface IntCodes {
        int LEVEL_TWO = 2;

        int LEVEL_FOUR = 4;

        int LEVEL_THREE = 3;

        int LEVEL_ONE = 1;

    }

}

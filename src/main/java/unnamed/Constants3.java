/*
 * Groups constants into nested interfaces. The integer mode codes are 0, 1 and 2. Each string key
 * is produced by StringDecoder.decode when its interface is first initialized, rather than written
 * as a literal.
 */
package unnamed;

public interface Constants3
{

    interface PathKeys {
        String pathKey = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * These are compile-time constants, unlike the decoded strings, so code using them inlines the
     * values and must be recompiled if they change.
     */
    interface ModeCodes {
        int modeOne = 1;
        int modeTwo = 2;
        int modeZero = 0;

    }

    interface PrefKeys {
        String keyOne =
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
        String keyTwo =
                StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyFour = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyFive = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keySix = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String keySeven = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}

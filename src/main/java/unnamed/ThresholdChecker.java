/*
 * Decides whether a numeric target string reaches a threshold taken from the locally stored
 * config. First it finds the range item whose bounds hold the config's current value, and passes
 * if the target is at least that item's value. Otherwise it averages the newest history entries,
 * scales the average by the rank info's percent and a decoded factor, and passes if the target is
 * at least the result.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

public class ThresholdChecker {
    private static final String TAG = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );

    /**
     * Returns true as soon as either test passes. A targetVal that does not parse makes each test
     * fail quietly, so the result is then false.
     */
    public static boolean isWithinThreshold(List<RangeItem> rangeItems, RankInfo validityInfo,
                                            String targetVal) {
        if (FeatureFlags.isNightMode()) {
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            if (rangeItems != null) {
                rangeItems.toString();
            }
            if (validityInfo != null) {
                validityInfo.toString();
            }
        }
        // With no stored config neither test can run, so the result is false.
        ConfigInfo localConfig = ConfigStore.getConfig();
        if (localConfig != null) {
            String configText = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ) + localConfig.toString();
            if (rangeItems != null) {
                // The config's current value selects the range; both bounds are inclusive, so
                // value 5 matches min 5 and max 10.
                long currVal = localConfig.value;
                for (RangeItem info : rangeItems) {
                    if (info.min <= currVal && currVal <= info.max) {
                        if (FeatureFlags.isNightMode()) {
                            String rangeText = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                            ) + info.toString();
                        }
                        // A targetVal or range value that is not a number is caught below and
                        // counts as not passing; control then moves on to the history test.
                        try {
                            BigDecimal tv = new BigDecimal(targetVal);
                            BigDecimal middle = new BigDecimal(info.value);
                            if (tv.compareTo(middle) >= 0) {
                                if (FeatureFlags.isNightMode()) {
                                    StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}
                                    );
                                }
                                return true;
                            }
                        } catch (Exception e) {
                        }
                        // only the first range containing the current value is checked
                        break;
                    }
                }
            }
            if (FeatureFlags.isNightMode()) {
                StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
            }
            // Reached whenever the range test did not return true, including when no range matched
            // or rangeItems was null.
            if (validityInfo != null && localConfig.history != null) {
                String dStr = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                // History is one string split on a decoded delimiter; each piece is parsed as a
                // number below.
                List<String> lastRecordVals = Arrays.asList(localConfig.history.split(dStr));
                int count = validityInfo.recentTimes;
                if (FeatureFlags.isNightMode()) {
                    String sizeText = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    ) + lastRecordVals.size();
                }
                // Too few records skip this test: with recentTimes 5 and only 3 records, the
                // result rests on the range test alone.
                if (lastRecordVals.size() >= count) {
                    if (FeatureFlags.isNightMode()) {
                        StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                        );
                    }
                    // Keeps only the newest count records, those at the end: records 10, 20, 30,
                    // 40 with count 3 leave 20, 30, 40.
                    if (lastRecordVals.size() > count) {
                        lastRecordVals = lastRecordVals.subList(lastRecordVals.size() - count, lastRecordVals.size());
                    }
                    BigDecimal valueTotal = new BigDecimal(0);
                    for (String s : lastRecordVals) {
                        valueTotal = valueTotal.add(new BigDecimal(s));
                    }
                    try {
                        // Dividing with only a rounding mode keeps the scale of the sum, so
                        // whole-number records give a whole-number average: 10 and 11 sum to 21,
                        // and 21/2 = 10.5 rounds HALF_UP to 11. A count of zero leaves an empty
                        // list, and the division by zero throws, which the catch treats as not
                        // passing.
                        BigDecimal average = valueTotal.divide(new BigDecimal(lastRecordVals.size()),
                            RoundingMode.HALF_UP);
                        // Threshold = average × beyondPercent × a factor decoded at runtime.
                        BigDecimal value = average
                            .multiply(new BigDecimal(validityInfo.beyondPercent)
                            .multiply(new BigDecimal(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                            ))));
                        if (FeatureFlags.isNightMode()) {
                            String valueText = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                            ) + value.toString();
                        }
                        BigDecimal tv = new BigDecimal(targetVal);
                        // Equal to the threshold also passes, because the check is compareTo >= 0.
                        if (tv.compareTo(value) >= 0) {
                            if (FeatureFlags.isNightMode()) {
                                StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                                );
                            }
                            return true;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (FeatureFlags.isNightMode()) {
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
        }
        return false;
    }
}

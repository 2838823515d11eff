/*
 * Sends a compliance degree to SensorsTracker as one user-profile property under a constant key.
 * Any exception while building or sending the property is swallowed.
 */
package unnamed;

import org.json.JSONObject;

public class ComplianceReporter {


    private static final String USER_COMPLIANCE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void reportComplianceDegree(String complianceDegree){
        try {
            JSONObject props = new JSONObject();
            props.put(USER_COMPLIANCE_KEY, complianceDegree);
            SensorsTracker.setProfile(props, false);
        }catch (Exception e) {
            // 其他错误
        }
    }
}

package unnamed;

public final class RotationUtils {
    private static Vector3 vectorX = new Vector3();
    private static Vector3 vectorY = new Vector3();
    private static Vector3 vectorZ = new Vector3();
    private static Vector3 vectorW = new Vector3();
    private static Vector3 vectorTemp = new Vector3();
    private static Matrix3 matrixA = new Matrix3();
    private static Matrix3 matrixB = new Matrix3();
    private static Vector3 vectorAxis = new Vector3();
    private static Vector3 vectorResult = new Vector3();

    /**
     * Use the following equation to create a rotation matrix:
     * <p>
     * M(omega) = cos(|omega|)*I + (1-cos(|omega|)*omega*omega^T + sin(|omega|)*skew(omega)
     * <p>
     * where
     * <p>
     * M - is the rotation matrix result
     * I - is the identity matrix
     * omega - is the rotation-vector
     * |omega| - is the norm of the omega vector
     * omega*omega^T - is the outer product of the unit omega vector
     * skew(omega - is the cross product matrix of the unit omega vector
     *
     * @param rotationVector   輸入
     * @param outRotationMatrix 輸出
     */
    public static void rotationVectorToMatrix(Vector3 rotationVector, Matrix3 outRotationMatrix) {
        double thetaSquared = Vector3.dot(rotationVector, rotationVector);
        double theta = Math.sqrt(thetaSquared);
        // (1 - cos(theta)) / theta^2
        double cosCoeff = 0.5;
        // sin(theta) / theta
        double sinCoeff;
        if (thetaSquared < 1e-08) {
            // taylor series
            // sin(theta) ~= theta - theta^3 / 6
            sinCoeff = 1.0 - thetaSquared * 0.1666666716337204;
        } else if (!(thetaSquared < 1e-06)) {
            double invTheta = 1.0 / theta;
            sinCoeff = Math.sin(theta) * invTheta;
            cosCoeff = invTheta * invTheta * (1.0 - Math.cos(theta));
        } else {
            // taylor series
            // cos(theta) ~= 1 - theta^2 / 2 + theta^4 / 24
            cosCoeff = 0.5 - 0.0416666679084301 * thetaSquared;
            double sixth = thetaSquared * 0.1666666716337204;
            sinCoeff = 1.0 - sixth * (1.0 - sixth);
        }

        fillRotationMatrix(rotationVector, sinCoeff, cosCoeff, outRotationMatrix);
    }

    private static void fillRotationMatrix(Vector3 rotationVector, double theta, double theta2, Matrix3 outRotationMatrix) {

        double x = rotationVector.x;
        double y = rotationVector.y;
        double z = rotationVector.z;

        double xx = x * x;
        double yy = y * y;
        double zz = z * z;
        outRotationMatrix.setElement(0, 0, 1 - (yy + zz) * theta2);
        outRotationMatrix.setElement(1, 1, 1 - (xx + zz) * theta2);
        outRotationMatrix.setElement(2, 2, 1 - (xx + yy) * theta2);
        double temp0 = z * theta;
        double temp1 = x * y * theta2;
        outRotationMatrix.setElement(0, 1, temp1 - temp0);
        outRotationMatrix.setElement(1, 0, temp1 + temp0);

        temp0 = y * theta;
        temp1 = x * z * theta2;
        outRotationMatrix.setElement(0, 2, temp1 + temp0);
        outRotationMatrix.setElement(2, 0, temp1 - temp0);

        temp0 = x * theta;
        temp1 = y * z * theta2;
        outRotationMatrix.setElement(1, 2, temp1 - temp0);
        outRotationMatrix.setElement(2, 1, temp1 + temp0);

    }
}

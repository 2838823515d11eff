/*
 * Keeps a 3x3 matrix of doubles in one 9-element row-major array, where entry (row, col) sits at
 * index row*3+col. Instance methods change the matrix in place, and the static methods write into
 * a caller-supplied output. Each operation that writes into another matrix or vector first reads
 * all its inputs into locals, so the output may be the same object as an input.
 */
package unnamed;

/**
 * Represents a 3x3 matrix as double values
 */
public final class Matrix3 {
	/**
	 * Fixed at 9 entries. Every loop runs to 9, so a shorter array assigned here makes them throw.
	 */
	public double[] values = new double[9];

	/**
	 * Indices are not range-checked per axis: (0, 5) maps to index 5, the same as (1, 2), and only
	 * totals past 8 throw.
	 */
	public final double getElement(int row, int col) {
        return this.values[row * 3 + col];
    }

	public final void setElement(int row, int col, double value) {
        this.values[row * 3 + col] = value;
	}

	/**
	 * Writes one column. With column 1, it fills indices 1, 4 and 7.
	 */
	public final void setColumn(int column, Vector3 values) {
		this.values[column] = values.x;
        this.values[column + 3] = values.y;
        this.values[column + 6] = values.z;
	}

	public final void setDiagonal(double value) {
		this.values[0] = value;
        this.values[4] = value;
        this.values[8] = value;
	}

	/**
	 * Clears the diagonal through setDiagonal and then clears the six off-diagonal indices 1, 2,
	 * 3, 5, 6 and 7.
	 */
	public final void setZero() {
	    setDiagonal(0);
		this.values[1] = 0;
        this.values[2] = 0;
        this.values[3] = 0;
        this.values[5] = 0;
        this.values[6] = 0;
        this.values[7] = 0;
	}

	public final void setIdentity() {
		setDiagonal(1);
		this.values[1] = 0;
        this.values[2] = 0;
        this.values[3] = 0;
        this.values[5] = 0;
        this.values[6] = 0;
        this.values[7] = 0;
	}

	public final void copyFrom(Matrix3 other) {
		System.arraycopy(other.values, 0, this.values, 0, 9);
	}

	/**
	 * Swaps the three mirrored pairs (1,3), (2,6) and (5,7), and the diagonal stays put.
	 */
	public final void transpose() {
		double v01 = this.values[1];
        this.values[1] = this.values[3];
        this.values[3] = v01;

        double v02 = this.values[2];
        this.values[2] = this.values[6];
        this.values[6] = v02;

        double v12 = this.values[5];
        this.values[5] = this.values[7];
        this.values[7] = v12;
	}

	/**
	 * The three upper entries are cached first, so calling this with other == this still gives the
	 * correct transpose.
	 */
	public final void transposeInto(Matrix3 other) {
		double v01 = this.values[1];
        double v02 = this.values[2];
        double v12 = this.values[5];

        other.values[0] = this.values[0];
        other.values[1] = this.values[3];
        other.values[2] = this.values[6];
        other.values[3] = v01;
        other.values[4] = this.values[4];
        other.values[5] = this.values[7];
        other.values[6] = v02;
        other.values[7] = v12;
        other.values[8] = this.values[8];
	}

	/**
	 * Computes the inverse as the adjugate times 1/det. Only an exact zero determinant is rejected
	 * and leaves other unchanged, while a tiny nonzero determinant still yields very large
	 * entries.
	 */
	public final boolean invertInto(Matrix3 other) {
		double det = determinant();
		if (det == 0)
			return false;

		det = 1.0 / det;

        // Each vXY is placed by setAll at row-major position (Y, X). For example, v10 = -(a01*a22
        // - a02*a21)/det lands at index 1, which is row 0, column 1 of the inverse.
        double v00 = (this.values[4] * this.values[8] - this.values[7] * this.values[5]) * det;
        double v10 = -(this.values[1] * this.values[8] - this.values[2] * this.values[7]) * det;
        double v20 = (this.values[1] * this.values[5] - this.values[2] * this.values[4]) * det;
        double v01 = -(this.values[3] * this.values[8] - this.values[5] * this.values[6]) * det;
        double v11 = (this.values[0] * this.values[8] - this.values[2] * this.values[6]) * det;
        double v21 = -(this.values[0] * this.values[5] - this.values[3] * this.values[2]) * det;
        double v02 = (this.values[3] * this.values[7] - this.values[6] * this.values[4]) * det;
        double v12 = -(this.values[0] * this.values[7] - this.values[6] * this.values[1]) * det;
        double v22 = (this.values[0] * this.values[4] - this.values[3] * this.values[1]) * det;

		// All nine results are already in locals, so other may be this.
		other.setAll(v00, v10, v20, v01, v11, v21, v02, v12, v22);

		return true;
	}

	public final void scale(double scalar) {
		for (int i = 0; i < 9; i++) {
            this.values[i] *= scalar;
        }
	}

	public final void addInPlace(Matrix3 other) {
		for (int i = 0; i < 9; i++) {
            this.values[i] += other.values[i];
        }
	}

	public final void subtract(Matrix3 other) {
		for (int i = 0; i < 9; i++) {
            this.values[i] -= other.values[i];
        }
	}

	/**
	 * Cofactor expansion along the first row. For the identity it gives 1*(1*1 - 0) - 0 + 0 = 1.
	 */
	private double determinant() {
		return this.values[0] * (this.values[4] * this.values[8] - this.values[7] * this.values[5]) -
				   this.values[1] * (this.values[3] * this.values[8] - this.values[5] * this.values[6]) +
				   this.values[2] * (this.values[3] * this.values[7] - this.values[4] * this.values[6]);
	}

	/**
	 * Arguments are written to indices 0 through 8 in the order given, so callers must pass them
	 * row-major.
	 */
	private void setAll(
			double v00, double v10, double v20,
			double v01, double v11, double v21,
			double v02, double v12, double v22) {

        this.values[0] = v00;
        this.values[1] = v10;
        this.values[2] = v20;
        this.values[3] = v01;
        this.values[4] = v11;
        this.values[5] = v21;
        this.values[6] = v02;
        this.values[7] = v12;
        this.values[8] = v22;
	}

	/**
	 * Multiplies left by right, written into output
     */
	public static void multiply(Matrix3 left, Matrix3 right, Matrix3 output) {
        // The left entries are cached and the products are held in locals until setAll, so output
        // may alias left or right.
        final double leftRight0 = left.values[0];
        final double leftRight1 = left.values[1];
        final double leftRight2 = left.values[2];
        final double leftRight3 = left.values[3];
        final double leftRight4 = left.values[4];
        final double leftRight5 = left.values[5];
        final double leftRight6 = left.values[6];
        final double leftRight7 = left.values[7];
        final double leftRight8 = left.values[8];

        // Output (r, c) is row r of left dotted with column c of right. For example, resultsMiddle
        // is (0, 1) = l0*r1 + l1*r4 + l2*r7.
        final double resultsLeft = leftRight0 * right.values[0] + leftRight1 * right.values[3] + leftRight2 * right.values[6];
        final double resultsMiddle = leftRight0 * right.values[1] + leftRight1 * right.values[4] + leftRight2 * right.values[7];
        final double resultsRight = leftRight0 * right.values[2] + leftRight1 * right.values[5] + leftRight2 * right.values[8];

        final double resultsCenter = leftRight3 * right.values[0] + leftRight4 * right.values[3] + leftRight5 * right.values[6];
        final double resultsCenter2 = leftRight3 * right.values[1] + leftRight4 * right.values[4] + leftRight5 * right.values[7];
        final double resultsCenter3 = leftRight3 * right.values[2] + leftRight4 * right.values[5] + leftRight5 * right.values[8];

        final double resultsCenter4 = leftRight6 * right.values[0] + leftRight7 * right.values[3] + leftRight8 * right.values[6];
        final double resultsCenter5 = leftRight6 * right.values[1] + leftRight7 * right.values[4] + leftRight8 * right.values[7];
        final double resultsCenter6 = leftRight6 * right.values[2] + leftRight7 * right.values[5] + leftRight8 * right.values[8];

		output.setAll(resultsLeft, resultsMiddle, resultsRight,
					  resultsCenter, resultsCenter2, resultsCenter3,
					  resultsCenter4, resultsCenter5, resultsCenter6);
	}

	/**
	 * Element-wise sum. Each index reads its own two inputs before writing, so output may be left
	 * or right.
	 */
	public static void sum(Matrix3 left, Matrix3 right, Matrix3 output) {
		output.values[0] = left.values[0] + right.values[0];
        output.values[1] = left.values[1] + right.values[1];
        output.values[2] = left.values[2] + right.values[2];
        output.values[3] = left.values[3] + right.values[3];
        output.values[4] = left.values[4] + right.values[4];
        output.values[5] = left.values[5] + right.values[5];
        output.values[6] = left.values[6] + right.values[6];
        output.values[7] = left.values[7] + right.values[7];
        output.values[8] = left.values[8] + right.values[8];
	}


	/*
	 * Transforms a vector by the given 3x3 matrix, written into result
	 */
	public static void multiplyVector(Matrix3 matrix, Vector3 vector, Vector3 result) {
		// The components are cached and result is written last, so result may be the same object
		// as vector.
		final double vectorX = vector.x;
		final double vectorY = vector.y;
		final double vectorZ = vector.z;

        // Each output component is one matrix row dotted with the vector. x uses row 0 at indices
        // 0, 1 and 2.
        final double x = matrix.values[0] * vectorX + matrix.values[1] * vectorY + matrix.values[2] * vectorZ;
        final double y = matrix.values[3] * vectorX + matrix.values[4] * vectorY + matrix.values[5] * vectorZ;

        final double bottomRow0 = matrix.values[6] * vectorX;
        final double bottomRow1 = matrix.values[7] * vectorY;
        final double bottomRow2 = matrix.values[8] * vectorZ;

        final double z = bottomRow0 + bottomRow1 + bottomRow2;

		result.x = x;
		result.y = y;
		result.z = z;
	}

	/**
	 * Prints the entries in row-major order with ", " between them and none after the last. The
	 * identity prints as "{ 1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0 }".
	 */
	public final String toString() {
		StringBuilder sb = new StringBuilder("{ ");
		for (int i = 0; i < 9; i++) {
			sb.append(Double.toString(this.values[i]));

			if (i < 8)
				sb.append(", ");
		}
		sb.append(" }");
		return sb.toString();
	}
}

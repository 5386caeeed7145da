/*
 * Holds static helpers whose results do not depend on the Math.random() draws they make. Every
 * GetTrue method and GetTrueCommon returns true, GetOne returns 1, GetZero returns 0, and both
 * blank-string getters return EventConst.C_blank. The remaining methods are plain integer
 * arithmetic on their argument.
 */
package com.talrivik.lz.t2oo9l;

public class LogicTools {

	public static int UselessCall1(int posi) {
		int tmpRet = 25;
		// Returns 25 plus the absolute value of posi: 113 gives 138 and -5 gives 30. For 0 the
		// sign is -1, but the result is still 25.
		int tmpPosition = posi > 0 ? +1 : -1;
		tmpRet += tmpPosition * posi;
		return tmpRet;
	}

	public static int UselessCall4(int posi) {
		// Integer division truncates toward zero, so 1070 gives 2 and -534 gives 0.
		return posi / 535;
	}
	
	public static int GetZero(int posi) {
		double random_double3 = Math.random();
		// Every branch yields 0. The first multiplies by 0, the second divides a nonzero ts by
		// itself and subtracts 1, and the third subtracts 1 from GetOne.
		if (random_double3 <= 0.7) {
			return (posi + 333) * 0;
		}else if (Math.random() <= 0.6) {
			int ts = 343;
			ts = (Math.abs(posi) + ts) * 15;
			return ts/ts - 1;
		}else{
			return GetOne(posi) - 1;
		}
	}
	
	public static int GetOne(int posi) {
		int ts;
		double random_double3 = Math.random();
		// Any ts above 4 gives ts/ts = 1, and any ts up to 4, including 0 or a negative value,
		// returns 1 directly, so division by zero cannot happen. For example, posi 222 with a draw
		// of 0.5 gives floor(111+676) = 787, and 787/787 = 1.
		ts = (int)Math.floor(random_double3 * posi + 676);
		if (ts <= 4) {
			return 1;
		}else {
			return ts/ts;
		}
	}

	public static int UselessCall2(int posi) {
		// Gives posi*10+32; for example, 42 gives 452.
		return posi * 10 + 44 - 12;
	}

	public static int UselessCall3(int posi) {
		return posi * 13;
	}

	public static String GetBlankStr() {
		double random_double3 = Math.random();
		// Math.random() is below 1, so this test always passes.
		if (random_double3 < 5) {
			return EventConst.C_blank;
		} else {
			return "ddff";
		}
	}
	
	public static String GetBlaankStr2() {
		if (GetTrue2()) {
			return EventConst.C_blank;
		} else {
			return "33ssf";
		}
	}

	public static boolean GetTrue1() {
		double random_double3 = Math.random();
		double another = Math.random();
		// The difference of two draws lies between -1 and 1, which is always under 1.442.
		if (random_double3 - another < 1.442) {
			return true;
		}
		return false;
	}
	
	public static boolean GetTrue2() {
		double random_double3 = Math.random();
		// Any draw below 1 is under 11, so the result is always true.
		if (random_double3 < 11) {
			return true;
		}
		return false;
	}
	
	public static boolean GetTrue3() {
		double random_double3 = Math.random();
		double another = Math.random();
		if (random_double3 + another < 12.34) {
			return true;
		}
		return false;
	}
	
	public static boolean GetTrue4() {
		double random_double3 = Math.random();
		// A draw is never negative, so it is always at least -23.
		if (random_double3 >= -23) {
			return true;
		}
		return false;
	}
	
	/**
	 * GetTrue5, GetTrue6 and GetTrue7 scale a draw below 1 by 122, 213 and 314, which stays under
	 * their limits of 313, 423 and 514.
	 */
	public static boolean GetTrue5() {
		double random_double3 = Math.random();
		if (random_double3 * 122 < 313) {
			return true;
		}
		return false;
	}
	
	public static boolean GetTrue6() {
		double random_double3 = Math.random();
		if (random_double3 * 213 < 423) {
			return true;
		}
		return false;
	}
	
	public static boolean GetTrue7() {
		double random_double3 = Math.random();
		if (random_double3 * 314 < 514) {
			return true;
		}
		return false;
	}

	/**
	 * In every branch, Math.random()'s range of [0, 1) keeps the compared value inside its limit;
	 * for example, a draw times 4 stays under 6. Draws of 0.31 or less keep the initial true, so
	 * the result is always true.
	 */
	public static boolean GetTrueCommon() {
		boolean isTrue = true;
		double random_double3 = Math.random();
		if (random_double3 > 0.91) {
			double random_double4 = Math.random();
			double random_double5 = Math.random();
			int b = 5;
			if (random_double4 - random_double5 < b) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} else if (random_double3 > 0.81) {
			double random_double4 = Math.random();
			int b = 3;
			if (random_double4 < b) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} else if (random_double3 > 0.71) {
			double random_double4 = Math.random();
			double random_double5 = Math.random();
			int b = 4;
			if (random_double4 + random_double5 < b) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} else if (random_double3 > 0.61) {
			double random_double4 = Math.random();
			int b = -4;
			if (random_double4 >= b) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} else if (random_double3 > 0.51) {
			double random_double4 = Math.random();
			int b = 3;
			int gf = 6;
			if (random_double4 * b < gf) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} else if (random_double3 > 0.41) {
			double random_double4 = Math.random();
			int b = 4;
			int gf = 6;
			if (random_double4 * b < gf) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} else if (random_double3 > 0.31) {
			double random_double4 = Math.random();
			int b = 4;
			int gf = 7;
			if (random_double4 * b < gf) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		}
		return isTrue;
	}
}

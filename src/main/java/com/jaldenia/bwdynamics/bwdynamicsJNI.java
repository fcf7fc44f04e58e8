/*
 * Declares the static native entry points of the bwdynamics library. Objects of type States,
 * Foodintake, Constants, Activity and Parameters are each tied to a native struct identified by a
 * long handle. Each struct type has a constructor that returns a handle, a delete that takes it,
 * and a get/set pair for each field. The instance accessors take both the handle and the matching
 * Java object. BWdynamics_C and Predict_BWs_By_ContextVector_Java are the two computations: the
 * first works only on such handle/object pairs, and the second on a Java array, scalars and a
 * bw_result object.
 */
package com.jaldenia.bwdynamics;

public class bwdynamicsJNI {
  static {
    // Runs once, when this class is first initialized, so the library is loaded before any native
    // method here is linked. If the library cannot be found, the UnsatisfiedLinkError escapes
    // initialization, and later uses of the class fail with NoClassDefFoundError.
    System.loadLibrary("bwdynamics");
  }

  /**
   * The two States constructors differ only in that the second takes a long argument. Each returns
   * a handle that is released through delete_States.
   */
  public final static native long new_States__SWIG_0();
  public final static native long new_States__SWIG_1(long jarg1);
  public final static native void delete_States(long jarg1);
  /**
   * Field accessors pass the raw handle for the native call and the Java object as well. This
   * keeps the object strongly reachable from the native frame until the call returns.
   */
  public final static native double States_BW_ecw_get(long jarg1, States jarg1_);
  public final static native void States_BW_ecw_set(long jarg1, States jarg1_, double jarg2);
  public final static native double States_dECW_get(long jarg1, States jarg1_);
  public final static native void States_dECW_set(long jarg1, States jarg1_, double jarg2);
  public final static native double States_F_get(long jarg1, States jarg1_);
  public final static native void States_F_set(long jarg1, States jarg1_, double jarg2);
  public final static native double States_G_get(long jarg1, States jarg1_);
  public final static native void States_G_set(long jarg1, States jarg1_, double jarg2);
  public final static native double States_P_get(long jarg1, States jarg1_);
  public final static native void States_P_set(long jarg1, States jarg1_, double jarg2);
  public final static native double States_Therm_get(long jarg1, States jarg1_);
  public final static native void States_Therm_set(long jarg1, States jarg1_, double jarg2);
  public final static native double States_Psig_get(long jarg1, States jarg1_);
  public final static native void States_Psig_set(long jarg1, States jarg1_, double jarg2);
  public final static native double States_Lipol_diet_get(long jarg1, States jarg1_);
  public final static native void States_Lipol_diet_set(long jarg1, States jarg1_, double jarg2);
  /**
   * ele_count takes no handle, so its getter and setter read and write one value for the whole
   * type rather than a per-object field. Foodintake, Constants and Activity follow the same
   * pattern.
   */
  public final static native int States_ele_count_get();
  public final static native void States_ele_count_set(int jarg1);
  public final static native long new_Foodintake();
  public final static native void delete_Foodintake(long jarg1);
  public final static native double Foodintake_CIn_get(long jarg1, Foodintake jarg1_);
  public final static native void Foodintake_CIn_set(long jarg1, Foodintake jarg1_, double jarg2);
  public final static native double Foodintake_FIn_get(long jarg1, Foodintake jarg1_);
  public final static native void Foodintake_FIn_set(long jarg1, Foodintake jarg1_, double jarg2);
  public final static native double Foodintake_PIn_get(long jarg1, Foodintake jarg1_);
  public final static native void Foodintake_PIn_set(long jarg1, Foodintake jarg1_, double jarg2);
  /**
   * Unlike the neighbouring accessors, scale is a call on the struct with a double argument rather
   * than a field read or write.
   */
  public final static native void Foodintake_scale(long jarg1, Foodintake jarg1_, double jarg2);
  public final static native int Foodintake_ele_count_get();
  public final static native void Foodintake_ele_count_set(int jarg1);
  public final static native long new_Constants();
  public final static native void delete_Constants(long jarg1);
  public final static native double Constants_CIn_b_get(long jarg1, Constants jarg1_);
  public final static native void Constants_CIn_b_set(long jarg1, Constants jarg1_, double jarg2);
  public final static native double Constants_FIn_b_get(long jarg1, Constants jarg1_);
  public final static native void Constants_FIn_b_set(long jarg1, Constants jarg1_, double jarg2);
  public final static native double Constants_PIn_b_get(long jarg1, Constants jarg1_);
  public final static native void Constants_PIn_b_set(long jarg1, Constants jarg1_, double jarg2);
  public final static native double Constants_BWinit_get(long jarg1, Constants jarg1_);
  public final static native void Constants_BWinit_set(long jarg1, Constants jarg1_, double jarg2);
  public final static native int Constants_ele_count_get();
  public final static native void Constants_ele_count_set(int jarg1);
  public final static native long new_Activity();
  public final static native void delete_Activity(long jarg1);
  public final static native double Activity_activ_tsb_get(long jarg1, Activity jarg1_);
  public final static native void Activity_activ_tsb_set(long jarg1, Activity jarg1_, double jarg2);
  public final static native double Activity_exerc_get(long jarg1, Activity jarg1_);
  public final static native void Activity_exerc_set(long jarg1, Activity jarg1_, double jarg2);
  public final static native int Activity_ele_count_get();
  public final static native void Activity_ele_count_set(int jarg1);
  /**
   * Parameters has no ele_count accessors, unlike the other four struct types.
   */
  public final static native long new_Parameters();
  public final static native void delete_Parameters(long jarg1);
  public final static native double Parameters_P_imbal_init_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_P_imbal_init_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_F_imbal_init_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_F_imbal_init_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_G_imbal_init_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_G_imbal_init_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_RMRinit_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_RMRinit_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_Sci_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_Sci_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_Na_b_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_Na_b_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_therm_const_of_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_therm_const_of_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_therm_const_uf_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_therm_const_uf_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_Wci_over_Wg_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_Wci_over_Wg_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_Spi_neg_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_Spi_neg_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_Spi_plus_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_Spi_plus_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_Wpi_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_Wpi_set(long jarg1, Parameters jarg1_, double jarg2);
  public final static native double Parameters_activ_vs_rest_get(long jarg1, Parameters jarg1_);
  public final static native void Parameters_activ_vs_rest_set(long jarg1, Parameters jarg1_, double jarg2);
  /**
   * Takes six handle/object pairs in the order States, Constants, Foodintake, Parameters,
   * Activity, States, then a final double. The Java side passes the handles through unchanged, so
   * swapping the two States arguments still compiles but reaches the native code in the wrong
   * slots.
   */
  public final static native void BWdynamics_C(long jarg1, States jarg1_, long jarg2, Constants jarg2_, long jarg3, Foodintake jarg3_, long jarg4, Parameters jarg4_, long jarg5, Activity jarg5_, long jarg6, States jarg6_, double jarg7);
  /**
   * Here the bw_result object arrives with no handle beside it, so the native side must reach it
   * through JNI on the object itself. The numbers are likewise passed as a Java array rather than
   * as a pointer.
   */
  public final static native void Predict_BWs_By_ContextVector_Java(double[] jarg1, double jarg2, int jarg3, int jarg4, double jarg5, double jarg6, bw_result jarg7);
}

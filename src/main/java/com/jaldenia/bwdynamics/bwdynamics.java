/*
 * Static entry points into the native library. BWdynamics_C passes each wrapper's pointer
 * alongside the wrapper itself, which keeps every handle reachable during the call. The prediction
 * method passes plain arrays, scalars and a bw_result straight through.
 */
package com.jaldenia.bwdynamics;

public class bwdynamics {
    public bwdynamics() {
    }

    public static void BWdynamics_C(States pre_states, Constants consts, Foodintake foods, Parameters params, Activity activs, States next_feat, double time27datum) {
        bwdynamicsJNI.BWdynamics_C(States.getCPtr(pre_states), pre_states, Constants.getCPtr(consts), consts, Foodintake.getCPtr(foods), foods, Parameters.getCPtr(params), params, Activity.getCPtr(activs), activs, States.getCPtr(next_feat), next_feat, time27datum);
    }

    public static void Predict_BWs_By_ContextVector_Java(double[] preset_vec, double bw_init, int target_dur, int unit, double sleep_r, double active_r, bw_result out) {
        bwdynamicsJNI.Predict_BWs_By_ContextVector_Java(preset_vec, bw_init, target_dur, unit, sleep_r, active_r, out);
    }
}

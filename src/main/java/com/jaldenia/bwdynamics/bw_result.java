/*
 * Output object passed as out to Predict_BWs_By_ContextVector_Java.
 */
package com.jaldenia.bwdynamics;

public class bw_result {
    public double[] bw_values;
    public double[] fat_values;
    int err_code;
    public bw_result(){
    }
}

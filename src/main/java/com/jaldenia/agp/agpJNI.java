/*
 * Declares the native agp_5values routine; the static block loads the bwdynamics library when the
 * class initializes, before any native call can run.
 */
package com.jaldenia.agp;

public class agpJNI {

    static {
        System.loadLibrary("bwdynamics");
    }

    public static native void agp_5values(float[] agp_values,
                                          int[] timestamps,
                                          int size,
                                          int slide_window_size,
                                          agp_result ar);
}

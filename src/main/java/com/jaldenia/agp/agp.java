/*
 * Thin static entry point that passes the sample arrays, size, window size and result holder
 * unchanged to the native agpJNI.agp_5values call.
 */
package com.jaldenia.agp;

public class agp {
    public static void agp_5values(float[] agp_values,
                                   int[] timestamps,
                                   int size,
                                   int slide_window_size,
                                   agp_result ar) {
        agpJNI.agp_5values(agp_values, timestamps,size,slide_window_size, ar);
    }
}

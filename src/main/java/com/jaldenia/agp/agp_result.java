/*
 * Result holder passed to the native agp_5values call. The two accessors read the first two
 * agp_indexs entries and return -1 when the array is null.
 */
package com.jaldenia.agp;

public class agp_result {
    public float[] agp_indexs;

    public float[] apg_5values;

    public int[] apg_timestamps;

    public int err_code;


    public float avg_iqr(){
        if(agp_indexs!=null)
            return agp_indexs[0];
        else
            return -1;
    }
    public float avg_idr(){
        if(agp_indexs != null)
            return agp_indexs[1];
        else
            return -1;
    }


}

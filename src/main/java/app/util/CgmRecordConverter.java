/*
 * Copies a GS3 CGM record into a new KS3 record field by field. The glucose value goes into the
 * ketone field, and the glucose warning and trend go into the KS3 warning and trend fields.
 */
package app.util;

import no.ralvaza.android.bean.CGMRecordGS3;
import no.ralvaza.android.bean.CGMRecordKS3;

public final class CgmRecordConverter {

    public static CGMRecordKS3 convert(CGMRecordGS3 record){
        CGMRecordKS3 ks3 = new CGMRecordKS3();

        ks3.setDump(record.getDump());
        ks3.setC1(record.getC1());
        ks3.setElectricType(record.getElectricType());
        ks3.setIndex(record.getIndex());
        ks3.setItime(record.getItime());
        ks3.setKcwarn(record.getGcwarn());
        ks3.setKetone(record.getGlucose());
        ks3.setTemp(record.getTemp());
        ks3.setReindex(record.getReindex());
        ks3.setShedding(record.getShedding());
        ks3.setTwarn(record.getTwarn());
        ks3.setKtrend(record.getGtrend());
        return ks3;
    }
}

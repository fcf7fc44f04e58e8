/*
 * Sorts blood glucose entities from lowest to highest index, exactly as
 * BloodGlucoseIndexComparator does; nulls sort first through compareValues.
 */
package com.ixsavia.jaldenia

import com.zallanor.sisensing.entity.BloodGlucoseEntity.BloodGlucoseEntity

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * 血糖值按index排序
 */
class BloodGlucoseIndexComparator2 : Comparator<BloodGlucoseEntity> {
    override fun compare(o1: BloodGlucoseEntity?, o2: BloodGlucoseEntity?): Int {
        return compareValues(o1?.index, o2?.index)
    }
}

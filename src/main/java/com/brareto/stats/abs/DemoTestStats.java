/*
 * Sample events showing the three annotation styles: one value, two key-tagged values, and a fixed
 * string in @FinalSingleParam on a method that takes no arguments.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.FinalSingleParam;
import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface DemoTestStats {

    @SingleParamEvent(value = "testSingleParam")
    void testSingleParam(String from);

    @MultiParamEvent(value = "testMultiParam")
    void testMultiParam(@MultiParam(value = "key") String key,
                        @MultiParam(value = "key2") String value2);

    @FinalSingleParam(value = "just test final single param")
    @SingleParamEvent(value = "testFinalSingleParam")
    void testFinalSingleParam();
}

package com.brareto.network.template.result;

import java.util.List;

/**
 * A main-API result whose body is the list under "list".
 */
public class ResultList<T> extends MainBaseResult {
    public List<T> list;
}

// Stand-in for LitePal's FluentQuery (org.litepal, not served): a where clause and its arguments.
package org.litepal;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return LitePal.query(modelClass, conditions, isEager);
    }
}

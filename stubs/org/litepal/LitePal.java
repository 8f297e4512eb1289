// Stand-in for LitePal's query entry point (LitePal is served by no registry).
package org.litepal;

public class LitePal {

    /** Starts a query ordered by the given columns, e.g. "createTime desc". */
    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.orderBy = column;
        return query;
    }
}

/*
 * Report-list filter for an account, identified by the fixed key "ReportListFilter".
 */
package app.report.list;

import app.account.Account;
import app.persistence.BaseListFilter;

public final class ReportListFilter extends BaseListFilter {
    public ReportListFilter(Account account) {
        super(account);
    }

    @Override
    public final String getKey() {
        return "ReportListFilter";
    }
}
